// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): the SDK's chat screen. It shows the chat layout with an empty message list; as no chat service is reached, the "connecting" panel (leave_sf) stays up.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;

import com.chatsdk.res.R;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_chat_activity);
    }
}
