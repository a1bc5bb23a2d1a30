/*
 * Moves HomeActivity's tab indicator line ll_line and recolours the two tab labels as the pager
 * scrolls. It keeps no state of its own: beginPosition, endPosition, currentFragmentIndex and
 * isEnd live on the activity and are written here. Dragging (state 1) lets onPageScrolled follow
 * the finger, while settling (state 2) stops that and snaps the line to currentFragmentIndex ×
 * item_width.
 */
package duia.com.shejijun.activity.main;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import duia.com.shejijun.R;

public class HomeTabPageListener implements ViewPager.OnPageChangeListener{

	final HomeActivity homeActivity;
	
	public HomeTabPageListener(HomeActivity homeActivity){
		this.homeActivity=homeActivity;
	}
	
	/**
	 * Moves the line from endPosition to index × item_width with a zero-length animation and holds
	 * it there with fillAfter; for example, width 360 and index 1 give 360. It also sets
	 * currentFragmentIndex and highlights the selected label.
	 */
	@Override
    public void onPageSelected(int index) {
        // 获得当前位置
        Animation animation = new TranslateAnimation(homeActivity.endPosition, homeActivity.item_width
                * (index), 0, 0);
        homeActivity.beginPosition = (homeActivity.item_width * (index));
        homeActivity.currentFragmentIndex = index;
        if (animation != null) {
            animation.setFillAfter(true);
            animation.setDuration(0);
            homeActivity.ll_line.startAnimation(animation);
        }
        if (index == 0) {
            homeActivity.tv_home_kjjc.setTextColor(homeActivity.getResources().getColor(R.color.text_55));
            homeActivity.tv_home_cjfg.setTextColor(homeActivity.getResources().getColor(R.color.text_gray));
        } else if (index == 1) {
            homeActivity.tv_home_kjjc.setTextColor(homeActivity.getResources().getColor(R.color.text_gray));
            homeActivity.tv_home_cjfg.setTextColor(homeActivity.getResources().getColor(R.color.text_55));
        }
    }

    /**
     * arg0 is the left visible page and arg1 the fraction scrolled. Example with width 360 and
     * arg1 0.25: currentFragmentIndex 0 with arg0 0 gives 0 + 90 = 90; currentFragmentIndex 1 with
     * arg0 0 gives 360 − (int)(360 × 0.75) = 90. The line jumps there, and beginPosition follows
     * for the next step.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (!homeActivity.isEnd) {
            if (homeActivity.currentFragmentIndex == arg0) {
                homeActivity.endPosition = homeActivity.item_width * (homeActivity.currentFragmentIndex) + (int) (homeActivity.item_width * arg1);
            }
            if (homeActivity.currentFragmentIndex == arg0 + 1) {
                homeActivity.endPosition = homeActivity.item_width * (homeActivity.currentFragmentIndex) - (int) (homeActivity.item_width * (1 - arg1));
            }
            Animation animation = new TranslateAnimation(homeActivity.beginPosition, homeActivity.endPosition, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(0);
            homeActivity.ll_line.startAnimation(animation);
            homeActivity.beginPosition = homeActivity.endPosition;
        }
    }

    /**
     * In ViewPager, 1 means dragging and 2 means settling. On settle, beginPosition is reset to
     * the tab's edge, and the line is snapped with a 1 ms animation only if the pager's current
     * item already equals currentFragmentIndex.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (arg0 == 1) {
            homeActivity.isEnd = false;
        } else if (arg0 == 2) {
            homeActivity.isEnd = true;
            homeActivity.beginPosition = homeActivity.currentFragmentIndex * (homeActivity.item_width);
            if (homeActivity.pager.getCurrentItem() == homeActivity.currentFragmentIndex) {
                homeActivity.ll_line.clearAnimation();
                Animation animation = new TranslateAnimation(homeActivity.endPosition, homeActivity.item_width
                        * (homeActivity.currentFragmentIndex), 0,
                        0);
                animation.setFillAfter(true);
                animation.setDuration(1);
                homeActivity.ll_line.startAnimation(animation);
                homeActivity.endPosition = homeActivity.item_width * (homeActivity.currentFragmentIndex);
            }
        }
    }
}
