/*
 * Keeps a row of tabs in step with a ViewPager whose adapter must be a FragmentPageAdapter.
 * setViewPager clears the strip, installs an internal page listener and builds one tab per page.
 * Each tab is a custom inflated layout or a default bold TextView, and every tab is one
 * screen-width share wide. Page events move the strip's indicator, scroll the row so the active
 * tab stays near the left edge and recolor the tabs, and are then forwarded to an optional outside
 * listener. setTabViewIds has to be called before setViewPager, because tabs are built from those
 * ids.
 */
package com.torsatra.tribeescam.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.DisplayUtils;
import com.torsatra.tribeescam.widget.adapter.FragmentPageAdapter;

import java.util.ArrayList;

/**
 * Horizontally scrollable row of tabs that follows a {@link ViewPager}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * A zero layout id means tabs are built with createDefaultTabView; the title and icon ids are
     * used both to fill and to recolor tabs.
     */
    protected int tabLayoutResId;
    protected int tabIconId;
    protected int tabTitleId;

    public interface TabColorizer {

        int getIndicatorColor(int position);

        int getDividerColor(int position);

    }

    /**
     * The only child of this scroll view; its children are the tab views in page order, so child
     * index equals page index.
     */
    protected final TabStrip tabStrip;
    /**
     * Outside listener that receives every event after this layout has handled it.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener;
    protected Context context;
    protected ViewPager viewPager;
    /**
     * 24dp in pixels, e.g. 48px at density 2; the active tab is kept this far from the left edge.
     */
    protected int tabScrollOffset;
    /**
     * Same views as the strip's children, kept in a list for recoloring; cleared together with the
     * strip.
     */
    private ArrayList<View> tabViews;
    protected class TabClickListener implements OnClickListener {
        @Override
        public void onClick(final View v) {
            // Finds the clicked tab's page by identity against the strip's children, then lets the
            // pager's listener do the scrolling and coloring.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Remembered so onPageSelected can tell a settled selection from one made mid-drag.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            final int tabCount = tabStrip.getChildCount();
            if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
                return;
            }
            tabStrip.setIndicatorPosition(position, positionOffset);

            final View selectedTitle = tabStrip.getChildAt(position);
            // Converts the swipe fraction to pixels so the row glides with the pager. Example:
            // offset 0.5 on a 200px tab gives 100px.
            final int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // While a drag or settle is in progress onPageScrolled already places the indicator;
            // only an idle selection is placed directly here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setIndicatorPosition(position, 0);
                scrollToTab(position, 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            // Colors update on every selection, whatever the scroll state.
            updateTabColors(position);
        }

    }

    public SlidingTabLayout(final Context context) {
        this(context, null);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        tabScrollOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new TabStrip(context);
        // Matches the parent's width so that, together with fillViewport, the strip fills the view
        // when the tabs are narrower.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabViews = new ArrayList<View>();
    }

    /**
     * Scroll to Tab
     * @param tabIndex index of the tab
     * @param extraOffset additional horizontal offset in pixels
     */
    private void scrollToTab(int tabIndex, int extraOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + extraOffset;

            // Only the first tab at rest sits flush at 0. Example: tab 2 with left 400 and offset
            // 48 scrolls to 352.
            if (tabIndex > 0 || extraOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabScrollOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Ripple background from the theme from API 11, and all-caps text from API 14.
        if (Build.VERSION.SDK_INT >= 11) {
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            textView.setAllCaps(true);
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    protected void populateTabStrip() {
        // The cast requires a FragmentPageAdapter, whose getPageIdAt gives each page's icon
        // resource.
        final FragmentPageAdapter adapter = (FragmentPageAdapter) viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            View tabView = null;
            TextView tabTitleView = null;
            ImageView tabIconView = null;
            // Stays -1 for default tabs, so the icon branch below is skipped.
            int iconRes = -1;
            if (tabLayoutResId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
                tabIconView = (ImageView) tabView.findViewById(tabIconId);
                iconRes = adapter.getPageIdAt(i);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
                tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tabTitleView = (TextView) tabView;
            }
            // A positive icon id assumes the custom layout has a view with tabIconId.
            if (iconRes > 0) {
                tabIconView.setImageResource(adapter.getPageIdAt(i));
                tabIconView.setVisibility(View.VISIBLE);
            } else if (tabIconView != null) {
                tabIconView.setVisibility(View.GONE);
            }
            // A null title hides the title view instead of showing empty text.
            if (adapter.getPageTitle(i) != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
                tabTitleView.setVisibility(View.VISIBLE);
            } else {
                tabTitleView.setVisibility(View.GONE);
            }

            tabView.setOnClickListener(tabClickListener);
            Point screenSize = DisplayUtils.getDisplaySize(context);
            // Integer division splits the screen width evenly. Example: 1080 / 4 gives 270px each,
            // and any remainder is dropped.
            tabView.getLayoutParams().width = (screenSize.x) / count ;
            tabStrip.addView(tabView);
            tabViews.add(tabView);
        }
        // The first tab is highlighted after building, whatever page the pager currently shows.
        updateTabColors(0);
    }
    /**
     * 调整当前tab
     * @param tabIndex
     */
    public void setCurrentTab(int tabIndex){
        viewPager.setCurrentItem(tabIndex, true);
    }

    /**
     * Must run before setViewPager; changing the ids later does not rebuild existing tabs.
     */
    public void setTabViewIds(int tabLayoutResId, int tabTitleId, int tabIconId){
        this.tabLayoutResId = tabLayoutResId;
        this.tabTitleId = tabTitleId;
        this.tabIconId = tabIconId;
    }

    /**
     * 添加外部的OnPageChangeListener
     * @param pageChangeListener
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener){
        // Registers directly on the pager, next to the internal listener; setViewPager must have
        // set a pager already.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Example: position 1 of 3 gives tab 1 the selected color and full icon alpha, tabs 0 and 2
     * the normal color and half alpha.
     */
    protected void updateTabColors(int position) {
        int tabViewCount = tabViews.size();

        int normalColor = context.getResources().getColor(R.color.TabTint_Normal);
        int selectedColor = context.getResources().getColor(R.color.TabTint_Selected);

        for (int i = 0; i < tabViewCount; i++) {
            View tabView = tabViews.get(i);
            TextView tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            ImageView tabIconView = (ImageView) tabView.findViewById(tabIconId);
            if (position == i) {
                if (tabTitleView != null) {
                    tabTitleView.setTextColor(selectedColor);  // 选中后改变颜色
                }
                if (tabIconView != null) {
                    tabIconView.setAlpha(1.0f);
                }
            } else {
                if (tabTitleView != null) {
                    tabTitleView.setTextColor(normalColor);  // 退出后改变颜色
                }
                if (tabIconView != null) {
                    tabIconView.setAlpha(0.5f);
                }
            }
        }
    }

    /**
     * @return Returns the current selected Tab.
     *
     */
    public int getCurrentTabIndex(){
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Restores the row's scroll to the pager's page once the view has a window.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors passed on to the tab strip's dividers.
     */
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener} that receives the page events
     * forwarded by this layout.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSearchQueryText(String s) {
        viewPager.getCurrentItem();
    }

    /**
     * Sets the colors passed on to the tab strip's selection indicator.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Set the {@link ViewPager} to use with this layout.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clearing both collections first lets the pager be replaced without duplicate tabs.
        tabStrip.removeAllViews();
        tabViews.clear();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // This internal listener replaces any listener previously set through
            // setOnPageChangeListener on the pager, and it forwards events to pageChangeListener.
            viewPager.setOnPageChangeListener(new PageChangeListener());
            populateTabStrip();
        }
    }
}
