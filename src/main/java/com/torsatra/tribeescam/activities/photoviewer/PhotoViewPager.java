/*
 * Updates currentImageView while pages scroll, setting it to the zoomable image view inside the
 * page at the reported scroll position. It also stores an item-click listener whose interface
 * declares no methods.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.torsatra.tribeescam.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class PhotoViewPager extends ViewPager {

  protected OnItemClickListener itemClickListener;
  public SubsamplingScaleImageView currentImageView;

  public PhotoViewPager(Context context) {
    super(context);
  }

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onPageScrolled(int position, float offset, int offsetPixels) {
    super.onPageScrolled(position, offset, offsetPixels);
    PhotoPagerAdapter pagerAdapter = (PhotoPagerAdapter) getAdapter();
    if (pagerAdapter != null) {
      // Pages are found by tag, so a page is picked up only if its view is tagged with an object
      // equal to getFile(position); if no view matches, currentImageView keeps its old value.
      View view = findViewWithTag(pagerAdapter.getFile(position));
      if (view != null) {
        currentImageView = (SubsamplingScaleImageView) view.findViewById(R.id.touch_image_view);
      }
    }
  }


  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public interface OnItemClickListener {
  }

}
