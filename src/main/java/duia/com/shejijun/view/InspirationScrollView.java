/*
 * Builds a two-column waterfall of picture cards inside a ScrollView. loadData or refreshData hand
 * a page of PicCategoriesList items to addPictures, which passes each new picture to addImage.
 * addImage queues pictures until a page fills or the last ones arrive. It then builds each card
 * (image plus title and counts), puts it in the shorter column through placeInColumn, and posts a
 * staggered load message to the handler. placeInColumn records each image's top and bottom in
 * column coordinates, and loadVisibleImages uses those bounds to request loads for on-screen
 * images and reset off-screen ones to a placeholder. Footer views created by initViews show
 * progress, a no-network image and a go button.
 */
package duia.com.shejijun.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.BitmapIndex;
import duia.com.shejijun.bean.InspirationConstant;
import duia.com.shejijun.bean.LoadBitmap;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.utils.DensityUtil;
import duia.com.shejijun.utils.BitmapLoader;
import duia.com.shejijun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流的主View
 */
public class InspirationScrollView extends ScrollView implements View.OnTouchListener {

    private LayoutInflater inflater;
    private LinearLayout firstColumn;
    private LinearLayout secondColumn;
    /**
     * Running pixel heights of the cards in each column; placeInColumn adds to them and
     * refreshData sets them back to zero.
     */
    private int firstColumnHeight;
    private int secondColumnHeight;
    private boolean laidOut;
    /**
     * Visible height of the view, captured in loadData; loadVisibleImages uses it as the height of
     * the on-screen window. It is static, so all instances share it.
     */
    private static int viewHeight;

    @SuppressLint("HandlerLeak")
    Handler handler = new ScrollHandler(this);

    BitmapLoader bitmapHelper;

    BitmapDisplayConfig displayConfig;
    BitmapLoadCallBack loadCallback;
    LinearLayout.LayoutParams layoutParams;

    /**
     * Pictures waiting to be placed; addImage adds one per call and empties the list once a whole
     * batch has been placed.
     */
    private ArrayList<BitmapIndex> pendingIndexes = new ArrayList<BitmapIndex>();

    private TextView titleView;
    private TextView viewCountView;
    private TextView shareCountView;
    private TextView likeCountView;

    private View itemView;

    private int itemIndex;
    private int itemWidth;
    private int itemHeight;
    private String imgUrl;
    private String imageTagType;
    private String imageUrl;

    /**
     * Delay in ms for the next posted load message. Each posted load adds handlerTime, so loads go
     * out one interval apart. Each pass resets it to handlerTime.
     */
    private int loadDelay = InspirationConstant.handlerTime;
    /**
     * All pictures received since the last refresh, in arrival order; card indexes and load
     * messages refer to positions in this list.
     */
    ArrayList<PicCategoriesList> picList = new ArrayList<>();
    /**
     * startIndex up to endIndex (exclusive) is the slice of picList that addPictures sends to
     * addImage; endIndex is where the previous call stopped.
     */
    int startIndex;
    int endIndex;
    int categoryType;
    private LinearLayout itemLayout;
    AlphaAnimation fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
    private LinearLayout container;
    View progressView;
    /**
     * progressView中的加载图片
     */
    private View loadingView;

    private int pageType;// 分页的page数

    static View firstChild;
    private boolean loadingFlag = true;

    boolean hasMore = true;
    /**
     * 加载可见图片的过程是否已结束
     */
    private boolean refreshingVisible = true;

    static int lastScrollY = -1;

    ImageView redPoint;  //红点

    /**
     * Placed images in placement order, so a position here matches the picture's index in picList;
     * each image carries url, index and border tags.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();
    private ImageView visibleImage;

    WindowManager windowManager;
    private PicCategoriesList currentPic;
    private LoadBitmap itemLoadBitmap;
    private LoadBitmap visibleLoadBitmap;
    LoadBitmap pendingLoadBitmap;
    private int columnWidth;
    int screenWidth;
    int imageWidthPx;
    LoadListener notifyListener;

    private Button goButton;
    private RelativeLayout goLayout;
    ImageView tempImage;
    private ImageView noNetImage;
    RelativeLayout noNetLayout;
    Message message;
    Bundle bundle;

    public InspirationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        loadCallback = new ImageLoadCallback(this);
        displayConfig = new ImageDisplayConfig(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // initViews appends views to the container, so this runs it only on the first layout,
        // and only if loadData has not already run it.
        if (!laidOut && progressView == null) {
            laidOut = true;
            initViews();
        }
    }

    public void loadData(int type, ArrayList<PicCategoriesList> picList, int pageType, boolean refresh) {
        this.categoryType = type;
        this.pageType = pageType;
        if (picList != null && picList.size() > 0) {
            // loadingView is still null when loadData runs before the first layout has called
            // initViews.
            if (loadingView == null) {
                initViews();
            }
            loadingView.setVisibility(View.GONE);
            hasMore = true;
            // Each loaded bitmap fades in once, from 0.1 to full alpha over 70 ms.
            fadeAnimation.setDuration(70);
            fadeAnimation.setRepeatCount(0); // 设置重复次数 ， 0代表执行一次
            fadeAnimation.setFillEnabled(true);
            fadeAnimation.setFillAfter(true);// 生效最后的Transform
            displayConfig.setAnimation(fadeAnimation);
            bitmapHelper = BitmapLoader.getInstance(getContext());
            setOnTouchListener(this);
            // Height and column width are read here, so they are only meaningful after the view
            // has been laid out; imageWidthPx subtracts imageSpace / 2 - 1 dp, with integer
            // division on imageSpace.
            viewHeight = this.getHeight();
            firstChild = InspirationScrollView.this.getChildAt(0);
            if (secondColumn == null) {
                secondColumn = (LinearLayout) findViewById(R.id.second_column);
            }
            if (firstColumn == null) {
                firstColumn = (LinearLayout) findViewById(R.id.first_column);
            }
            columnWidth = firstColumn.getWidth();
            imageWidthPx = columnWidth - DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace / 2 - 1);

            // For any type other than filePathLike, the red point and footer are hidden and the go
            // button gets the load-more listener.
            if (type != InspirationConstant.filePathLike) {
                if (redPoint == null || goLayout == null) {
                    initViews();
                }
                redPoint.setVisibility(View.GONE);
                goButton.setOnClickListener(new LoadMoreClickListener(this));
                goLayout.setVisibility(View.GONE);

            }
            addPictures(picList, pageType, refresh);
        } else {
            //没有数据的刷新
            if (redPoint == null || goLayout == null || goButton == null || noNetLayout == null || noNetImage == null || progressView == null) {
                initViews();
            }
            //消灭红点,显示下载更多按钮
            if (type != InspirationConstant.filePathLike) {
                redPoint.setVisibility(View.GONE);
                goLayout.setVisibility(View.VISIBLE);
                goButton.setOnClickListener(new RetryClickListener(this));
            }
            progressView.setVisibility(View.GONE);  //隐藏圈圈
            // An empty page means nothing more to load, so hasMore is cleared.
            hasMore = false;
            // On a refresh with no data, the no-network layout grows from 0x0 to screen width by
            // screen height minus 100 dp. This needs the context to be an Activity, because it is
            // cast to one. The no-network image then gets a click listener.
            if (refresh) {
                goLayout.setVisibility(View.GONE);  //隐藏查看未启灵感
                //无网络背景图显示
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth((Activity) getContext()),
                        DensityUtil.getScreenHeight((Activity) getContext()) - DensityUtil.dip2px(getContext(), 100));
                noNetLayout.setLayoutParams(layoutParams);

                if (notifyListener != null) {
                    notifyListener.refreshNotify(true);
                }
                noNetImage.setOnClickListener(new NoNetClickListener(this));
            }

        }
    }

    /**
     * Appends three views to the R.id.daview container in this order: the progress view, a
     * collapsed 0x0 no-network layout and a hidden 97 dp go layout. Each call appends new copies
     * and replaces the fields, so callers only call it while those fields are null.
     */
    public void initViews() {
        inflater = LayoutInflater.from(getContext());
        container = (LinearLayout) findViewById(R.id.daview);
        progressView = inflater.inflate(R.layout.view_progress, null);
        loadingView = progressView.findViewById(R.id.view_inspScroolview_load);
        container.addView(progressView);
        progressView.setVisibility(View.VISIBLE);
        noNetLayout = (RelativeLayout) inflater.inflate(R.layout.view_nonet, null);
        noNetImage = (ImageView) noNetLayout.findViewById(R.id.img_insp_nonet_footview);
        container.addView(noNetLayout);
        layoutParams = new LinearLayout.LayoutParams(0, 0);
        noNetLayout.setLayoutParams(layoutParams);

        goLayout = (RelativeLayout) inflater.inflate(R.layout.item_inspiration_xn, null);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 95 + 2));
        goLayout.setLayoutParams(layoutParams);
        container.addView(goLayout);
        goButton = (Button) goLayout.findViewById(R.id.btn_inspiration_goxn);
        redPoint = (ImageView) goLayout.findViewById(R.id.img_inspiration_goxn);
        goLayout.setVisibility(View.GONE);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // On finger release, a message carrying this view is posted after 1 ms. The event
                // then goes to ScrollView's own handling, so scrolling and flinging still work,
                // and that result is returned.
                Message message = new Message();
                message.obj = this;
                handler.sendMessageDelayed(message, 1);
                break;
        }
        return super.onTouchEvent(event);

    }

    public void addPictures(ArrayList<PicCategoriesList> picList, int pageT, boolean isfresh) {
        // Shifts the page number: 2 becomes 0, any other value of 1 or more drops by one (1 to 0,
        // 3 to 2), and values below 1 stay as they are.
        if (pageT >= 1) {
            if (pageT == 2) {
                pageT = 0;
            } else {
                pageT = pageT - 1;
            }
        }
        if (picList != null && picList.size() > 0) {
            this.picList.addAll(picList);
            this.pageType = pageT;
            if (isSdCardMounted()) {
                // Only pictures appended by this call are placed: with 20 shown and 10 new,
                // startIndex is 20 and endIndex 30. Without an SD card the pictures are still
                // appended but endIndex stays put, so the next mounted call places them as well.
                startIndex = endIndex;
                endIndex = this.picList.size();
                if (endIndex > this.picList.size()) {
                    endIndex = this.picList.size();
                }
                progressView.setVisibility(View.VISIBLE);
                for (int i = startIndex; i < endIndex; i++) {
                    // Each image's height comes from bitmapHelper for the shared width
                    // imageWidthPx.
                    this.addImage(
                            imageWidthPx,
                            bitmapHelper.getImageHeight(imageWidthPx,
                                    this.picList.get(i)),
                            i, this.picList.get(i).getPictureUrl());
                }
                pageT = pageT + 1;
            } else {
                ToastUtils.show(getContext(), "未发现SD卡,无法存储图片", 0);
            }
        } else {
            //没有数据后,隐藏圈圈
            progressView.setVisibility(View.GONE);  //隐藏圈圈
            // A null or empty page ends paging: hasMore is cleared, a toast is shown and, except
            // for filePathLike, the go footer appears.
            hasMore = false;
            ToastUtils.show(getContext(), "已没有更多图片啦！", 1);
            if (categoryType != InspirationConstant.filePathLike) {
                goLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * 滚动后加载可见区域的图片,其余图片显示占位图
     */
    public void loadVisibleImages() {

        // refreshingVisible keeps a second pass from starting while one runs; it is cleared inside
        // the loop and restored at the last index. With no images the loop never runs and the flag
        // stays true.
        if (refreshingVisible) {
            loadDelay = InspirationConstant.handlerTime;

            for (int i = 0; i < imageViews.size(); i++) {

                refreshingVisible = false;
                visibleImage = imageViews.get(i);
                if (visibleImage != null) {
                    imageUrl = (String) visibleImage
                            .getTag(R.string.image_url);
                    int borderTop = (Integer) visibleImage
                            .getTag(R.string.border_top);
                    int borderBottom = (Integer) visibleImage
                            .getTag(R.string.border_bottom);

                    // An image counts as visible when its column bounds overlap scrollY to scrollY
                    // + viewHeight. With scrollY 1000 and viewHeight 800, an image spanning 900 to
                    // 1200 qualifies, while one spanning 1800 to 2100 does not.
                    if (borderBottom > getScrollY()
                            && borderTop < getScrollY() + viewHeight) {

                        imageTagType = (String) visibleImage
                                .getTag(R.string.imgtype);
                        // Images whose imgtype tag already equals their URL are skipped. The
                        // others get a type-1 load message for their position, sent after
                        // handlerTime, then 2x, 3x and so on.
                        if (imageTagType == null
                                || !imageTagType.equals(imageUrl)) {

                            message = new Message();
                            message.what = 2;
                            bundle = new Bundle();
                            visibleLoadBitmap = new LoadBitmap(i, 1, imageUrl);
                            bundle.putSerializable("bitImg", visibleLoadBitmap);
                            message.setData(bundle);
                            // 滚动停止后,从新开始加载任务
                            handler.sendMessageDelayed(message, loadDelay);
                            loadDelay = InspirationConstant.handlerTime + loadDelay;
                        }
                    } else {
                        // 不在可见区域的图片显示占位图
                        imageTagType = (String) visibleImage
                                .getTag(R.string.imgtype);

                        // Tagging the placeholder "default" stops later passes from resetting it
                        // again.
                        if (imageTagType == null
                                || !imageTagType.equals("default")) {
                            visibleImage.setScaleType(ImageView.ScaleType.CENTER);
                            visibleImage
                                    .setImageResource(R.drawable.zhaolinggan_zhanwei);
                            visibleImage.setTag(R.string.imgtype, "default");
                        }

                    }

                }
                // After the last image the delay goes back to handlerTime for the next pass.
                if (i == imageViews.size() - 1) {
                    loadDelay = InspirationConstant.handlerTime;
                }
                if (i == imageViews.size() - 1) {
                    refreshingVisible = true;
                }
            }
        }

    }

    private void addImage(int columnWidth, int height, int picIndex,
                          String url) {
        // While a batch is pending, hasMore and loadingFlag are false; both become true when the
        // batch's last card is placed.
        hasMore = false;
        loadingFlag = false;
        pendingIndexes.add(new BitmapIndex(picIndex, url, columnWidth, height));
        // isLast is set when fewer than pageSize pictures are pending and they are all that is
        // still unplaced in picList. With a page size of 10 and 23 new pictures, batches of 10, 10
        // and then 3 are placed.
        boolean isLast = false;
        // 凑满一页或已是最后一批时才放置图片
        if (pendingIndexes.size() < InspirationConstant.pageSize
                && picList.size() - imageViews.size() == pendingIndexes.size()) {
            isLast = true;
        }
        if (pendingIndexes.size() % InspirationConstant.pageSize == 0 || isLast) {
            loadDelay = InspirationConstant.handlerTime;
            for (int k = 0; k < pendingIndexes.size(); k++) {
                itemIndex = pendingIndexes.get(k)
                        .getIndex();
                imgUrl = pendingIndexes.get(k)
                        .getImgUrl();
                itemWidth = pendingIndexes.get(k)
                        .getWidth();
                itemHeight = pendingIndexes.get(k)
                        .getHeight();
                ImageView imageView = new ImageView(getContext(),
                        null);
                // Card container: image width minus imageSpace dp on each side, with imageSpace dp
                // side margins and twice that as the top margin.
                layoutParams = new LinearLayout.LayoutParams(itemWidth
                        - DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace * 2),
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                itemLayout = new LinearLayout(getContext());
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setBackgroundResource(R.color.white);//为整个imageview添加背景
                layoutParams.setMargins(DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace), DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace * 2),
                        DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace), 0);
                itemLayout.setLayoutParams(layoutParams);

                // The image has the card's inner width and the height from getImageHeight, so its
                // box is sized before any bitmap arrives.
                layoutParams = new LinearLayout.LayoutParams(itemWidth
                        - DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace * 2),
                        itemHeight);
                imageView.setLayoutParams(layoutParams);
                imageView.setBackgroundColor(getResources().getColor(R.color.ssx_main_color));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // 图片加载等待时显示占位图
                imageView.setImageResource(R.drawable.zhaolinggan_zhanwei);
                // loadVisibleImages later reads the url tag back to decide what to load.
                imageView.setTag(R.string.image_url, imgUrl);
                imageView.setTag(R.string.image_index,
                        itemIndex);
                imageView.setOnClickListener(new ImageClickListener(this,
                        imageView));
                itemLayout.addView(imageView);
                //在这里将每张图片下面的文字填充
                currentPic = this.picList.get(itemIndex);
                itemView = inflater.inflate(R.layout.item_inspiration,
                        null);
                titleView = (TextView) itemView
                        .findViewById(R.id.text_inpirationitem);
                viewCountView = (TextView) itemView
                        .findViewById(R.id.text_inpirationlook);
                shareCountView = (TextView) itemView
                        .findViewById(R.id.text_inpirationshare);
                likeCountView = (TextView) itemView
                        .findViewById(R.id.text_inpirationcollect);
                String str = currentPic.getTitle();
                if (str != null) {
                    titleView.setText(str);
                }
                viewCountView.setText("" + currentPic.getViewCount());
                shareCountView.setText("" + currentPic.getShareCount());
                likeCountView.setText("" + currentPic.getLikeCount());
                float width = str != null ? titleView.getPaint().measureText(str) : 0;

                //将文字方框添加到图片下面
                itemLayout.addView(itemView);
                //获取标题所占的行数
                int rowNumber = (int) width / (itemWidth - DensityUtil.dip2px(getContext(), 20));
                //文字长度没有超行的文字高度占12dp
                int rowHeight = DensityUtil.dip2px(getContext(), 12);
                // Title rows use the card width minus 20 dp. With 300 px available, a 650 px title
                // gives 2 full rows plus a remainder, so 3 rows and 36 dp. A title of 300 px or
                // less keeps a single 12 dp row.
                if (rowNumber >= 1) {
                    int left = (int) width % (itemWidth - DensityUtil.dip2px(getContext(), 20));
                    if (left > 0) {
                        rowNumber += 1;
                    }
                    rowHeight = DensityUtil.dip2px(getContext(), 12) * rowNumber;
                }
                // 按较矮的列放置图片
                placeInColumn(imageView, rowHeight + itemHeight + DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace * 2 + 11 + 11 + 9 + 12)).addView(itemLayout);
                // The amount placeInColumn adds covers the image, the title rows and a fixed dp
                // extra, so column bounds track whole cards.
                imageViews.add(imageView);
                // Each card posts a type-3 load message for its picture index, one handlerTime
                // later than the previous card.
                message = new Message();
                message.what = 2;
                bundle = new Bundle();
                itemLoadBitmap = new LoadBitmap(itemIndex, 3,
                        imgUrl);
                bundle.putSerializable("bitImg", itemLoadBitmap);
                message.setData(bundle);
                handler.sendMessageDelayed(message, loadDelay);
                loadDelay = InspirationConstant.handlerTime + loadDelay;
                // After the batch's last card, the listener is told loading finished. It must
                // already be set through setmNotifyRefresh, since it is called directly. The queue
                // then empties and a what-3 message is posted 3 seconds later.
                if (k + 1 == pendingIndexes.size()) {
                    loadingFlag = true;
                    notifyListener.refreshOK(loadingFlag);
                    pendingIndexes.clear();
                    hasMore = true;
                    System.gc();
                    measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
                    invalidate();
                    if (progressView != null) {
                        handler.sendEmptyMessageDelayed(3, 3000);
                    }
                }
            }
        }
    }

    private boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * Ties go to the first column, so on an empty board the first card lands there. With columns
     * at 500 and 300, a 200 px card goes to the second column with top tag 300 and bottom tag 500.
     */
    private LinearLayout placeInColumn(ImageView view, int itemheight) {
        if (firstColumnHeight <= secondColumnHeight) {
            view.setTag(R.string.border_top, firstColumnHeight);
            firstColumnHeight += itemheight;
            view.setTag(R.string.border_bottom, firstColumnHeight);
            return firstColumn;
        } else {
            view.setTag(R.string.border_top, secondColumnHeight);
            secondColumnHeight += itemheight;
            view.setTag(R.string.border_bottom, secondColumnHeight);
            return secondColumn;
        }
    }

    /**
     * 刷新时重新初始化数据
     */
    public void refreshData(ArrayList<PicCategoriesList> picList, int pageT) {
        hasMore = true;
        // Queued what-2 load messages for the old list are dropped before the columns are cleared.
        handler.removeMessages(2);
        loadingFlag = false;
        pendingIndexes.clear();
        this.pageType = pageT;
        firstColumnHeight = 0;
        secondColumnHeight = 0;
        if (secondColumn == null) {
            secondColumn = (LinearLayout) findViewById(R.id.second_column);
        }
        if (firstColumn == null) {
            firstColumn = (LinearLayout) findViewById(R.id.first_column);
        }
        if (firstColumn.getChildCount() > 0) {
            firstColumn.removeAllViews();
        }
        if (secondColumn.getChildCount() > 0) {
            secondColumn.removeAllViews();
        }
        // imageViews is replaced, picList cleared and endIndex set to 0, so addPictures places the
        // new list starting from index 0.
        imageViews = new ArrayList<ImageView>();
        firstChild = InspirationScrollView.this.getChildAt(0);
        columnWidth = firstColumn.getWidth();
        imageWidthPx = columnWidth - DensityUtil.dip2px(getContext(), InspirationConstant.imageSpace / 2 - 1);
        bitmapHelper = BitmapLoader.getInstance(getContext());
        if (categoryType != InspirationConstant.filePathLike)
            goLayout.setVisibility(View.GONE);
        this.picList.clear();
        endIndex = 0;
        // The listener first gets false, then true at once if the new list is null or empty.
        // goLayout must already exist for types other than filePathLike.
        notifyListener.refreshOK(false);
        if (picList == null) {
            notifyListener.refreshOK(true);
        } else if (picList != null && picList.size() == 0) {
            notifyListener.refreshOK(true);
        }
        // pageType, just set to pageT, is passed on and shifted again inside addPictures.
        addPictures(picList, pageType, false);
    }

    /**
     * Shows the red point for a positive count and hides it otherwise; does nothing before
     * initViews has run.
     */
    public void setRedPoint(int num) {
        if (redPoint != null) {
            if (num > 0)
                redPoint.setVisibility(View.VISIBLE);
            else
                redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the no-network layout back to the 0x0 size initViews gives it.
     */
    public void hideNoNetView() {
        if (noNetLayout != null) {
            layoutParams = new LinearLayout.LayoutParams(0, 0);
            noNetLayout.setLayoutParams(layoutParams);
        }
    }

    public void setmNotifyRefresh(LoadListener notifyRefresh) {
        this.notifyListener = notifyRefresh;
    }


}
