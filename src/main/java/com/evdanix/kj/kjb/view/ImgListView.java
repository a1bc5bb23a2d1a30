/*
 * A ListView whose header shows a picture scaled to the screen width, with the user's avatar,
 * name, back button and post count laid over it; pulling down on the list stretches that picture.
 * The constructors read the screen width and an optional headimage attribute, and build the header
 * at once when that attribute names a drawable. setImageId and setImageBitmap rebuild the header
 * around a new bitmap. onTouchEvent keeps a two-state drag: a press while the header image is
 * still at or below the window top starts it, moves rescale the image, and a release sends message
 * 0 to the handler and ends it.
 */
package com.evdanix.kj.kjb.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.util.BitmapLoaderHelper;
import com.evdanix.kj.kjb.util.DateUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import duia.com.shejijun.bean.User;

/**
 * Description 自定义layout 实现图片可以下滑滚动
 */
public class ImgListView extends ListView {

	private AttributeSet attrs;

	private int screenWidth;
	/**
	 * Each call to initHeaderView replaces this and the other header view references with newly
	 * inflated ones.
	 */
	ImageView headerImage;
	float headerHeight;
	float headerWidth;
	/**
	 * A worked sizing: with screen width 1080 and a 540x300 bitmap the scale is 2, so the resting
	 * header is 1080x600.
	 */
	int mode = 0;
	// header上展示用户信息
	private RoundImageView userHeadView;
	private TextView userNameView;
	private IconTextView backView;
	private TextView topicNumView;

	private boolean headerAdded = false;

	User user;

	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * The resting scale-to-width matrix, saved when the header is built.
	 */
	Matrix initialMatrix = new Matrix();

	/**
	 * Set to the downward distance of the latest stretching move.
	 */
	float dragOffset = 0;
	/**
	 * When true, a press never starts a stretch and the list only scrolls.
	 */
	boolean touchDisabled = false;

	private int headerImageId;
	private Bitmap headerBitmap;
	private View headerView;
	/**
	 * 1 while a press that started over the visible header is being tracked, 0 otherwise.
	 */
	private int touchState = 0;
	private final int pointerCount = 1;
	private PointF touchStartPoint = new PointF();
	private boolean headerEnabled = true;
	Context context;
	Activity activity;
	Handler handler = new HeaderHandler(this);
	View.OnClickListener clickListener = new HeaderClickListener(this);

	public ImgListView(Context context) {
		super(context);
		this.context = context;
		// The context must be an Activity, or this cast throws.
		activity = (Activity) this.context;
		initAttributes();
	}

	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		activity = (Activity) this.context;
		this.attrs = attrs;
		initAttributes();
	}

	public ImgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		activity = (Activity) this.context;
		this.attrs = attrs;
		initAttributes();
	}

	/**
	 * Precondition: the header must already be built, since topicNumView is only looked up in
	 * initHeaderView.
	 */
	public void setUserTopicNum(int num) {
		topicNumView.setText("共" + num + "个帖子");
	}

	/**
	 * Precondition: the header must already be built. A non-null user gets its name shown and its
	 * photo loaded, with a fallback drawable if loading fails; a null user gets the default avatar
	 * and a not-logged-in label.
	 */
	public void setUser(User user) {
		this.user = user;
		if (user != null) {
			if (user.getRegistDate() == null) {
				headerEnabled = false;
			}
			userNameView.setVisibility(VISIBLE);
			String photoURL = user.getPicUrl();
			if (!TextUtils.isEmpty(photoURL)) {
				// The decode size is the screen size scaled down by 5, which is enough for a small
				// avatar.
				BitmapDisplayConfig displayConfig = BitmapLoaderHelper.createDisplayConfig(BitmapCommonUtils.getScreenSize(context).scaleDown(5));
				displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.user));
				BitmapLoaderHelper.getBitmapUtils(context).display(userHeadView, DateUtils.getImageUrl(photoURL, "assets/user.png"), displayConfig);
			}
			userNameView.setText(user.getUsername());
			// 用户信息的点击监听器
			userHeadView.setOnClickListener(clickListener);
		} else {
			userHeadView.setImageResource(R.drawable.user);
			userNameView.setText("未登录");
			userHeadView.setOnClickListener(clickListener);
		}
	}

	public void setUserImg(Bitmap bitmap) {
		this.userHeadView.setImageBitmap(bitmap);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void addHeaderView(View headerView) {
		super.addHeaderView(headerView);
	}

	public void setImageId(int headerImageId) {
		this.headerImageId = headerImageId;
		headerBitmap = BitmapFactory.decodeResource(getResources(), this.headerImageId);
		// The old header is removed first, so the list does not end up with two stacked headers.
		// The rebuilt header drops any user data set earlier, so call setUser again after this.
		if (headerAdded) {
			removeHeaderView(headerView);
		}
		initHeaderView();
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.headerBitmap = bitmap;
		if (headerAdded) {
			removeHeaderView(headerView);
		}
		initHeaderView();
	}

	private void initAttributes() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// With the one-argument constructor attrs is null, so the default 0 is read and no header
		// is built until an image is set.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ImgListView);
		headerImageId = t.getResourceId(R.styleable.ImgListView_headimage, 0);//如果没有找到, 默认为0
		t.recycle();
		if (headerBitmap == null && headerImageId != 0) {
			headerBitmap = BitmapFactory.decodeResource(getResources(), headerImageId);
			initHeaderView();
		}
	}

	private void initHeaderView() {
		headerView = LayoutInflater.from(context).inflate(R.layout.kjb_imglistview_top_img, null);
		headerImage = (ImageView) headerView.findViewById(R.id.imageView);
		userHeadView = (RoundImageView) headerView.findViewById(R.id.imglistview_headerimg_riv);
		userNameView = (TextView) headerView.findViewById(R.id.imglistview_user_name_tv);
		backView = (IconTextView) headerView.findViewById(R.id.imgListView_back_itv);
		backView.setOnClickListener(clickListener);
		topicNumView = (TextView) headerView.findViewById(R.id.imgListView_tpoicnum_tv);
		// 缩放 图片
		float scale = (float) screenWidth / headerBitmap.getWidth();
		imageMatrix.setScale(scale, scale, 0f, 0f);
		headerImage.setImageMatrix(imageMatrix);
		initialMatrix.set(imageMatrix);
		headerHeight = headerBitmap.getHeight() * scale;
		headerWidth = headerBitmap.getWidth() * scale;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) headerWidth,
				(int) headerHeight);
		headerImage.setLayoutParams(layoutParams);
		addHeaderView(headerView);
		headerAdded = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (!headerAdded) {
			return super.onTouchEvent(motionEvent);
		} else {
			int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (touchDisabled) {
						return super.onTouchEvent(motionEvent);
					}
					int[] location = new int[2];
					// The y coordinate goes negative once the list has scrolled the header above
					// the window top. In that case no stretch starts.
					headerImage.getLocationInWindow(location);
					if (location[1] >= 0) {
						touchState = 1;
						savedMatrix.set(headerImage.getImageMatrix());
						touchStartPoint.set(motionEvent.getX(), motionEvent.getY());
					}
					break;
				case MotionEvent.ACTION_UP:
					// 重置 更新操作
					handler.sendEmptyMessage(0);
				case MotionEvent.ACTION_POINTER_UP:
					touchState = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchState == 1) {
						float deltaX = motionEvent.getX() - touchStartPoint.x;
						float deltaY = motionEvent.getY() - touchStartPoint.y;
						float adjustFactor = 2f;
						// The stretch is capped at 1.5 times the resting height, which means a
						// drag of at most one header height (600 px in the example). Moves beyond
						// that are ignored and leave the last size in place.
						if (deltaY / adjustFactor + headerHeight > 1.5 * headerHeight) {
							break;
						}
						imageMatrix.set(savedMatrix);
						// A drag of 200 px at a resting height of 600 gives (100 + 600) / 600 ≈
						// 1.167, so the view grows to about 1260x700.
						float factor = (deltaY / adjustFactor + headerHeight) / headerHeight;
						if (deltaY > 0) {
							dragOffset = deltaY;
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									(int) (headerWidth * factor),
									(int) (headerHeight * factor));
							headerImage.setLayoutParams(layoutParams);
							// The scale is taken from a copy of the matrix saved at the press, not
							// stacked on the last move. It pivots on the top centre, so the image
							// grows downward and evenly to both sides.
							imageMatrix.postScale(factor, factor, headerWidth / 2, 0f);
							headerImage.setImageMatrix(imageMatrix);
						}
					}
					break;
			}
			// The event always goes on to ListView as well, so the list still scrolls during a
			// stretch.
			return super.onTouchEvent(motionEvent);
		}
	}
}
