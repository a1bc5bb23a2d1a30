/*
 * Each instance is made for one row position. A tap removes that show from the list, deletes its
 * file and record through FileSizeUtil, redraws the list, closes the popup and shows a toast.
 */
package duia.com.shejijun.activity.cache;

import android.view.View;

import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.ToastUtils;

/**
 * Deletes the long-pressed video: its file, its record and its row.
 */
public class DeleteConfirmListener implements View.OnClickListener {
	private final HasCacheActivity activity;
	private final int position;

	public DeleteConfirmListener(HasCacheActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the listener is made, so the list must not change while the
		// popup is open.
		CachedShow show = activity.cachedShowList.remove(position);
		FileSizeUtil.deleteVideo(show.getVideoPath(), activity.downloadDao, show.getVideoSubject());
		activity.adapter.notifyDataSetChanged();
		activity.popDialog.dismiss();
		ToastUtils.show(activity, "删除成功");
	}
}
