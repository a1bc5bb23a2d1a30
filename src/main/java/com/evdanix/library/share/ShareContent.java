/*
 * Holds one share request. Its fields are package-private so ShareUtils can read them, and
 * showShare uses the title, content and url.
 */
package com.evdanix.library.share;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** What a share sends: its text, title, link and icon, the platforms offered, and its callbacks. */
public class ShareContent {
    final String content;
    final String title;
    final String url;
    final String icon;
    String[] platforms;
    ShareUtils.ShareCallback listener;
    ShareContentCustomizeCallback customizeCallback;

    /**
     * Text, title, link and icon are fixed at construction; platforms and the callbacks are set
     * afterwards through the setters.
     */
    public ShareContent(String content, String title, String url, String icon) {
        this.content = content;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    public void setPlatforms(String... platforms) {
        this.platforms = platforms;
    }

    public void setShareListener(ShareUtils.ShareCallback listener) {
        this.listener = listener;
    }

    public void setCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }
}
