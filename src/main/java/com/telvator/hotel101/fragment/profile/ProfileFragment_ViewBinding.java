/*
 * Binds the profile fragment's layout to the fragment's fields and routes clicks from thirteen
 * views to the fragment's one onViewClicked handler. The constructor looks up each view by
 * resource id under the source view, checks its widget type and assigns it to the target. Each
 * clickable view is also kept in a field here so its listener can be removed later. unbind
 * reverses all of this, and it may succeed only once per instance.
 */
package com.telvator.hotel101.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

/**
 * Implements Unbinder so the holder can drop every view reference and listener taken here with a
 * single unbind call.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is non-null from construction until unbind, and
   * unbind uses null here to mean the bindings are already cleared.
   */
  private ProfileFragment target;

  /**
   * These thirteen fields duplicate the clickable views. This lets unbind detach their listeners
   * after the fragment's own fields are nulled. btnSavePasswordView has no matching fragment field
   * at all.
   */
  private View etGenderView;
  private View etCountryView;
  private View etDayView;
  private View etMonthView;
  private View etYearView;
  private View btnSaveNotificationsView;
  private View btnVkView;
  private View btnGoogleView;
  private View btnOkView;
  private View btnMailRuView;
  private View btnFacebookView;
  private View btnSaveMainView;
  private View btnSavePasswordView;

  /**
   * Precondition: source must contain a view for every id used below, of the stated type. A
   * missing or mistyped view makes the lookup throw, and the description string passed with it
   * ends up in that exception's message.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a fragment field and a click listener.
    View view;
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'mEtFirstName'", EditText.class);
    // The view is fetched as a plain View and cast in a second step because the same reference is
    // stored in etGenderView for later listener removal.
    view = Utils.findRequiredView(source, R.id.etGender, "field 'mEtGender' and method 'onViewClicked'");
    target.mEtGender = Utils.castView(view, R.id.etGender, "field 'mEtGender'", EditText.class);
    etGenderView = view;
    // DebouncingOnClickListener ignores further clicks until its earlier click has finished being
    // dispatched. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler, so the fragment has to tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'mEtLastName'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
    // The phone field is looked up as MaskedEditText, so the fragment's mEtPhoneNumber field must
    // accept that type.
    target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'mEtCountry' and method 'onViewClicked'");
    target.mEtCountry = Utils.castView(view, R.id.etCountry, "field 'mEtCountry'", EditText.class);
    etCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'mEtCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etDay, "field 'mEtDay' and method 'onViewClicked'");
    target.mEtDay = Utils.castView(view, R.id.etDay, "field 'mEtDay'", EditText.class);
    etDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etMonth, "field 'mEtMonth' and method 'onViewClicked'");
    target.mEtMonth = Utils.castView(view, R.id.etMonth, "field 'mEtMonth'", EditText.class);
    etMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etYear, "field 'mEtYear' and method 'onViewClicked'");
    target.mEtYear = Utils.castView(view, R.id.etYear, "field 'mEtYear'", EditText.class);
    etYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three checkboxes get fields but no listener here, so the fragment only sees their
    // checked state when it reads them.
    target.mChb1 = Utils.findRequiredViewAsType(source, R.id.chb1, "field 'mChb1'", CheckBox.class);
    target.mChb2 = Utils.findRequiredViewAsType(source, R.id.chb2, "field 'mChb2'", CheckBox.class);
    target.mChb3 = Utils.findRequiredViewAsType(source, R.id.chb3, "field 'mChb3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSaveNotifications, "field 'mBtnSaveNotifications' and method 'onViewClicked'");
    target.mBtnSaveNotifications = Utils.castView(view, R.id.btnSaveNotifications, "field 'mBtnSaveNotifications'", Button.class);
    btnSaveNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVk, "field 'mBtnVk' and method 'onViewClicked'");
    target.mBtnVk = Utils.castView(view, R.id.btnVk, "field 'mBtnVk'", Button.class);
    btnVkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogle, "field 'mBtnGoogle' and method 'onViewClicked'");
    target.mBtnGoogle = Utils.castView(view, R.id.btnGoogle, "field 'mBtnGoogle'", Button.class);
    btnGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMailRu, "field 'mBtnMailRu' and method 'onViewClicked'");
    target.mBtnMailRu = Utils.castView(view, R.id.btnMailRu, "field 'mBtnMailRu'", Button.class);
    btnMailRuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacebook, "field 'mBtnFacebook' and method 'onViewClicked'");
    target.mBtnFacebook = Utils.castView(view, R.id.btnFacebook, "field 'mBtnFacebook'", Button.class);
    btnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveMain, "field 'mBtnSaveMain' and method 'onViewClicked'");
    target.mBtnSaveMain = Utils.castView(view, R.id.btnSaveMain, "field 'mBtnSaveMain'", Button.class);
    btnSaveMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'mEtNewPassword'", EditText.class);
    target.mEtNewPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.etNewPasswordRepeat, "field 'mEtNewPasswordRepeat'", EditText.class);
    // This view is bound only for its click. The fragment gets no field for it, and the only
    // reference kept is btnSavePasswordView.
    view = Utils.findRequiredView(source, R.id.btnSavePassword, "method 'onViewClicked'");
    btnSavePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call left target null.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated call stops at the check above instead
    // of touching fields that were already cleared.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view tree while the fragment
    // object itself may stay alive.
    target.mEtFirstName = null;
    target.mEtGender = null;
    target.mEtLastName = null;
    target.mEtEmail = null;
    target.mEtPhoneNumber = null;
    target.mEtCountry = null;
    target.mEtCity = null;
    target.mEtDay = null;
    target.mEtMonth = null;
    target.mEtYear = null;
    target.mChb1 = null;
    target.mChb2 = null;
    target.mChb3 = null;
    target.mBtnSaveNotifications = null;
    target.mBtnVk = null;
    target.mBtnGoogle = null;
    target.mBtnOk = null;
    target.mBtnMailRu = null;
    target.mBtnFacebook = null;
    target.mBtnSaveMain = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtNewPasswordRepeat = null;

    // Each anonymous listener captures target. Setting the listener to null before dropping the
    // holder field stops the views from keeping the fragment reachable.
    etGenderView.setOnClickListener(null);
    etGenderView = null;
    etCountryView.setOnClickListener(null);
    etCountryView = null;
    etDayView.setOnClickListener(null);
    etDayView = null;
    etMonthView.setOnClickListener(null);
    etMonthView = null;
    etYearView.setOnClickListener(null);
    etYearView = null;
    btnSaveNotificationsView.setOnClickListener(null);
    btnSaveNotificationsView = null;
    btnVkView.setOnClickListener(null);
    btnVkView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnMailRuView.setOnClickListener(null);
    btnMailRuView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnSaveMainView.setOnClickListener(null);
    btnSaveMainView = null;
    btnSavePasswordView.setOnClickListener(null);
    btnSavePasswordView = null;
  }
}
