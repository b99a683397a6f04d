/*
 * Binds ProfileGreetingsFragment's views from an inflated layout. The constructor looks up each id
 * in source and stores the view in the matching fragment field. For the eight account and social
 * buttons it also installs a click listener that forwards each click to target.onViewClicked,
 * passing the clicked view. Besides assigning the fragment fields, the constructor keeps its own
 * reference to each clickable view so unbind can detach the listeners later. unbind can succeed
 * once per instance: it nulls the fragment's fields and this object's view references, and a
 * second call throws.
 */
package com.telvator.hotel101.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.telvator.hotel101.R;

public class ProfileGreetingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private ProfileGreetingsFragment target;

  /**
   * Clickable views are held here as well as in the fragment's fields, so unbind can still remove
   * their listeners after it has nulled the fragment's fields.
   */
  private View mBtnVkView;

  private View mBtnGoogleView;

  private View mBtnMailRuView;

  private View mBtnFacebookView;

  private View mBtnYandexView;

  private View mBtnOkView;

  private View mBtnRegistrationView;

  private View mBtnLoginView;

  /**
   * Each required lookup throws if source lacks the id or the view is not of the requested type,
   * and the quoted text names the field and method in the message. The layout must therefore
   * contain every id used here. All eight buttons share one handler, so onViewClicked has to tell
   * them apart by the view's id.
   */
  public ProfileGreetingsFragment_ViewBinding(final ProfileGreetingsFragment target, View source) {
    this.target = target;

    View view;
    target.mTvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'mTvRules'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnVk, "field 'mBtnVk' and method 'onViewClicked'");
    target.mBtnVk = Utils.castView(view, R.id.btnVk, "field 'mBtnVk'", Button.class);
    mBtnVkView = view;
    // The listener passes the clicked view through unchanged, which lets the shared handler switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogle, "field 'mBtnGoogle' and method 'onViewClicked'");
    target.mBtnGoogle = Utils.castView(view, R.id.btnGoogle, "field 'mBtnGoogle'", Button.class);
    mBtnGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMailRu, "field 'mBtnMailRu' and method 'onViewClicked'");
    target.mBtnMailRu = Utils.castView(view, R.id.btnMailRu, "field 'mBtnMailRu'", Button.class);
    mBtnMailRuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacebook, "field 'mBtnFacebook' and method 'onViewClicked'");
    target.mBtnFacebook = Utils.castView(view, R.id.btnFacebook, "field 'mBtnFacebook'", Button.class);
    mBtnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYandex, "field 'mBtnYandex' and method 'onViewClicked'");
    target.mBtnYandex = Utils.castView(view, R.id.btnYandex, "field 'mBtnYandex'", Button.class);
    mBtnYandexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
    mBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegistration, "field 'mBtnRegistration' and method 'onViewClicked'");
    target.mBtnRegistration = Utils.castView(view, R.id.btnRegistration, "field 'mBtnRegistration'", Button.class);
    mBtnRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    mBtnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fbLoginBtn is only assigned. No listener is set on it here, so its clicks never reach
    // onViewClicked.
    target.fbLoginBtn = Utils.findRequiredViewAsType(source, R.id.fbLoginBtn, "field 'fbLoginBtn'", LoginButton.class);
  }

  @Override
  public void unbind() {
    ProfileGreetingsFragment target = this.target;
    // A null target means unbind already ran. Failing here stops a second pass from calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views.
    target.mTvRules = null;
    target.mBtnVk = null;
    target.mBtnGoogle = null;
    target.mBtnMailRu = null;
    target.mBtnFacebook = null;
    target.mBtnYandex = null;
    target.mBtnOk = null;
    target.mBtnRegistration = null;
    target.mBtnLogin = null;
    target.fbLoginBtn = null;

    // Each anonymous listener captures target. Clearing the listener breaks the path from the view
    // back to the fragment.
    mBtnVkView.setOnClickListener(null);
    mBtnVkView = null;
    mBtnGoogleView.setOnClickListener(null);
    mBtnGoogleView = null;
    mBtnMailRuView.setOnClickListener(null);
    mBtnMailRuView = null;
    mBtnFacebookView.setOnClickListener(null);
    mBtnFacebookView = null;
    mBtnYandexView.setOnClickListener(null);
    mBtnYandexView = null;
    mBtnOkView.setOnClickListener(null);
    mBtnOkView = null;
    mBtnRegistrationView.setOnClickListener(null);
    mBtnRegistrationView = null;
    mBtnLoginView.setOnClickListener(null);
    mBtnLoginView = null;
  }
}
