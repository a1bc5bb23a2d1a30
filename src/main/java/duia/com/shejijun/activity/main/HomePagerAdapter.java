/*
 * Serves the home pager's pages from a list of fragments that can be swapped as a whole; the
 * activity argument is not kept.
 */
package duia.com.shejijun.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The home screen's two topic pages.
 */
class HomePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    HomePagerAdapter(HomeActivity activity, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Swaps in the new list and tells the pager to read its count and pages again.
     */
    void setFragments(ArrayList<Fragment> fragments) {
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
