/*
 * Serves a fixed list of fragments to a pager, one page per list entry.
 */
package com.zensatra.wallpaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {


    /**
     * Stores the caller's list itself, so page count and order follow that list.
     */
    private List<Fragment> fragments;


    public FragmentAdapter(FragmentManager fm, List<Fragment> fs) {
        super(fm);
        fragments = fs;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and size minus 1, or get throws.
        return fragments.get(position);
    }

}
