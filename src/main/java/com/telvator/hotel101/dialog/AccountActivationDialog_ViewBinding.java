/*
 * Connects the activation dialog's layout to its click handler. The constructor finds the required
 * btnSendAgain view and forwards its clicks to onViewClicked through a debouncing listener. unbind
 * detaches that listener and drops both references.
 */
package com.telvator.hotel101.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class AccountActivationDialog_ViewBinding implements Unbinder {
  private AccountActivationDialog target;

  private View btnSendAgainView;

  @UiThread
  public AccountActivationDialog_ViewBinding(final AccountActivationDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSendAgain, "method 'onViewClicked'");
    btnSendAgainView = view;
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
    // The first unbind sets target to null, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnSendAgainView.setOnClickListener(null);
    btnSendAgainView = null;
  }
}
