package duia.com.shejijun.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.inspiration.InspirationDetailsActivity;

/**
 * A tap on a picture opens the inspiration details screen on it, with the wall's list to page
 * through.
 */
public class ImageClickListener implements View.OnClickListener {
    private final InspirationScrollView view;
    private final ImageView image;

    public ImageClickListener(InspirationScrollView view, ImageView image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.getContext(), InspirationDetailsActivity.class);
        intent.putExtra("bean", view.picList);
        intent.putExtra("index", (Integer) image.getTag(R.string.image_index));
        intent.putExtra("type", view.categoryType);
        view.getContext().startActivity(intent);
    }
}
