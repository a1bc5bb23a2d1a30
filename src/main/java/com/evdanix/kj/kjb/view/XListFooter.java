/*
 * The footer row of XListView, centered with 12 dp padding. XListView calls setLoading to switch
 * between the idle and loading labels, and the footer starts idle.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;

/** The XListView's last row: a tap loads the next page. */
public class XListFooter extends TextView {

	public XListFooter(Context context) {
		super(context);
		setId(R.id.xlistview_footer);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setLoading(false);
	}

	void setLoading(boolean loading) {
		setText(loading ? "正在加载..." : "查看更多");
	}
}
