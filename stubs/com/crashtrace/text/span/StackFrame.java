// Stand-in for the crash-trace highlighting library (not served by a reachable registry): one "file:line" part of a stack trace.
package com.crashtrace.text.span;

public class StackFrame {
    private final String text;

    public StackFrame(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
