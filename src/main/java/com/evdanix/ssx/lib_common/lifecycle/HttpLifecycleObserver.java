/*
 * Receives every lifecycle callback from a Lifecycle and forwards into a shared BehaviorSubject
 * only the one event chosen at construction, so subscribers of that subject get a single signal
 * when the owner reaches that stage. Each annotated method passes its event to dispatchEvent,
 * which does the filtering. The constructor only stores its arguments and does not register the
 * observer, so the caller must add it to a Lifecycle for any callback to arrive.
 */
package com.evdanix.ssx.lib_common.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.evdanix.ssx.lib_common.utils.LogUtils2;

import io.reactivex.subjects.BehaviorSubject;

public class HttpLifecycleObserver implements LifecycleObserver {
    private static final String TAG = HttpLifecycleObserver.class.getSimpleName();
    private Lifecycle lifecycle;
    private BehaviorSubject<Lifecycle.Event> eventSubject;
    /** The one event that dispatchEvent lets through. */
    private Lifecycle.Event event;

    public HttpLifecycleObserver(Lifecycle lifecycle, BehaviorSubject<Lifecycle.Event> eventSubject, Lifecycle.Event event) {
        this.lifecycle = lifecycle;
        this.eventSubject = eventSubject;
        this.event = event;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        dispatchEvent(Lifecycle.Event.ON_START);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        dispatchEvent(Lifecycle.Event.ON_RESUME);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        dispatchEvent(Lifecycle.Event.ON_PAUSE);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        dispatchEvent(Lifecycle.Event.ON_STOP);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
        // Runs after the event has been forwarded; lifecycle must be non-null here or this throws
        // NullPointerException.
        LogUtils2.log(TAG,"onDestroy state "+  lifecycle.getCurrentState().name());
    }


    // Only forwards the event that matches the awaited one
    private void dispatchEvent(Lifecycle.Event event) {
        // Comparing ordinals gives the same result as comparing the enum constants; a null awaited
        // event throws NullPointerException on the first callback.
        if (event.ordinal() == this.event.ordinal()) {
            // A BehaviorSubject replays its latest value, so a subscriber that attaches after this
            // call still receives the event.
            eventSubject.onNext(event);
        }
    }

}
