/*
 * Shows the user's own posts, filling the list from the local MyTopicDao store first and then
 * requesting the same page from the server. onCreate renders local page 1 and then calls getData.
 * Pull-to-refresh resets pageIndex to 1, load-more advances it, and both go through getData.
 * Online requests hand their response to serverHandler. Offline calls reload the current page from
 * the local store into initLvAdapterOrUpdate, which builds the adapter for page 1 and appends
 * later pages.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyTopicAdapter;
import com.evdanix.kj.kjb.util.DateUtils;
import com.evdanix.kj.kjb.db.MyTopicDao;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.IXListViewListener;
import com.evdanix.kj.kjb.view.XListView;
import com.helper.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 先加载本地库数据,再从服务器获取数据
 */
public class MyTopicActivity extends BaseActivity implements IXListViewListener {
    private IconTextView backBar;
    private TextView titleBar;
    private TextView rightBar;
    XListView listViewLv;
    Context context;
    MyTopicAdapter myTopicAdapter;
    private int pageSize = 20;
    int pageIndex = 1;
    /**
     * initLvAdapterOrUpdate creates this on the first non-empty list and appends every non-empty
     * list to it, page 1 included.
     */
    List<MyTopic> allMyTopic;
    private Handler serverHandler = new TopicServerHandler(this);
    View.OnClickListener onClickListener = new TopicClickListener(this);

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
        MobclickAgent.onPageStart("我的帖子");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd("我的帖子");
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getData();
    }

    /**
     * 初始化声明变量
     */
    private void initResulse() {
        context = this;
    }

    /**
     * 初始.控件
     */
    private void initView() {
        backBar = (IconTextView) findViewById(R.id.bar_back);
        titleBar = (TextView) findViewById(R.id.bar_title);
        rightBar = (TextView) findViewById(R.id.bar_right);
        listViewLv = (XListView) findViewById(R.id.xlistView_xlv);
        listViewLv.setXListViewListener(this);//下拉刷新时使用
    }

    /**
     * 初始.控件操作
     */
    private void initOpration() {
        backBar.setOnClickListener(onClickListener);
        titleBar.setText(getString(R.string.my_topic));
        rightBar.setVisibility(View.GONE);
        initLvAdapterOrUpdate((ArrayList<MyTopic>) MyTopicDao.getMyTopicByPsAndPd(getApplicationContext(), pageSize, pageIndex));
        // Local data is shown before the request; offline, getData loads the same local page
        // again.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The progress dialog appears only on the networked path.
            showProgressDialog();
            // Reads the stored skuId, which defaults to 7 when absent, and passes 12 as the last
            // argument when it is 7 and 14 for any other value.
            int SkuId = PreferenceHelper.get(getApplicationContext(), "skuId", 7);
            new ForumApi().getMyTopics(this, AccountUtils.getUserId(
                    getApplicationContext()), pageSize, pageIndex, serverHandler, SkuId == 7 ? 12 : 14);
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            // Offline, the current pageIndex is served from the local store, so load-more still
            // advances through stored topics.
            initLvAdapterOrUpdate((ArrayList<MyTopic>) MyTopicDao.getMyTopicByPsAndPd(getApplicationContext(), pageSize, pageIndex));
        }
    }

    /**
     * 初始或者 更新我的帖子
     *
     * @param list 创建adapter or 更新adapter
     */
    final void initLvAdapterOrUpdate(ArrayList<MyTopic> list) {
        // Stopping both indicators first ends any running refresh or load-more, even when the list
        // turns out to be empty.
        listViewLv.stopLoadMore();
        listViewLv.stopRefresh();
        listViewLv.setRefreshTime(DateUtils.now());
        // A null or empty list changes nothing else: the adapter, the accumulated list and the
        // load-more setting stay as they were.
        if (list != null && list.size() > 0) {
            if (allMyTopic == null) {
                allMyTopic = new ArrayList<MyTopic>();
            }
            allMyTopic.addAll(list);
            // Page 1 builds a new adapter and sets load-more: 20 items (pageSize) enable it, and
            // fewer disable it. Later pages only append and leave that setting alone.
            if (pageIndex == 1) {
                if (list != null && list.size() > 0) {
                    myTopicAdapter = new MyTopicAdapter(list, context, false);
                    listViewLv.setAdapter(myTopicAdapter);
                    listViewLv.setOnItemClickListener(new TopicItemClickListener(this));//浏览帖子
                    if (list.size() == pageSize) {
                        listViewLv.setPullLoadEnable(true);
                    } else {
                        listViewLv.setPullLoadEnable(false);
                    }
                } else {
                    Toast.makeText(context, getString(R.string.ganjing), Toast.LENGTH_SHORT).show();
                }
            } else {
                // When no adapter exists yet, a later page is not shown, though it was already
                // added to allMyTopic above.
                if (myTopicAdapter != null && list != null && list.size() > 0) {
                    myTopicAdapter.addData(list);
                }
            }
        }
    }

}
