/*
 * Connects DetailsImagePager's bound fields and click handler to the views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id and stores it in the target's
 * field. Both arrows get a click listener that forwards to onViewClicked, and those arrow views
 * are also kept here so unbind can detach the listeners.
 */
package com.telvator.hotel101.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class DetailsImagePager_ViewBinding implements Unbinder {
  private DetailsImagePager target;

  /**
   * Holds the ivLeft view so unbind can remove its listener; view2131296494 does the same for
   * ivRight.
   */
  private View view2131296478;

  private View view2131296494;

  @UiThread
  public DetailsImagePager_ViewBinding(DetailsImagePager target) {
    // The pager is the root of its own inflated layout, so it serves both as the target and as the
    // view to search.
    this(target, target);
  }

  @UiThread
  public DetailsImagePager_ViewBinding(final DetailsImagePager target, View source) {
    this.target = target;

    View view;
    // A lookup throws if the id is absent from the layout, and the quoted text names the field in
    // that error.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131296478 = view;
    // The debouncing listener ignores rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvImagesCount = Utils.findRequiredViewAsType(source, R.id.tvImagesCount, "field 'mTvImagesCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsImagePager target = this.target;
    // Because target is cleared on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTvImagesCount = null;

    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
