package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An edit box whose cursor goes to the end of any text set into it, such as a restored draft. */
public class AutoCursorEdiText extends EditText {

	public AutoCursorEdiText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		setSelection(getText().length());
	}
}
