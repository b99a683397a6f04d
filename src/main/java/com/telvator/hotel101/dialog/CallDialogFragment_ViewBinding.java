/*
 * Binds the call dialog's layout to the fragment. The constructor puts the required etPhoneNumber
 * view, typed as MaskedEditText, into mEtPhoneNumber and makes btnCall taps call onCallClicked
 * through a debouncing listener. unbind clears the field and the listener, and after that the
 * fragment must not touch mEtPhoneNumber.
 */
package com.telvator.hotel101.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class CallDialogFragment_ViewBinding implements Unbinder {
  private CallDialogFragment target;

  private View btnCallView;

  @UiThread
  public CallDialogFragment_ViewBinding(final CallDialogFragment target, View source) {
    this.target = target;

    View view;
    // Binding fails at once if the id is missing or the view has a different type, rather than
    // leaving the field null.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'onCallClicked'");
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNumber = null;

    btnCallView.setOnClickListener(null);
    btnCallView = null;
  }
}
