/*
 * Wires WrongPasswordDialog's btnOk button to its onViewClicked method and removes that link in
 * unbind. The constructor fails if btnOk is missing from the source view, and clicks pass through
 * a debouncing listener.
 */
package com.telvator.hotel101.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class WrongPasswordDialog_ViewBinding implements Unbinder {
  private WrongPasswordDialog target;

  private View btnOkView;

  @UiThread
  public WrongPasswordDialog_ViewBinding(final WrongPasswordDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
