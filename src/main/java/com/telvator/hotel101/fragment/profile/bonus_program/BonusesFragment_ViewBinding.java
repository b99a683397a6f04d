/*
 * Binds the status text view and the three count text views of a bonuses fragment, and wires the
 * bonus program button to its click handler; unbind undoes both. The button view is kept in the
 * view2131296319 field so that unbind can detach its listener.
 */
package com.telvator.hotel101.fragment.profile.bonus_program;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class BonusesFragment_ViewBinding implements Unbinder {
  private BonusesFragment target;

  private View view2131296319;

  public BonusesFragment_ViewBinding(final BonusesFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails here; the quoted
    // text names the field in that error.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvAllBonuses = Utils.findRequiredViewAsType(source, R.id.tvAllBonuses, "field 'mTvAllBonuses'", TextView.class);
    target.mTvUsedBonuses = Utils.findRequiredViewAsType(source, R.id.tvUsedBonuses, "field 'mTvUsedBonuses'", TextView.class);
    target.mTvAvailableBonuses = Utils.findRequiredViewAsType(source, R.id.tvAvailableBonuses, "field 'mTvAvailableBonuses'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBonusProgram, "method 'onBonusProgramClicked'");
    view2131296319 = view;
    // The debouncing listener drops clicks that arrive before it has re-enabled itself after
    // handling the previous one, so a quick double tap does not start the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBonusProgramClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BonusesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvAllBonuses = null;
    target.mTvUsedBonuses = null;
    target.mTvAvailableBonuses = null;

    // Removing the listener breaks the link from the button back to the fragment before the
    // reference is dropped.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
