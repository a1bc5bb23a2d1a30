/*
 * Serves a list of fragments to a view pager, one page per item in list order.
 */
package duia.com.shejijun.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The study screen's two pages: the course's videos and its handouts.
 */
public class StudyPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public StudyPagerAdapter(StudyActivity activity, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * notifyDataSetChanged makes the pager read the count again, but FragmentPagerAdapter keeps
     * fragments it already built per position and may reuse them instead of calling getItem.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
