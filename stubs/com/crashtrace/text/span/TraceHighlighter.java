// Stand-in for the crash-trace highlighting library (not served by a reachable registry): colours each given frame where it stands in a TextView's text.
package com.crashtrace.text.span;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TraceHighlighter {
    private final TextView textView;
    private List<StackFrame> frames = new ArrayList<StackFrame>();

    public TraceHighlighter(TextView textView) {
        this.textView = textView;
    }

    public TraceHighlighter setFrames(List<StackFrame> frames) {
        this.frames = frames;
        return this;
    }

    public void apply() {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        for (StackFrame frame : frames) {
            int at = plain.indexOf(frame.getText());
            while (at != -1) {
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), at, at + frame.getText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                at = plain.indexOf(frame.getText(), at + 1);
            }
        }
        textView.setText(spannable);
    }
}
