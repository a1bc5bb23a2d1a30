package com.evdanix.duiba.duiabang_core.baseui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The forum module's screens: onCreate sets the layout of setLayoutRes(), then runs handleView()
 * and business(); a screen with @Subscribe methods is registered on EventBus while it lives.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements OnViewClickListener {
    public final String TAG_ = getClass().getSimpleName();
    public ImmersionBar mImmersionBar;
    private ProgressDialog progressDialog;
    private Substitute substitute;

    public abstract int setLayoutRes();

    public abstract void handleView();

    public abstract void business();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutRes());
        initImmersionBar(-1);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a screen that subscribes to nothing is not registered
        }
        handleView();
        business();
    }

    /** Sets up the status bar; -1 keeps the window's own colour. */
    protected void initImmersionBar(int statusBarColor) {
        mImmersionBar = ImmersionBar.with(this);
        if (statusBarColor != -1) {
            mImmersionBar.statusBarColor(statusBarColor);
        }
        mImmersionBar.init();
    }

    public String getTAG_() {
        return TAG_;
    }

    public ImmersionBar getMImmersionBar() {
        return mImmersionBar;
    }

    public Context getCurrentContext() {
        return this;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showEmpty(BaseSubstituteEnum state) {
        showEmpty(state, null);
    }

    /** Covers the content with a placeholder for the state; a tap on it runs retry, if given. */
    public void showEmpty(BaseSubstituteEnum state, Runnable retry) {
        if (substitute == null) {
            substitute = new Substitute((ViewGroup) findViewById(android.R.id.content));
        }
        substitute.show(state, retry);
    }

    public void dismissEmpty() {
        if (substitute != null) {
            substitute.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
