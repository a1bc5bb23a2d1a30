/*
 * Shows a booking page in an AgentWeb view built from the "comId" and "appType" arguments, and
 * intercepts every navigation inside it. A confirm-booking link opens PayWebActivity for payment.
 * Any other link carrying a JSON object with a comId goes to the PayCreater callback's login
 * method, and the remaining links load in place. The fragment stays registered with WebEventHelper
 * from onCreate to onDestroy, so a RefreshEvent can reload the page while the view exists.
 */
package pay.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;

import duia.com.shejijun.R;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;
import pay.webview.WebEventHelper;

/**
 * 付费预约
 */

public class BookDetailFragment extends Fragment {
    /**
     * Read from the arguments in onCreateView; zero means no app type was passed, and then the
     * PayCreater singleton's value is left alone.
     */
    int appType;
    String comId;
    AgentWeb agentWeb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebEventHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_fragment_book_detail, container, false);
        RelativeLayout rlcontent = (RelativeLayout) view.findViewById(R.id.rl_content);
        // Arguments must be set before the view is created; a missing "appType" reads as 0.
        Bundle bundle = getArguments();
        comId = bundle.getString("comId");
        appType = bundle.getInt("appType");
        String url = getUrl();
        rlcontent.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(rlcontent, params)
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every path returns true, so the WebView never navigates by itself and a
                        // page only loads through the explicit loadUrl calls below; an empty URL
                        // is simply dropped.
                        if (!CommonUtils.checkString(url)) {
                            return true;
                        }
                        //确认预约,跳转到支付页面
                        if (url.contains(".eduapp.example/bookOrder/confirmRoute")) {
                            // The full confirm URL goes to PayWebActivity with urlType 43 and
                            // isBookFragment set, and the current page stays as it is.
                            Intent intent = new Intent(getActivity(), PayWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("urlType", 43);
                            intent.putExtra("isBookFragment", true);
                            // Only a non-zero appType overwrites the shared PayCreater value
                            // before the payment screen starts.
                            if (appType != 0) {
                                PayCreater.getInstance().appType = appType;
                            }
                            getActivity().startActivity(intent);
                        } else {
                            Matcher matcher;
                            try {
                                // The replacements turn %20 into +, and : and / into %3A and %2F,
                                // which URLDecoder turns back into space, : and /, so
                                // "a%20b:c/%7B" decodes to "a b:c/{"; any exception leaves the
                                // matcher null.
                                String decodedUrl = url.replaceAll("%20", "\\+");
                                decodedUrl = decodedUrl.replaceAll(":", "\\%3A");
                                decodedUrl = decodedUrl.replaceAll("/", "%2F");
                                decodedUrl = URLDecoder.decode(decodedUrl, "utf-8");

                                // The greedy pattern captures everything from the first { to the
                                // last } in the decoded URL, including any nested or repeated
                                // objects.
                                Pattern pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                                matcher = pattern.matcher(decodedUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                                matcher = null;
                            }

                            if (matcher != null && matcher.find()) {
                                String group = matcher.group();
                                JSONObject mJson;
                                try {
                                    // Text between the braces that is not valid JSON falls back to
                                    // loading the URL normally.
                                    mJson = JSON.parseObject(group);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.loadUrl(url);
                                    return true;
                                }
                                String comId = mJson.getString("comId");

                                CallBack callBackNo = PayCreater.getInstance().callBack;
                                // When comId is empty the URL is neither loaded nor forwarded, so
                                // the click is swallowed; otherwise the bundle describes a
                                // commodity scheme for the host's login callback.
                                if (CommonUtils.checkString(comId)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "eduapp");
                                    bundle.putString("task", "scheme");
                                    bundle.putString("taskdata", "commodity");
                                    bundle.putBoolean("isBoookDetail", true);
                                    bundle.putString("commodityid", comId);
                                    callBackNo.login(bundle);
                                    Log.d("payment", "拦截-finish");
                                }
                            } else {
                                view.loadUrl(url);
                            }
                        }
                        return true;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Newer WebViews call this overload; it forwards the URL string to the
                        // handler above and returns true in every case, so navigation is never
                        // left to the WebView.
                        if (request != null && request.getUrl() != null) {
                            String uri = request.getUrl().toString();
                            if (CommonUtils.checkString(uri)) {
                                shouldOverrideUrlLoading(view, uri);
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling on any certificate error means a page with an SSL problem
                        // does not load.
                        handler.cancel();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.strict)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);

        return view;
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view along with the fragment's view and clears the field, so a later
        // RefreshEvent is ignored until a new view is built.
        agentWeb.getWebLifeCycle().onDestroy();
        agentWeb = null;
        super.onDestroyView();
    }

    private String getUrl() {
        // Sets the booking flag on the shared PayCreater as a side effect, so each refresh sets it
        // again before the code "43" URL is built from comId and appType.
        PayCreater.getInstance().setBookPay(true);
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setComId(comId);
        wapLoginFree.setAppType(appType);
        return WapJumpUtils.getWapUrl("43", wapLoginFree);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshFragment(RefreshEvent refreshFragmentEvent) {
        // Runs on the main thread because it touches the WebView; the reload only happens while
        // the view exists and comId is non-empty.
        if (refreshFragmentEvent != null && agentWeb != null && CommonUtils.checkString(comId)) {
            String url = getUrl();
            agentWeb.getWebCreator().get().loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebEventHelper.unregister(this);
    }
}
