/*
 * Keeps a map from error code to HttpErrorAction. handleError takes the code from an
 * HttpResultException, or uses "-100" for any other throwable, then runs the matching action. It
 * does nothing when no action is registered for the code. Subclasses supply accept.
 */
package com.evdanix.ssx.lib_common.http;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/** Hands a server refusal to the action registered for its code; a failed connection counts as "-100". */
public abstract class HttpErrorConsumer implements Consumer<Object> {
    private final Map<String, HttpErrorAction> actions = new HashMap<>();

    public interface ErrorCallback {
        void onError(Throwable throwable);
    }

    /**
     * A second registration for the same code replaces the first one.
     */
    public void registerAction(String code, HttpErrorAction action) {
        actions.put(code, action);
    }

    public void handleError(Throwable throwable) {
        String code = throwable instanceof HttpResultException ? ((HttpResultException) throwable).getCode() : "-100";
        HttpErrorAction action = actions.get(code);
        if (action != null) {
            action.onError(throwable);
        }
    }
}
