/*
 * Connects a RoomImagePager to the views in its layout. The constructor finds the pager, the two
 * arrow images, the two text views and the discount layout by id and stores them in the target's
 * fields. Clicks on either arrow go to the target's onViewClicked. unbind reverses this, and it
 * can run only once.
 */
package com.telvator.hotel101.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class RoomImagePager_ViewBinding implements Unbinder {
  private RoomImagePager target;

  private View view2131296478;

  private View view2131296494;

  public RoomImagePager_ViewBinding(RoomImagePager target) {
    this(target, target);
  }

  public RoomImagePager_ViewBinding(final RoomImagePager target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or has the
    // wrong class, so a layout change fails here rather than as a later null.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    // Kept apart from the target's field because unbind nulls the target's fields first and still
    // needs this view to detach its listener.
    view2131296478 = view;
    // Both arrows share one handler, and onViewClicked tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvImagesCount = Utils.findRequiredViewAsType(source, R.id.tvImagesCount, "field 'mTvImagesCount'", TextView.class);
    target.mTvDiscountSize = Utils.findRequiredViewAsType(source, R.id.tvDiscountSize, "field 'mTvDiscountSize'", TextView.class);
    target.mLlDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'mLlDiscount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomImagePager target = this.target;
    // A second call throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTvImagesCount = null;
    target.mTvDiscountSize = null;
    target.mLlDiscount = null;

    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
