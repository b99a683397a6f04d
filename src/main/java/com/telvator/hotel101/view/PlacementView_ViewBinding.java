/*
 * Connects PlacementView's ten bound fields and its click handler to the views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id and stores it in the target's
 * field. The minus and plus buttons also get a click listener that forwards to onViewClicked, and
 * they are kept here so unbind can detach those listeners. After unbind the target's view fields
 * are null.
 */
package com.telvator.hotel101.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class PlacementView_ViewBinding implements Unbinder {
  private PlacementView target;

  /**
   * Holds the ivRemoveNumber view, while view2131296459 holds ivAddNumber; both are kept so unbind
   * can remove their listeners.
   */
  private View view2131296492;

  private View view2131296459;

  @UiThread
  public PlacementView_ViewBinding(PlacementView target) {
    // The view is the root of its own inflated layout, so it is both the target and the view to
    // search.
    this(target, target);
  }

  @UiThread
  public PlacementView_ViewBinding(final PlacementView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'mTvCost'", TextView.class);
    target.mTvOldCost = Utils.findRequiredViewAsType(source, R.id.tvOldCost, "field 'mTvOldCost'", TextView.class);
    target.mTvEconomy = Utils.findRequiredViewAsType(source, R.id.tvEconomy, "field 'mTvEconomy'", TextView.class);
    target.mTvBreakfast = Utils.findRequiredViewAsType(source, R.id.tvBreakfast, "field 'mTvBreakfast'", TextView.class);
    target.mTvRoomsCount = Utils.findRequiredViewAsType(source, R.id.tvRoomsCount, "field 'mTvRoomsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRemoveNumber, "field 'mIvRemoveNumber' and method 'onViewClicked'");
    target.mIvRemoveNumber = Utils.castView(view, R.id.ivRemoveNumber, "field 'mIvRemoveNumber'", ImageView.class);
    view2131296492 = view;
    // Rapid repeat clicks are ignored by the debouncing listener before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRooms = Utils.findRequiredViewAsType(source, R.id.tvRooms, "field 'mTvRooms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAddNumber, "field 'mIvAddNumber' and method 'onViewClicked'");
    target.mIvAddNumber = Utils.castView(view, R.id.ivAddNumber, "field 'mIvAddNumber'", ImageView.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlGuests = Utils.findRequiredViewAsType(source, R.id.llGuests, "field 'mLlGuests'", LinearLayout.class);
    target.mTvPolicies = Utils.findRequiredViewAsType(source, R.id.tvPolicies, "field 'mTvPolicies'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacementView target = this.target;
    // Because target is cleared first, a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCost = null;
    target.mTvOldCost = null;
    target.mTvEconomy = null;
    target.mTvBreakfast = null;
    target.mTvRoomsCount = null;
    target.mIvRemoveNumber = null;
    target.mTvRooms = null;
    target.mIvAddNumber = null;
    target.mLlGuests = null;
    target.mTvPolicies = null;

    // Removing the listeners means the buttons no longer keep the captured target reachable.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
