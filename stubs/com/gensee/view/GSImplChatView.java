// Stand-in for the Gensee live SDK's chat view (closed, not served by a reachable registry): the message list and the input bar (chat_ll); a muted view locks the input. No live service is reached, so no message comes in.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GSImplChatView extends LinearLayout {
    public String Urladdress;
    public String liveId;
    public String startTime;
    public String month;
    public String day;

    private String regex;
    private final EditText input;

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.gs_chat_view, this, true);
        input = (EditText) findViewById(R.id.gs_chat_input);
    }

    /** Messages matching it are kept out of the chat. */
    public void setRegexString(String regex) {
        this.regex = regex;
    }

    public void onMute(boolean mute) {
        ConstantsUtils.isAllow = !mute;
        input.setEnabled(!mute);
        input.setHint(mute ? R.string.gs_chat_muted : R.string.gs_chat_hint);
    }
}
