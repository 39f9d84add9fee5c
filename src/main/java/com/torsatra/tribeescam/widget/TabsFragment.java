/*
 * Fragment that puts a list of PageInfo items into a ViewPager and links a SlidingTabLayout to it.
 * Callers set the items, an optional page listener and an initial page before the view is created.
 * onViewCreated then builds the adapter, sets the custom tab ids, connects tabs to pager and
 * applies these settings. selectTab and getPageFragment need that view to exist.
 */
package com.torsatra.tribeescam.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.widget.adapter.FragmentPageAdapter;
import com.torsatra.tribeescam.widget.adapter.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pages in a ViewPager with a SlidingTabLayout above them.
 */

public class TabsFragment extends Fragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Page shown after the view is built; only positive values cause a move.
     */
    int initialPage = 0;
    private List<PageInfo> tabItems = new ArrayList<PageInfo>();

    public PageInfo getTabItem(int position) {
        // Out-of-range positions at the upper end give null rather than throwing.
        if (tabItems != null && tabItems.size() > position) {
            return tabItems.get(position);
        }

        return null;
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Must be set before onViewCreated, because the adapter is built from this list there.
     */
    public void setTabItems(List<PageInfo> tabItems) {
        this.tabItems = tabItems;
    }

    public void setInitialPage(int page) {
        initialPage = page;
    }

    public void selectTab(int pos) {
        if (tabLayout != null) {
            tabLayout.setCurrentTab(pos);
        }
    }
    public Fragment getPageFragment(int index){
        // The cast requires the adapter to extend FragmentPagerAdapter; it fails if the view has
        // not been created.
        return ((FragmentPagerAdapter)viewPager.getAdapter()).getItem(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.main_fragment_tabs, container, false);
        return contentView;
    }
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerContact);
        viewPager.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), tabItems));
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        // Must come before setViewPager, which builds the tabs with these ids.
        tabLayout.setTabViewIds(R.layout.tab_common, R.id.tvTabTitle, R.id.ivTabIcon);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return tabItems.get(position).getTitleRes();
            }

            @Override
            public int getDividerColor(int position) {
                return tabItems.get(position).getIconRes();
            }
        });

        // Added after setViewPager so the pager already exists to receive it.
        if (pageChangeListener != null) {
            tabLayout.addPageChangeListener(pageChangeListener);
        }

        if (initialPage > 0) {
            // Smooth-scrolls to the page; the tab colors follow through the pager's selection
            // event.
            tabLayout.setCurrentTab(initialPage);
        }
    }
}
