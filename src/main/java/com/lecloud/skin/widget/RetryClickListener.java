package com.lecloud.skin.widget;

import android.view.View;

/**
 * The notice panel's retry button: the panel goes and its listener tries again.
 */
class RetryClickListener implements View.OnClickListener {
    private final LeCloudNoticeView noticeView;

    RetryClickListener(LeCloudNoticeView noticeView) {
        this.noticeView = noticeView;
    }

    @Override
    public void onClick(View v) {
        noticeView.hide();
        if (noticeView.listener != null) {
            noticeView.listener.onRetry();
        }
    }
}
