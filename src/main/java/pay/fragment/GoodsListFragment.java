/*
 * Shows a course list for a SKU in an AgentWeb view and exposes a SupportJsInterface to its pages
 * under the name "supportJs". The page is built only when the arguments carry a non-zero "skuId";
 * otherwise agentWeb stays null, which is why every lifecycle method checks it. The back button
 * asks the host to close the fragment through a broadcast limited to the app's own package.
 */
package pay.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.just.agentweb.AgentWeb;

import duia.com.shejijun.R;

import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * 课程列表fragment
 */

public class GoodsListFragment extends Fragment {
    AgentWeb agentWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_fragment_goods_list, container, false);

        RelativeLayout rlcontentWeb = (RelativeLayout) view.findViewById(R.id.rl_content);
        RelativeLayout ivBack = (RelativeLayout) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭fragment
                Intent intent = new Intent();
                // setPackage keeps the broadcast inside this app; the action is the package name
                // plus ".payment.closeFragment", so a receiver must listen for that exact string.
                intent.setPackage(getActivity().getPackageName());
                intent.setAction(getActivity().getPackageName() + ".payment.closeFragment");
                getActivity().sendBroadcast(intent);
            }
        });

        Bundle bundle = getArguments();
        // A missing bundle or a skuId of 0 leaves the view empty, with no web content loaded.
        if (bundle != null && bundle.getInt("skuId", 0) != 0) {
            int skuId = bundle.getInt("skuId", 0);
            int userId = bundle.getInt("userId");
            String psw = bundle.getString("psw");
            String token = bundle.getString("token");
            String deviceId = bundle.getString("deviceId");
            // The back button stays visible unless "isShowClose" is explicitly false.
            if (!bundle.getBoolean("isShowClose", true)) {
                ivBack.setVisibility(View.GONE);
            }
            showCourseList(rlcontentWeb, skuId, userId, psw, token, deviceId);
        }
        return view;
    }

    public void showCourseList(RelativeLayout rlcontent_web, int skuId, int userId, String psw, String token, String deviceId) {
        // The SKU is stored as its decimal string, so 12 becomes "12", and is sent with halfScreen
        // "1", xn_key "2" and the login fields to build the code "1" URL.
        WapLoginFree free = new WapLoginFree();
        free.setSku(skuId + "");
        free.setHalfScreen("1");
        free.setXn_key("2");
        String url = WapJumpUtils.getWapUrl(userId, psw, token, deviceId, "1", free);
        //加载商品列表
        rlcontent_web.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(rlcontent_web, params)
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load rather than proceeding.
                        handler.cancel();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.strict)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        //加载js接口
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJsInterface(getActivity()));
    }

    @Override
    public void onPause() {
        // Null when no valid skuId was given, so the web lifecycle is only forwarded when a page
        // exists.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

}
