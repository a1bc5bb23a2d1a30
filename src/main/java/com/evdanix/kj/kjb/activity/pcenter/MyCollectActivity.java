/*
 * Lists the user's collected posts, first from the local MyCollectDao store and then from the
 * server, with pull-to-refresh and page-by-page loading. onCreate fills the list with local page
 * 1. Every onResume resets pageIndex to 1 and asks ForumApi for that page, and the response is
 * handed to serverHandler. initLvAdapterOrUpdate builds a fresh adapter for page 1 and appends
 * later pages, keeping a running copy in allMyTopicOrCollect. A popup built on first use asks for
 * confirmation before a collect is cancelled.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.util.DateUtils;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.IXListViewListener;
import com.evdanix.kj.kjb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements IXListViewListener {
    private IconTextView backBar;
    private TextView titleBar;
    TextView rightBar;
    XListView listViewLv;
    private Resources resources;
    Context context;
    private int pageSize = 20;
    MyCollectAdapter myCollectAdapter;
    int pageIndex = 1;
    PopupWindow confirmConcelCollectPop;
    int concelPsition;
    /**
     * Passed by value to a new MyCollectAdapter only when page 1 is loaded, so changing this field
     * alone does not change an existing adapter.
     */
    boolean isEdit = false;
    /**
     * Accumulates the items received by initLvAdapterOrUpdate; a page-1 load replaces it with a
     * new list before adding that page.
     */
    List<MyCollect> allMyTopicOrCollect = new ArrayList<MyCollect>();
    private Handler serverHandler = new CollectHandler(this);
    Handler serverHandlerCollect = new CancelCollectHandler(this);
    View.OnClickListener onClickListener = new CollectClickListener(MyCollectActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_activity_xlistview);
        initResulse();
        initView();
        initOpration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(getString(R.string.my_collect));
        // Every return to the screen starts over at page 1, after the local page that onCreate
        // already showed.
        pageIndex = 1;
        // The progress dialog is shown only when a request will actually be sent; offline, getData
        // shows a toast instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgressDialog();
        }
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(getString(R.string.my_collect));
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Empties the accumulated list right away, before any response arrives; a page-1 load
        // would replace it anyway.
        if (allMyTopicOrCollect != null && allMyTopicOrCollect.size() > 0) {
            allMyTopicOrCollect.clear();
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so the server is asked for the next block of pageSize
        // items.
        pageIndex++;
        getData();
    }

    /**
     * 初始化声明变量
     */
    private void initResulse() {
        context = this;
        resources = getResources();
    }

    /**
     * 初始. 控件
     */
    private void initView() {
        backBar = (IconTextView) findViewById(R.id.bar_back);
        titleBar = (TextView) findViewById(R.id.bar_title);
        rightBar = (TextView) findViewById(R.id.bar_right);
        listViewLv = (XListView) findViewById(R.id.xlistView_xlv);
        listViewLv.setXListViewListener(this);//下拉刷新时使用
    }

    /**
     * 初始. 控件操作
     */
    private void initOpration() {
        backBar.setOnClickListener(onClickListener);
        rightBar.setOnClickListener(onClickListener);
        titleBar.setText(getString(R.string.my_collect));
        rightBar.setText(getString(R.string.edit));
        // The local page is shown while pageIndex is still 1, so it builds a fresh adapter; the
        // cast throws ClassCastException if the DAO returns another List type.
        initLvAdapterOrUpdate((ArrayList<MyCollect>) MyCollectDao.getMyCollectByPsAndPd(getApplicationContext(), pageSize, pageIndex));
    }

    /**
     * 数据请求
     */
    private void getData() {
        // Without a network, a toast is shown: no request is sent, and the list view's
        // refresh and load-more indicators are stopped.
        if (NetworkUtils.isNetworkAvailable(context)) {
            new ForumApi().getMyCollects(this, AccountUtils.getUserId(
                    getApplicationContext()), pageSize, pageIndex, serverHandler);
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            listViewLv.stopRefresh();
            listViewLv.stopLoadMore();
        }
    }

    /**
     * 我的收藏
     *
     * @param list
     */
    final void initLvAdapterOrUpdate(ArrayList<MyCollect> list) {
        listViewLv.stopRefresh();
        listViewLv.stopLoadMore();
        listViewLv.setRefreshTime(DateUtils.now());
        // More pages are offered only when a full page came back: with pageSize 20, a list of 20
        // enables load-more, while 13 items, an empty list or null disables it.
        if (list != null && list.size() == pageSize) {
            listViewLv.setPullLoadEnable(true);
        } else {
            listViewLv.setPullLoadEnable(false);
        }
        // Page 1 replaces both the adapter and the accumulated list; later pages append to the
        // existing adapter.
        if (pageIndex == 1) {
            allMyTopicOrCollect = new ArrayList<MyCollect>();
            myCollectAdapter = new MyCollectAdapter(MyCollectActivity.this, list, context, isEdit);
            listViewLv.setAdapter(myCollectAdapter);
            listViewLv.setOnItemClickListener(new CollectItemClickListener(MyCollectActivity.this));//浏览帖子
            if (list != null && list.size() > 0) {
                allMyTopicOrCollect.addAll(list);
            }
        } else {
            // If no adapter exists yet, a later page is not shown and allMyTopicOrCollect is left
            // unchanged.
            if (myCollectAdapter != null) {
                myCollectAdapter.addData(list);
                if (list != null && list.size() > 0) {
                    allMyTopicOrCollect.addAll(list);
                }
            }
        }
    }

    /**
     * 确认取消收藏
     */
    final void showAddContentDialog() {
        // The popup is built once and then reused, so its title and listeners are set only on the
        // first call; every call shows it below the title bar at full size.
        if (confirmConcelCollectPop == null) {
            View replyMyLayout = LayoutInflater.from(context).inflate(R.layout.kjb_pop_answer_confirm_submit, null);
            TextView title = (TextView) replyMyLayout.findViewById(R.id.pop_title_tv);
            TextView concelTv = (TextView) replyMyLayout.findViewById(R.id.pop_concel_tv);
            TextView submitTv = (TextView) replyMyLayout.findViewById(R.id.pop_confirm_tv);
            title.setText("确定取消收藏该帖吗");
            // Both buttons share onClickListener with the title bar, so that listener receives the
            // clicked view to tell them apart.
            concelTv.setOnClickListener(onClickListener);
            submitTv.setOnClickListener(onClickListener);
            confirmConcelCollectPop = new PopupWindow(replyMyLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable so the popup takes key and touch input; touches outside it are not set to
            // dismiss it.
            confirmConcelCollectPop.setFocusable(true);
            confirmConcelCollectPop.setOutsideTouchable(false);
            confirmConcelCollectPop.setBackgroundDrawable(new BitmapDrawable());
            confirmConcelCollectPop.showAsDropDown(titleBar);
        } else {
            confirmConcelCollectPop.showAsDropDown(titleBar);
        }
    }

}
