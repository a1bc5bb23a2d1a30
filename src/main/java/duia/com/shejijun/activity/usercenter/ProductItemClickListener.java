/*
 * Item click on the product list. The tapped name is encoded into a market search URI and opened.
 * When nothing handles that URI, a toast is shown instead of a crash.
 */
package duia.com.shejijun.activity.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import duia.com.shejijun.utils.ToastUtils;

/**
 * A tap on a recommended app looks it up by name in the app market.
 */
public class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private final ProductActivity activity;

	public ProductItemClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uri.encode escapes spaces, '&' and non-ASCII characters, so the whole name stays one
		// query value.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=" + Uri.encode(activity.product_names[position])));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(activity, "没有找到应用市场");
		}
	}
}
