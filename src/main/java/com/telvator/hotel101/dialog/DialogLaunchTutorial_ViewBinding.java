/*
 * Connects the tutorial dialog's layout to its fields and handler. The constructor puts the
 * required ivShaker and tvMessage views into mIvShaker and mTvMessage and sends btnOk clicks to
 * onViewClicked through a debouncing listener. unbind sets both fields to null and removes the
 * listener, and it throws if the bindings were already cleared, so each binding can be released
 * only once.
 */
package com.telvator.hotel101.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

public class DialogLaunchTutorial_ViewBinding implements Unbinder {
  private DialogLaunchTutorial target;

  private View btnOkView;

  @UiThread
  public DialogLaunchTutorial_ViewBinding(final DialogLaunchTutorial target, View source) {
    this.target = target;

    View view;
    target.mIvShaker = Utils.findRequiredViewAsType(source, R.id.ivShaker, "field 'mIvShaker'", ImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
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
    // The local copy keeps the target reachable so its fields can be set to null after this.target
    // is cleared.
    DialogLaunchTutorial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShaker = null;
    target.mTvMessage = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
