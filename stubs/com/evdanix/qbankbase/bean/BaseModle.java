// Stand-in for the question bank of a later version (not in this tree): an answer's data.
package com.evdanix.qbankbase.bean;

public class BaseModle<T> {
    private final T data;

    public BaseModle(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
