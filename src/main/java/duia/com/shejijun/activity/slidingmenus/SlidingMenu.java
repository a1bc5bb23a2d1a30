/*
 * Horizontal scroll container that turns its single LinearLayout child into a sliding side menu:
 * the first inner view becomes the menu, the second a content pane as wide as the screen. Scroll
 * offset 0 shows the menu and offset menuWidth hides it. Touch release, showMenu, hideMenu and
 * toggleMenu all snap to one of these two offsets, update menuShown and report the new state to
 * the hosting HomeActivity. onScrollChanged shifts the menu by the scroll offset, so it stays
 * fixed on screen while the content pane slides across it.
 */
package duia.com.shejijun.activity.slidingmenus;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;

import duia.com.shejijun.activity.main.HomeActivity;
import duia.com.shejijun.R;

public class SlidingMenu extends HorizontalScrollView {

    private LinearLayout contentLayout;
    private ViewGroup leftMenu;
    private ViewGroup rightContent;
    // 右边值,即menu菜单被展开后剩余的屏幕宽度
    private int rightPadding = 50;
    private int screenWidth;
    private int menuWidth;
    /**
     * Guards onMeasure so the child widths are assigned once, on the first measure pass.
     */
    private boolean measured;
    // 菜单是否显示，默认不显示
    private boolean menuShown;
    private Context context;

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray localTypedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SlidingMenu, defStyleAttr, 0);
        int n = localTypedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = localTypedArray.getIndex(i);
            switch (attr) {
                // Index 0 of the SlidingMenu styleable is read as a dimension; the 50dp fallback
                // is converted to pixels for the current density.
                case 0:
                    rightPadding = localTypedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    50f, context.getResources().getDisplayMetrics()));
                    break;
            }
        }
        localTypedArray.recycle();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width of the whole display, not of this view, so the menu geometry assumes the view
        // spans the screen.
        screenWidth = outMetrics.widthPixels;
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!measured) {
            contentLayout = (LinearLayout) getChildAt(0);
            leftMenu = (ViewGroup) contentLayout.getChildAt(0);
            rightContent = (ViewGroup) contentLayout.getChildAt(1);
            // E.g. a 1080-pixel screen with rightPadding 50 gives a 1030-pixel menu and a
            // 1080-pixel content pane, 2110 pixels of scrollable row.
            menuWidth = screenWidth - rightPadding;// 菜单栏宽度
            this.leftMenu.getLayoutParams().width = menuWidth;
            rightContent.getLayoutParams().width = screenWidth;
            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every changed layout scrolls to match menuShown: 0 when the menu is open, else menuWidth.
        if (changed) {
            // 按菜单状态恢复位置
            this.scrollTo(menuShown ? 0 : menuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Release snaps to the nearer end: with menuWidth 1030 the trigger is 515, so
                // scrollX 600 closes the menu and 400 opens it.
                int trigger = menuWidth / 2;
                if (this.getScrollX() >= trigger) {
                    this.smoothScrollTo(menuWidth, 0);
                    menuShown = false;
                    notifyStateChanged(false);
                } else {
                    this.smoothScrollTo(0, 0);
                    menuShown = true;
                    notifyStateChanged(true);
                }
                // UP is consumed here without calling super, so the scroll view's own fling on
                // release does not run; other actions scroll normally.
                flag = true;
                break;
            default:
                flag = super.onTouchEvent(ev);
                break;
        }
        return flag;
    }

    /***
     * 显示菜单
     */
    public void showMenu() {
        // Guarded so the host is notified only on a real change, unlike the touch path, which
        // notifies on every release.
        if (menuShown == false) {
            this.smoothScrollTo(0, 0);
            menuShown = true;
            notifyStateChanged(true);
        }
    }


    /***
     * 隐藏菜单
     */
    public void hideMenu() {
        if (menuShown == true) {
            this.smoothScrollTo(menuWidth, 0);
            menuShown = false;
            notifyStateChanged(false);
        }
    }

    /***
     * 菜单是否显示
     *
     * @return
     */
    public boolean isMenuShown() {
        return menuShown;
    }

    /***
     * 切换菜单状态
     */
    public void toggleMenu() {
        if (menuShown) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Casts the constructing context, so this view must be created inside a HomeActivity.
     */
    public void notifyStateChanged(boolean state) {
        ((HomeActivity) context).slidingMenu_state_change(state);
    }

    // 根据滚动位置更新左侧菜单
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l / menuWidth * menuWidth reduces to l, e.g. 515 / 1030 * 1030 = 515, so the menu is
        // translated by exactly the scroll offset.
        ViewHelper.setTranslationX(leftMenu, l * 1.0f / menuWidth * menuWidth);
    }
}
