// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: runs one request on a background thread, reports to its callback on the main looper, and can be cancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, SUCCESS, FAILURE, CANCELLED
    }

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private long lastProgressAt;

    protected HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public State getState() {
        return state;
    }

    /** Stops the request; the callback gets onCancelled and nothing after it. */
    public synchronized void cancel() {
        if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
            return;
        }
        cancelled = true;
        state = State.CANCELLED;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        }, true);
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    /** Does the request on the calling (background) thread, checking isCancelled() as it goes. */
    protected abstract ResponseInfo<T> doRequest() throws Exception;

    /** For doRequest: reports progress, at most every 200 ms unless done is true. */
    protected final void publishProgress(final long total, final long current, boolean done) {
        long now = SystemClock.uptimeMillis();
        if (!done && now - lastProgressAt < PROGRESS_INTERVAL_MS) {
            return;
        }
        lastProgressAt = now;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            state = State.LOADING;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        }, false);
    }

    @Override
    public final void run() {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            state = State.STARTED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        }, false);
        try {
            final ResponseInfo<T> info = doRequest();
            finish(State.SUCCESS, new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(info);
                }
            });
        } catch (Exception e) {
            final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
            finish(State.FAILURE, new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
        }
    }

    private void finish(State end, Runnable report) {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            state = end;
        }
        post(report, false);
    }

    /** Runs report on the main looper, unless the request is cancelled by then (and this is not the cancel report). */
    private void post(final Runnable report, final boolean evenIfCancelled) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (evenIfCancelled || !cancelled) {
                    report.run();
                }
            }
        });
    }
}
