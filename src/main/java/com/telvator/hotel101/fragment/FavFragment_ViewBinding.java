/*
 * Fills FavFragment's seven view fields from the inflated layout and links the sign-in button and
 * the map row to their click methods, then reverses all of it in unbind. Every lookup is required,
 * so a layout missing any id fails during binding. Views that are also click targets are cast from
 * the same found view.
 */
package com.telvator.hotel101.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  private View btnAuthView;

  private View llOpenOnMapView;

  @UiThread
  public FavFragment_ViewBinding(final FavFragment target, View source) {
    this.target = target;

    View view;
    target.mRvFav = Utils.findRequiredViewAsType(source, R.id.rvFav, "field 'mRvFav'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlItems = Utils.findRequiredViewAsType(source, R.id.llItems, "field 'mLlItems'", LinearLayout.class);
    // The button view is also kept here, so unbind can detach its listener after the fragment's
    // field is nulled.
    view = Utils.findRequiredView(source, R.id.btnAuth, "field 'mBtnAuth' and method 'onAuthClicked'");
    target.mBtnAuth = Utils.castView(view, R.id.btnAuth, "field 'mBtnAuth'", Button.class);
    btnAuthView = view;
    // Clicks pass through a debouncing listener, which suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClicked();
      }
    });
    target.mLlAuth = Utils.findRequiredViewAsType(source, R.id.llAuth, "field 'mLlAuth'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llOpenOnMap, "field 'mLlOpenOnMap' and method 'onViewClicked'");
    target.mLlOpenOnMap = Utils.castView(view, R.id.llOpenOnMap, "field 'mLlOpenOnMap'", LinearLayout.class);
    llOpenOnMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the field be cleared first while the fragment's view fields
    // are still nulled; a second unbind throws.
    FavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFav = null;
    target.mToolbar = null;
    target.mLlItems = null;
    target.mBtnAuth = null;
    target.mLlAuth = null;
    target.mLlOpenOnMap = null;
    target.mTvEmpty = null;

    // The listeners are removed so the views keep no reference back to the fragment.
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    llOpenOnMapView.setOnClickListener(null);
    llOpenOnMapView = null;
  }
}
