/*
 * Attaches FilterListFragment to its layout through ButterKnife. Twelve views go into fragment
 * fields, and two views get debounced click listeners: the place chooser row calls
 * onPlaceChooserClicked and the back arrow calls onViewClicked. Each listener targets just one
 * view, so neither handler is given the clicked view. unbind nulls the twelve fields, detaches
 * both listeners and drops the two private view references.
 */
package com.telvator.hotel101.fragment.filters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.telvator.hotel101.R;

public class FilterListFragment_ViewBinding implements Unbinder {
  private FilterListFragment target;

  /**
   * Kept only so unbind can detach the listeners; backArrowView has no matching fragment field.
   */
  private View placeChooserView;
  private View backArrowView;

  public FilterListFragment_ViewBinding(final FilterListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'mRvFilters'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.mIvPlaceIcon = Utils.findRequiredViewAsType(source, R.id.ivPlaceIcon, "field 'mIvPlaceIcon'", ImageView.class);
    target.mTvPlaceName = Utils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'mTvPlaceName'", TextView.class);
    // The place chooser is both a typed field and a click source, so it is fetched once as a View,
    // cast for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.llPlaceChooser, "field 'mLlPlaceChooser' and method 'onPlaceChooserClicked'");
    target.mLlPlaceChooser = Utils.castView(view, R.id.llPlaceChooser, "field 'mLlPlaceChooser'", LinearLayout.class);
    placeChooserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceChooserClicked();
      }
    });
    target.mTvPlaceDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tvPlaceDistanceTitle, "field 'mTvPlaceDistanceTitle'", TextView.class);
    target.mSeekBarDistance = Utils.findRequiredViewAsType(source, R.id.seekBarDistance, "field 'mSeekBarDistance'", CrystalSeekbar.class);
    target.mLlDistance = Utils.findRequiredViewAsType(source, R.id.llDistance, "field 'mLlDistance'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mTvDistanceLeft = Utils.findRequiredViewAsType(source, R.id.tvDistanceLeft, "field 'mTvDistanceLeft'", TextView.class);
    target.mTvDistanceRight = Utils.findRequiredViewAsType(source, R.id.tvDistanceRight, "field 'mTvDistanceRight'", TextView.class);
    // ivBackArrow is bound for its click alone; the lookup is still required, so the layout must
    // contain it.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "method 'onViewClicked'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because this.target is cleared on the first call.
    FilterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFilters = null;
    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mIvPlaceIcon = null;
    target.mTvPlaceName = null;
    target.mLlPlaceChooser = null;
    target.mTvPlaceDistanceTitle = null;
    target.mSeekBarDistance = null;
    target.mLlDistance = null;
    target.mTvEmpty = null;
    target.mTvDistanceLeft = null;
    target.mTvDistanceRight = null;

    // The listeners hold the fragment, so they are detached here; otherwise a click after unbind
    // would still call into it.
    placeChooserView.setOnClickListener(null);
    placeChooserView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
