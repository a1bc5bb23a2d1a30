// Stand-in for Umeng feedback (closed SDK): one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public final String content;
    public final String type;
    public final long created_at;
    public String status;

    public Reply(String content, String type, long createdAt, String status) {
        this.content = content;
        this.type = type;
        this.created_at = createdAt;
        this.status = status;
    }
}
