/*
 * Feeds a fragment pager from a list of PageInfo entries, where list order is page order. The
 * count, titles and page ids are read straight from the list, and each page's fragment comes from
 * that entry's createFragment.
 */
package com.torsatra.tribeescam.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    private List<PageInfo> pageInfos;

    public FragmentPageAdapter(FragmentManager fm, List<PageInfo> pageInfos) {
        super(fm);
        this.pageInfos = pageInfos;
    }

    public int getPageIdAt(int position) {
        return pageInfos.get(position).getPageId();
    }

    @Override
    public int getCount() {
        return pageInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        // This can be null when the entry's fragment class is not one that PageInfo knows how to
        // build.
        return pageInfos.get(position).createFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageInfos.get(position).getTitle();
    }
}
