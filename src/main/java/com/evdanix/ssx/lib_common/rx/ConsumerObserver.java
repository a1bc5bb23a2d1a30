package com.evdanix.ssx.lib_common.rx;

import io.reactivex.functions.Consumer;

/** Hands each result to the consumer; an error goes to the log. */
public class ConsumerObserver<T> extends ResultObserver<T> {

    public ConsumerObserver(Consumer<T> onNext) {
        super(onNext);
    }
}
