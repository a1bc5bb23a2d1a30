package com.lecloud.skin.widget;

/**
 * Told when the user taps retry on LeCloudNoticeView.
 */
public interface RetryListener {
    void onRetry();
}
