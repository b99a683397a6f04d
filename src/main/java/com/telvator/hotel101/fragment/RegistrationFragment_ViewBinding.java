/*
 * Assigns RegistrationFragment's six view fields from the inflated layout and routes the Next
 * button to onViewClicked, then reverses both in unbind. Each required lookup throws if its id is
 * missing or names a view of another type, and unbind throws if it is called a second time.
 */
package com.telvator.hotel101.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  /**
   * Kept only so unbind can detach the Next button's click listener.
   */
  private View view2131296331;

  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    target.mLlLevel1 = Utils.findRequiredViewAsType(source, R.id.llLevel1, "field 'mLlLevel1'", LinearLayout.class);
    target.mLlLevel2 = Utils.findRequiredViewAsType(source, R.id.llLevel2, "field 'mLlLevel2'", LinearLayout.class);
    target.mLlLevel3 = Utils.findRequiredViewAsType(source, R.id.llLevel3, "field 'mLlLevel3'", LinearLayout.class);
    target.mTvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'mTvRules'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    view2131296331 = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling
    // onViewClicked, which validates the form and submits it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mLlLevel1 = null;
    target.mLlLevel2 = null;
    target.mLlLevel3 = null;
    target.mTvRules = null;

    // The listener is removed before the reference is dropped, so the button no longer holds a
    // closure over the fragment.
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
