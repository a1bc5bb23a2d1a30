/*
 * Screen for following a messaging account: it shows a follower count kept in the "config"
 * preferences and bumps that count each time it resumes. Tapping the row copies an id string to
 * the clipboard and opens the launcher activity of package com.tencent.mm. initView wires the
 * views and listeners. onResume then reads and rewrites the shared count on every visit.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;

/**
 * description：关注微信公众号页面
 */
public class SSXFollowWXActivity extends BaseActivity {
    private TextView bar_title;
    private ImageView action_bar_back;
    private TextView tv_num;
    private RelativeLayout rl_wx;



    @Override
    protected int getLayoutId() {
        return R.layout.ssx_activity_follow_wx;
    }

    @Override
    public void initView() {
        super.initView();
        bar_title = (TextView) findViewById(R.id.ss_bar_title);
        bar_title.setText("关注微信订阅号");
        action_bar_back = (ImageView) findViewById(R.id.ssx_bar_back);
        rl_wx=findViewById(R.id.rl_wx);
        tv_num=findViewById(R.id.tv_07);
        action_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the copied string is placed on the clipboard for the user to paste after
                // the other app opens.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(getResources().getString(R.string.wx_wxid));//复制要添加的微信号
                CharSequence sequence = cm.getText();
                try {
                    Intent intent = new Intent();
                    // An explicit component targets exactly this activity, so if that package is
                    // not installed startActivity throws ActivityNotFoundException, which the
                    // catch turns into an install prompt.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");//跳转微信
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK starts the other app in its own task rather than on top of this
                    // activity's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    Toast.makeText(getApplicationContext(),"微信号已复制，粘贴即可",Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),"请先安装微信",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The count defaults to 29810 when the key has never been written.
        int num =getSharedPreferences("config", Context.MODE_PRIVATE)
                .getInt("guanzhunum", 29810);

        // The value shown is the one stored before this visit's increment, so the next resume
        // displays the larger number.
        tv_num.setText(num+"");

        //随机数
        double max=60;double min=30;
        //总增量落在min和max区间
        double randomNum=Math.random()*(max-min);

        // randomNum lies in [0, 30) and truncates to 0..29, so the increment is 30..59. For
        // example, the default 29810 becomes 29840 to 29869.
        int totalnum=num+(int) randomNum+(int) min;

        // commit writes synchronously, so the new count is on disk before the screen continues.
        getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("guanzhunum", totalnum).commit();


    }
}
