/*
 * Connects the three view fields of a bonus history fragment to views in its inflated layout and
 * clears them again on unbind. Each lookup is required, so a layout missing any of the ids fails
 * when binding rather than later when the field is used.
 */
package com.telvator.hotel101.fragment.profile.bonus_program;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class BonusHistoryFragment_ViewBinding implements Unbinder {
  private BonusHistoryFragment target;

  public BonusHistoryFragment_ViewBinding(BonusHistoryFragment target, View source) {
    this.target = target;

    target.mRvBonuses = Utils.findRequiredViewAsType(source, R.id.rvBonuses, "field 'mRvBonuses'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mTvEmpty'", TextView.class);
    target.mLlBonusesList = Utils.findRequiredViewAsType(source, R.id.llBonusesList, "field 'mLlBonusesList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BonusHistoryFragment target = this.target;
    // Dropping the target before nulling the fields makes a second unbind call throw here instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBonuses = null;
    target.mTvEmpty = null;
    target.mLlBonusesList = null;
  }
}
