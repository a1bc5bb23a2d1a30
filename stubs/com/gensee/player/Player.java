// Stand-in for the Gensee live SDK's player (closed, not served by a reachable registry): holds the chat view it would feed; no live service is reached and nothing plays.
package com.gensee.player;

import com.gensee.view.GSImplChatView;

public class Player {
    private GSImplChatView chatView;

    public void setGSChatView(GSImplChatView chatView) {
        this.chatView = chatView;
    }
}
