/*
 * Overlay that reports a playback error. The constructors inflate the notice layout into this
 * LinearLayout and keep its error-code, message, feedback and retry views. showError picks a text
 * for the code, fills the views through one of two helpers, and then makes the overlay visible;
 * hide takes it away again. Taps on the retry view go to a RetryClickListener built with this
 * view, and the RetryListener passed to setListener is kept in a package-visible field.
 */
package com.lecloud.skin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lecloud.skin.R;

public class LeCloudNoticeView extends LinearLayout {
    private TextView errorCodeView;
    private TextView errorMessageView;
    private TextView feedbackView;
    private TextView flashButton;
    /**
     * Stays null until setListener is called.
     */
    RetryListener listener;

    public LeCloudNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setListener(RetryListener l) {
        this.listener = l;
    }

    public LeCloudNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Must run before showError, because the helpers dereference the four views found here.
     * Inflating with this view as the root attaches the layout's children directly to it.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_floating_notice, this);
        this.errorCodeView = (TextView) findViewById(R.id.tv_error_code);
        this.errorMessageView = (TextView) findViewById(R.id.tv_error_message);
        this.feedbackView = (TextView) findViewById(R.id.tv_error_feedback);
        this.flashButton = (TextView) findViewById(R.id.btn_error_flash);
        flashButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Codes 1, 4, 5 and 12 get fixed texts, and every other code except 2 falls to the default
     * string resource. Code 2 goes to handleErrorCode instead of a helper, and the overlay is
     * still made visible for it.
     */
    public void showError(int errorCode) {
        switch (errorCode) {
            case 1:
                showMessage("SDK对接参数不正确", errorCode);
                break;
            case 2:
                handleErrorCode(errorCode);
                break;
            case 4:
                showMessage("→_→ 直播还没有开始，请稍候再试试吧", errorCode);
                break;
            case 5:
                showMessage("→_→ 来晚了，观看满员啦，稍候再试试吧", errorCode);
                break;
            case 12:
                showMessage("→_→抱歉，未授权，无法播放", errorCode);
                break;
            default:
                showResMessage(R.string.player_failed_defualt, errorCode);
                break;
        }
        setVisibility(View.VISIBLE);
    }

    private void handleErrorCode(int errorCode) {
    }

    /**
     * Sets the message from a string resource id instead of a String. Otherwise it lays out the
     * views exactly as showMessage does: message, code and retry are shown and feedback is hidden.
     * For example, code 7 shows "错误代码: 7".
     */
    private void showResMessage(int resId, int errorCode) {
        this.errorMessageView.setVisibility(View.VISIBLE);
        this.errorMessageView.setText(resId);
        this.errorCodeView.setVisibility(View.VISIBLE);
        this.errorCodeView.setText("错误代码: " + errorCode);
        this.flashButton.setVisibility(View.VISIBLE);
        this.feedbackView.setVisibility(View.GONE);
    }

    private void showMessage(String message, int errorCode) {
        this.errorMessageView.setVisibility(View.VISIBLE);
        this.errorMessageView.setText(message);
        this.errorCodeView.setVisibility(View.VISIBLE);
        this.errorCodeView.setText("错误代码: " + errorCode);
        this.flashButton.setVisibility(View.VISIBLE);
        this.feedbackView.setVisibility(View.GONE);
    }

    public void release() {
    }

    /**
     * isShown is false when this view or an ancestor is not visible, or when the view is detached;
     * in those cases its own visibility is left unchanged.
     */
    public void hide() {
        if (isShown()) {
            setVisibility(View.GONE);
        }
    }
}
