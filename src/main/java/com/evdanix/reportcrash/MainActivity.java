/*
 * Shows a crash report passed in the launching intent's "crash" string extra and highlights the
 * file:line locations found in it. onCreate first puts the raw text into the TextView, then gives
 * the frames parsed from that same text to TraceHighlighter, which works on that view.
 */
package com.evdanix.reportcrash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.crashtrace.text.span.StackFrame;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private TextView crashTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.crash_report_title);
		setContentView(R.layout.crash_activity_main);

		String crashInfo = getIntent().getStringExtra("crash");

		crashTextView = (TextView) findViewById(R.id.textView);
		crashTextView.setText(crashInfo);

		new com.crashtrace.text.span.TraceHighlighter(crashTextView)
				.setFrames(parseStackTrace(crashInfo)).apply();
	}

	// Collects the parenthesised parts of the trace that contain a ':' (file:line)
	public List<StackFrame> parseStackTrace(String input) {

		List<StackFrame> frames = new ArrayList<StackFrame>();
		if (input != null && !input.equals("")) {
			int start = input.indexOf("(");
			while (start != -1) {
				int end = input.indexOf(")", start);
				if (end == -1) {
					break;
				}
				// For "at A.b(A.java:12)" the text between the "(" and the next ")" is "A.java:12"
				// and is kept, while "(Native Method)" has no colon and is dropped.
				StackFrame frame = new StackFrame(input.substring(start + 1, end));
				// Stepping past the current "(" keeps the next search from finding it again.
				start++;
				if (frame.getText().contains(":")) {
					frames.add(frame);
				}
				start = input.indexOf("(", start);
			}
		}
		return frames;
	}
}
