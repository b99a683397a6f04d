/*
 * Binds UserProfileMainFragment's views and click handlers from an inflated layout. The
 * constructor assigns ten view fields on the fragment and installs listeners on seven clickable
 * views. Four of them call only onViewClicked, tvLogout also fills a field before calling
 * onViewClicked, btnSendAgain calls onBtnSendAgain and then onViewClicked, and tvAnotherAccount
 * calls onAnotherAccountClicked. The clickable views are also held here so unbind can detach their
 * listeners. unbind can succeed once, and a second call throws.
 */
package com.telvator.hotel101.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.hotel101.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and handles the clicks. It becomes null in unbind, which
   * marks the bindings as cleared.
   */
  private UserProfileMainFragment target;

  private View mTvLogoutView;

  private View mBtnSendAgainView;

  private View mTvAnotherAccountView;

  /**
   * Views bound only for clicks have no fragment field, so these references are the only way
   * unbind reaches them.
   */
  private View mLlReviewsView;

  private View mLlSearchHistoryView;

  private View mLlBonusesView;

  private View mBtnEditProfileView;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so the layout
   * must contain all fourteen ids used here.
   */
  public UserProfileMainFragment_ViewBinding(final UserProfileMainFragment target, View source) {
    this.target = target;

    View view;
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'mIvUserImage'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'mTvUserEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tvLogout, "field 'mTvLogout'", TextView.class);
    mTvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlBlockActivation = Utils.findRequiredViewAsType(source, R.id.rlBlockActivation, "field 'mRlBlockActivation'", RelativeLayout.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSendAgain, "field 'mBtnSendAgain', method 'onBtnSendAgain', and method 'onViewClicked'");
    target.mBtnSendAgain = Utils.castView(view, R.id.btnSendAgain, "field 'mBtnSendAgain'", Button.class);
    mBtnSendAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Order matters: onBtnSendAgain disables the button and stores the cooldown before
        // onViewClicked runs. onViewClicked then finds no case for this id.
        target.onBtnSendAgain();
        target.onViewClicked(p0);
      }
    });
    target.mLlSended = Utils.findRequiredViewAsType(source, R.id.llSended, "field 'mLlSended'", LinearLayout.class);
    target.mTvResendTimer = Utils.findRequiredViewAsType(source, R.id.tvResendTimer, "field 'mTvResendTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAnotherAccount, "field 'mTvAnotherAccount' and method 'onAnotherAccountClicked'");
    target.mTvAnotherAccount = Utils.castView(view, R.id.tvAnotherAccount, "field 'mTvAnotherAccount'", TextView.class);
    mTvAnotherAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the dedicated handler runs for this view. onViewClicked never sees it.
        target.onAnotherAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReviews, "method 'onViewClicked'");
    mLlReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSearchHistory, "method 'onViewClicked'");
    mLlSearchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBonuses, "method 'onViewClicked'");
    mLlBonusesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEditProfile, "method 'onViewClicked'");
    mBtnEditProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileMainFragment target = this.target;
    // A null target means unbind already ran. Throwing here stops a second pass from dereferencing
    // the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the layout's views.
    target.mIvUserImage = null;
    target.mTvName = null;
    target.mTvUserEmail = null;
    target.mTvLogout = null;
    target.mRlBlockActivation = null;
    target.mTvMessage = null;
    target.mBtnSendAgain = null;
    target.mLlSended = null;
    target.mTvResendTimer = null;
    target.mTvAnotherAccount = null;

    // The listeners capture target, so clearing them breaks the path from each view back to the
    // fragment.
    mTvLogoutView.setOnClickListener(null);
    mTvLogoutView = null;
    mBtnSendAgainView.setOnClickListener(null);
    mBtnSendAgainView = null;
    mTvAnotherAccountView.setOnClickListener(null);
    mTvAnotherAccountView = null;
    mLlReviewsView.setOnClickListener(null);
    mLlReviewsView = null;
    mLlSearchHistoryView.setOnClickListener(null);
    mLlSearchHistoryView = null;
    mLlBonusesView.setOnClickListener(null);
    mLlBonusesView = null;
    mBtnEditProfileView.setOnClickListener(null);
    mBtnEditProfileView = null;
  }
}
