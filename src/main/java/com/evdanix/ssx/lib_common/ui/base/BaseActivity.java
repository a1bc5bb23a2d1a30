/*
 * Base for the app's activities. onCreate sets the layout from getLayoutId, optionally styles the
 * status bar, then calls the hooks initViewModel and initView in that order. Subscriptions passed
 * to addDisposable are cleared in onDestroy. The error-consumer factories each route the codes
 * "-100" and "-404" to one shared HttpErrorAction, then hand every error to either errorAccept or
 * a caller's callback.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evdanix.ssx.lib_common.R;
import com.evdanix.ssx.lib_common.http.HttpErrorAction;
import com.evdanix.ssx.lib_common.http.HttpErrorConsumer;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 项目的activity抽象类
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    private HttpErrorConsumer defaultConsumerHttpException;
    /**
     * Created during field initialization with this activity; getDefaultMyHttpErrorAction returns
     * it, so every consumer from this activity shares one action.
     */
    private HttpErrorAction defaultMyHttpErrorAction = new HttpErrorAction(this);
    /**
     * Holds a color resource id, not a color value. A subclass must change it before
     * super.onCreate runs for the first initImmersionBar to use it; later changes apply on the
     * next configuration change.
     */
    protected int statusBarColor = R.color.white;
    /**
     * clear() in onDestroy disposes every added Disposable but leaves this container usable,
     * unlike dispose().
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks run, so initView can look up its views.
        setContentView(getLayoutId());
        //子类覆盖 isImmersionBarEnabled 以启用沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar(statusBarColor);
        }
        // initViewModel runs before initView, so views can bind to view models that already exist.
        this.initViewModel();
        this.initView();
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * 默认设置全局状态栏
     */
    protected void initImmersionBar(int statusBarColor) {
        ImmersionBar.with(this)
                .statusBarColor(statusBarColor)
                .keyboardEnable(false)
                .init();
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the method then reports
        // a height of 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    protected abstract int getLayoutId();

    public void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }


    public void initViewModel() {

    }

    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and cancels pending work added through addDisposable, so its
        // callbacks no longer reach this activity.
        mDisposable.clear();
        // Releases ImmersionBar only when it was set up, matching the check in onCreate.
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isImmersionBarEnabled()) {
            //重新设置状态栏
            initImmersionBar(statusBarColor);
        }
    }


    /**
     * 获取默认 Consumer 错误信息消费者
     */

    public HttpErrorConsumer getDefaultConsumerHttpException() {
        // Built on first call and cached, so later calls return the same consumer with the same
        // registrations.
        if (defaultConsumerHttpException == null) {
            defaultConsumerHttpException = new HttpErrorConsumer() {
                @Override
                public void accept(Object httpException) throws Exception {
                    // The argument is cast to Throwable; any other type throws ClassCastException.
                    handleError((Throwable) httpException);
                }

                @Override
                public void handleError(Throwable throwable) {
                    // The base handling runs first, then the activity's errorAccept hook.
                    super.handleError(throwable);
                    BaseActivity.this.errorAccept(throwable);
                }
            };
            // Both codes go to the same default action.
            defaultConsumerHttpException.registerAction("-100", getDefaultMyHttpErrorAction());
            defaultConsumerHttpException.registerAction("-404", getDefaultMyHttpErrorAction());
        }
        return defaultConsumerHttpException;
    }

    /**
     * 每次新建一个错误信息消费者
     */
    public HttpErrorConsumer newDefaultConsumerHttpException(HttpErrorConsumer.ErrorCallback onErrorCallback) {
        // A new consumer is built on each call and reports to the given callback instead of
        // errorAccept; a null callback throws NullPointerException when an error arrives.
        HttpErrorConsumer errorConsumer = new HttpErrorConsumer() {
            @Override
            public void accept(Object httpException) throws Exception {
                handleError((Throwable) httpException);
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                onErrorCallback.onError(throwable);
            }
        };
        errorConsumer.registerAction("-100", getDefaultMyHttpErrorAction());
        errorConsumer.registerAction("-404", getDefaultMyHttpErrorAction());
        return errorConsumer;
    }

    /**
     * Same wiring as getDefaultConsumerHttpException, but not cached, so each call returns a
     * separate consumer.
     */
    public HttpErrorConsumer newDefaultConsumerHttpException() {
        HttpErrorConsumer errorConsumer = new HttpErrorConsumer() {
            @Override
            public void accept(Object httpException) throws Exception {
                handleError((Throwable) httpException);
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                BaseActivity.this.errorAccept(throwable);
            }
        };
        errorConsumer.registerAction("-100", getDefaultMyHttpErrorAction());
        errorConsumer.registerAction("-404", getDefaultMyHttpErrorAction());
        return errorConsumer;
    }

    /**
     * No-op hook; subclasses override it to react to errors from the default consumers.
     */
    protected void errorAccept(Throwable throwable) {

    }


    /**
     * 获取默认错误处理的 Action
     */
    public HttpErrorAction getDefaultMyHttpErrorAction() {
        // Returns a fresh action only if the field is null; otherwise it returns the shared
        // instance.
        return defaultMyHttpErrorAction == null ? new HttpErrorAction(this) : defaultMyHttpErrorAction;
    }

}
