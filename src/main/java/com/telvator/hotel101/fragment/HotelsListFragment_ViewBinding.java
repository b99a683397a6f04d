/*
 * Binds the hotels list screen's views into a HotelsListFragment and removes those bindings on
 * unbind. The constructor looks up each view by id under the given root and assigns typed fields.
 * Six clickable views get debouncing listeners: four are also stored as fragment fields and two
 * are kept only here. All six call the single handler onViewClicked with the clicked view, so the
 * fragment tells them apart by that view. unbind must be called once after construction; it clears
 * the fragment fields, then detaches and drops every listener.
 */
package com.telvator.hotel101.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class HotelsListFragment_ViewBinding implements Unbinder {
  private HotelsListFragment target;

  /**
   * Views holding listeners, kept so unbind can remove them; mBackArrowView and mBtnBackView have
   * no matching fragment field.
   */
  private View mIvMapView;

  private View mIvSortView;

  private View mIvSettingsView;

  private View mTvTitleTextView;

  private View mBackArrowView;

  private View mBtnBackView;

  /**
   * Utils throws IllegalStateException if any id is absent from source or a view is not of the
   * declared class, so the layout and the fragment's fields must agree.
   */
  public HotelsListFragment_ViewBinding(final HotelsListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvHotelsList = Utils.findRequiredViewAsType(source, R.id.rvHotelsList, "field 'mRvHotelsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'mIvMap' and method 'onViewClicked'");
    target.mIvMap = Utils.castView(view, R.id.ivMap, "field 'mIvMap'", ImageView.class);
    mIvMapView = view;
    // Passing p0 through lets one handler serve all six views. p0 is the clicked view itself, so
    // its id identifies which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSort, "field 'mIvSort' and method 'onViewClicked'");
    target.mIvSort = Utils.castView(view, R.id.ivSort, "field 'mIvSort'", ImageView.class);
    mIvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettings, "field 'mIvSettings' and method 'onViewClicked'");
    target.mIvSettings = Utils.castView(view, R.id.ivSettings, "field 'mIvSettings'", ImageView.class);
    mIvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlFloatingMenu = Utils.findRequiredViewAsType(source, R.id.llFloatingMenu, "field 'mLlFloatingMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitleText, "field 'mTvTitleText' and method 'onViewClicked'");
    target.mTvTitleText = Utils.castView(view, R.id.tvTitleText, "field 'mTvTitleText'", TextView.class);
    mTvTitleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cover image, error panel and message text are only stored, with no listener.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'mImgCover'", ImageView.class);
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.llError, "field 'mLlError'", LinearLayout.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    // Method-only binding: no fragment field receives the back arrow or the back button, yet both
    // still reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "method 'onViewClicked'");
    mBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    mBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelsListFragment target = this.target;
    // target is cleared right after this check, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHotelsList = null;
    target.mIvMap = null;
    target.mIvSort = null;
    target.mIvSettings = null;
    target.mLlFloatingMenu = null;
    target.mTvTitleText = null;
    target.mImgCover = null;
    target.mLlError = null;
    target.mTvMessage = null;

    // Removes the listeners that captured the fragment, so detached views cannot call back into it
    // or keep it alive.
    mIvMapView.setOnClickListener(null);
    mIvMapView = null;
    mIvSortView.setOnClickListener(null);
    mIvSortView = null;
    mIvSettingsView.setOnClickListener(null);
    mIvSettingsView = null;
    mTvTitleTextView.setOnClickListener(null);
    mTvTitleTextView = null;
    mBackArrowView.setOnClickListener(null);
    mBackArrowView = null;
    mBtnBackView.setOnClickListener(null);
    mBtnBackView = null;
  }
}
