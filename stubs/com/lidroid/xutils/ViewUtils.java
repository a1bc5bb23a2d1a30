// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: fills @ViewInject fields by findViewById and sets @OnClick methods as click listeners.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Looks the views up in the activity's content; call it after setContentView. */
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Looks the views up under view and injects them into handler (e.g. a view holder). */
    public static void inject(Object handler, View view) {
        // This stub walks up the superclasses and stops at the first android. or java. class,
        // whereas xUtils 2 reads only the declared fields and methods of the handler's own class.
        for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                View found = inject == null ? null : view.findViewById(inject.value());
                if (found != null) {
                    field.setAccessible(true);
                    try {
                        field.set(handler, found);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                View.OnClickListener listener = new MethodClickListener(handler, method);
                for (int id : onClick.value()) {
                    View target = view.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    /** Calls method(view), or method() when it takes no argument. */
    private static final class MethodClickListener implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        MethodClickListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(handler);
                } else {
                    method.invoke(handler, v);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
