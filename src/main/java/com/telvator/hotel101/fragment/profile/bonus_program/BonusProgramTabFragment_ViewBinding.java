/*
 * Binds the tab strip and the view pager of a bonus program tab fragment to their layout ids and
 * nulls them on unbind. Unbind may be called only once per binding; a second call throws.
 */
package com.telvator.hotel101.fragment.profile.bonus_program;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.telvator.hotel101.R;

public class BonusProgramTabFragment_ViewBinding implements Unbinder {
  private BonusProgramTabFragment target;

  public BonusProgramTabFragment_ViewBinding(BonusProgramTabFragment target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mVPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mVPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BonusProgramTabFragment target = this.target;
    // The target is cleared before the fields are, which is what enforces the one-call rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mVPager = null;
  }
}
