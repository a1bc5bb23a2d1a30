/*
 * Shows the signed-in user's received replies in a pull-to-refresh list, and opens the login
 * screen and closes itself when no user is stored. Startup wires the title bar and list, then asks
 * ForumApi for a page of replies that is delivered to serverHandler. Pull-to-refresh resets
 * pageIndex and load-more advances it before each request. showDialog asks for confirmation before
 * clearing all replies.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.util.SharePreferenceTools;
import com.evdanix.kj.kjb.util.UserUtils;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.IXListViewListener;
import com.evdanix.kj.kjb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 回复我的界面
 */
public class ReplyMyActivity extends BaseActivity implements IXListViewListener {
    private IconTextView backBar;
    private TextView titleBar, rightBar;
    XListView xListViewLv;
    private int groupId = 1;

    private SharePreferenceTools sharePreferenceTools;
    List<MyReply> myReplies;
    int pageSize = 20;
    int pageIndex = 1;
    /**
     * Every getData request is given this handler; it is built with this activity as its argument.
     */
    Handler serverHandler = new ReplyMyHandler(this);
    Context context;

    ReplyMyAdapter replyMyAdapter;
    List<MyReply> myReplieLisst;

    View.OnClickListener onClickListener = new ReplyMyClickListener(ReplyMyActivity.this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_activity_xlistview);
        myReplies = new ArrayList<MyReply>();
        // Must run before the SharePreferenceTools and UserUtils calls below, because it sets
        // context and they are passed that field, which would otherwise still be null.
        initResulse();
        sharePreferenceTools = new SharePreferenceTools(context);
        sharePreferenceTools.setPreferenceName("shareName");
        groupId = AccountUtils.getAppInfo(getApplicationContext())
                .getApp_type();
        // Without a stored user nothing is wired up or requested: the login screen is opened and
        // this activity finishes.
        User user = UserUtils.getUser(context);
        if (user != null) {
            AccountUtils
                    .setUserId(user.getId());
            initView();
            initOprartion();
        } else {
            LoginHelper.toLogin(context);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart("回复我的");
        // Both checks skip the redraw until an adapter holding a reply list has been set, as on
        // the first resume right after onCreate.
        if (replyMyAdapter != null) {
            if (replyMyAdapter.replies != null) {
                replyMyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd("回复我的");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1 and load-more counts up from there, so a
        // refresh followed by two load-mores requests pages 1, 2 and 3.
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
     * 初始. 控件
     */
    private void initView() {
        backBar = (IconTextView) findViewById(R.id.bar_back);
        titleBar = (TextView) findViewById(R.id.bar_title);
        rightBar = (TextView) findViewById(R.id.bar_right);
        xListViewLv = (XListView) findViewById(R.id.xlistView_xlv);

    }

    /**
     * 初始. 控件操作
     */
    private void initOprartion() {
        xListViewLv.setXListViewListener(this);
        backBar.setOnClickListener(onClickListener);
        titleBar.setText(getString(R.string.reply_my));
        rightBar.setText(getString(R.string.clear_all));
        rightBar.setOnClickListener(onClickListener);
        xListViewLv.setOnItemClickListener(new ReplyItemClickListener(ReplyMyActivity.this));
        // The request is sent before the progress dialog is shown, and both happen only on the
        // signed-in path of onCreate.
        getData();
        showProgressDialog();
    }

    /**
     * 清除所有回复确认框
     */
    final void showDialog() {
        // A new dialog is built on every call; its buttons are handled by ClearAllConfirmListener
        // and ClearAllCancelListener, each given this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(ReplyMyActivity.this);
        builder.setMessage("确认清除所有回复吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new ClearAllConfirmListener(ReplyMyActivity.this));
        builder.setNegativeButton("取消", new ClearAllCancelListener(ReplyMyActivity.this));
        builder.create().show();
    }

    private void getData() {
        int userId;
        // The user is read again on each call, so if no user is stored any more, no request is
        // sent and serverHandler receives nothing.
        User characterBoyaUser = UserUtils.getUser(ReplyMyActivity.this);
        if (characterBoyaUser != null) {
            userId = characterBoyaUser.getId();//用户id
            // Requests page pageIndex with up to pageSize (20) replies for this user.
            new ForumApi().getMyReplies(getApplicationContext(), userId, 0, pageSize, pageIndex, serverHandler);
        }
    }

    /**
     * 退出当前界面
     */
    final void backPage() {
        finish();
    }


}
