/*
 * Shows the signed-in user's profile and routes the profile actions. Each onResume fetches the
 * profile through the account client while a progress dialog is open. The result fills the avatar,
 * name and email, shows the activation block when the account is not activated, and restores a
 * resend-email cooldown kept under PREFERENCES_TIMER as epoch milliseconds. Clicks go to
 * onViewClicked, which opens profile editing, search history or bonuses, or shows the logout
 * dialog. Results from the logout dialog and from search history arrive in onActivityResult and
 * are passed to the hosting activity through LogoutListener, which onAttachFragment requires the
 * activity to implement.
 */
package com.telvator.hotel101.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.BonusProgramActivity;
import com.telvator.hotel101.activity.ProfileActivity;
import com.telvator.hotel101.activity.SearchHistoryActivity;
import com.telvator.hotel101.dialog.LogoutDialog;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.pojo.UserProfile;
import com.telvator.hotel101.pojo.response.BaseResponse;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class UserProfileMainFragment extends SuperFragment {

    @BindView(R.id.ivUserImage)
    CircleImageView mIvUserImage;

    @BindView(R.id.tvName)
    TextView mTvName;

    @BindView(R.id.tvUserEmail)
    TextView mTvUserEmail;

    @BindView(R.id.tvLogout)
    TextView mTvLogout;

    @BindView(R.id.rlBlockActivation)
    RelativeLayout mRlBlockActivation;

    @BindView(R.id.tvMessage)
    TextView mTvMessage;

    @BindView(R.id.btnSendAgain)
    Button mBtnSendAgain;

    @BindView(R.id.llSended)
    LinearLayout mLlSended;

    @BindView(R.id.tvResendTimer)
    TextView mTvResendTimer;

    @BindView(R.id.tvAnotherAccount)
    TextView mTvAnotherAccount;

    /**
     * Hosting activity, set in onAttachFragment. The logout and search-selection paths call it
     * without a null check, except onAnotherAccountClicked.
     */
    private LogoutListener mLogoutListener;
    /**
     * Request code for the search history screen, checked in onActivityResult. It must differ from
     * 100, the code given to the logout dialog.
     */
    private static final int REQUEST_CODE_SEARCH_HISTORY = 1100;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the activation state and the cooldown after the user
        // returns from another screen.
        getProfileData();
    }

    @OnClick(R.id.tvAnotherAccount)
    void onAnotherAccountClicked() {
        // Without a listener nothing happens, not even the local logout. The session is cleared
        // only when the host can react to it.
        if (mLogoutListener != null) {
            SharedStore.getInstance().logout();
            mLogoutListener.onLogoutSuccessfull();
        }
    }

    /**
     * The binding calls this method and then onViewClicked for the same click. onViewClicked has
     * no case for this id, so only this method acts.
     */
    @OnClick(R.id.btnSendAgain)
    void onBtnSendAgain() {
        // Disables resend and shows the cooldown at once, before the request completes. Both
        // callbacks below are empty, so the views stay in this state whether the request succeeds
        // or fails.
        mBtnSendAgain.setEnabled(false);
        mLlSended.setVisibility(View.VISIBLE);
        // The cooldown ends one day from now. For example, a click at 10:00 on the 6th stores the
        // millis of 10:00 on the 7th, which getProfileData later compares against.
        DateTime time = new DateTime(System.currentTimeMillis()).plusDays(1);
        SharedStore.getInstance().setData("PREFERENCES_TIMER", String.valueOf(time.getMillis()));
        mTvResendTimer.setText(String.format("Повторная отправка возможна через не ранее %s", time.toString("dd MMM yyyy, HH:mm")));
        AppMain.getAccountClient().resendConfirmationEmail().enqueue(new StableCallback<BaseResponse>() {
                                                                         @Override
                                                                         public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {
                                                                         }

                                                                         @Override
                                                                         public void onError(Call<BaseResponse> call, Throwable t) {
                                                                         }
                                                                     }
        );
    }

    private void getProfileData() {
        // Both callbacks close the dialog, so every finished request dismisses it.
        showProgressDialog();
        AppMain.getAccountClient().getUserProfile().enqueue(new StableCallback<UserProfile>() {
            @Override
            public void onSuccess(Call<UserProfile> call, retrofit2.Response<UserProfile> response) {
                // The avatar is loaded only when a URL is present. Otherwise the image view keeps
                // what it already shows.
                if (!TextUtils.isEmpty(response.body().getAvatar())) {
                    Picasso.get().load(response.body().getAvatar()).into(mIvUserImage);
                }
                // A missing part becomes an empty string, so the separating space is always there.
                // For example, a first name X with no last name gives "X ".
                mTvName.setText(
                        (!TextUtils.isEmpty(response.body().getFirst_name()) ?
                                response.body().getFirst_name() : "") + " " + (!TextUtils.isEmpty(response.body().getLast_name()) ?
                                response.body().getLast_name() : ""));
                mTvUserEmail.setText(response.body().getEmail());
                // Only a value of 0 shows the activation prompt, which embeds the email in bold.
                // Any other value hides the block.
                if (response.body().getActivated() == 0) {
                    // Show block activation
                    mRlBlockActivation.setVisibility(View.VISIBLE);
                    mTvMessage.setText(Html.fromHtml(String.format("Для активации личного кабинета, пожалуйста," +
                            " перейдите по ссылке в письме, которое мы отправили на <b>%s.</b><br><br>Отправить" +
                            " вам еще раз письмо для активации электронного адреса?", response.body().getEmail())));
                } else {
                    mRlBlockActivation.setVisibility(View.GONE);
                }

                String timer = SharedStore.getInstance().getData("PREFERENCES_TIMER");
                // On a first load with nothing stored, the cooldown is set one day ahead but the
                // button is left enabled. For example, a load at 10:00 on the 6th stores 10:00 on
                // the 7th, and a reload at 12:00 on the 6th disables the button until then.
                if (TextUtils.isEmpty(timer)) {
                    DateTime time = new DateTime(System.currentTimeMillis()).plusDays(1);
                    SharedStore.getInstance().setData("PREFERENCES_TIMER", String.valueOf(time.getMillis()));
                } else {
                    DateTime now = new DateTime();
                    // Compares instants, and Long.valueOf throws on a non-numeric stored value.
                    // Example: stored 6th 10:00. Until then, also on the 6th at 09:00, the button
                    // is disabled.
                    if (now.isBefore(new DateTime(Long.valueOf(timer)))) {
                        mBtnSendAgain.setEnabled(false);
                        mLlSended.setVisibility(View.VISIBLE);
                        // The stored millis are parsed again to show the end time, in the same
                        // format onBtnSendAgain uses.
                        DateTime time = new DateTime(Long.valueOf(timer));
                        mTvResendTimer.setText(String.format("Повторная отправка возможна через не ранее %s", time.toString("dd MMM yyyy, HH:mm")));
                    }
                }

                closeProgressDialog();
            }

            @Override
            public void onError(Call<UserProfile> call, Throwable t) {
                // On failure the views keep their previous contents, and only the progress dialog
                // is closed.
                Log.d("", "");
                closeProgressDialog();
            }
        });

    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateViewFragment(View view) {
        // Reparses the view's current plain text as HTML, so any tags in that text are rendered as
        // formatting.
        mTvAnotherAccount.setText(Html.fromHtml(mTvAnotherAccount.getText().toString()));
        return view;
    }

    @Override
    public void onAttachFragment(Activity context) {
        // The cast throws ClassCastException if the activity does not implement LogoutListener, so
        // every host must implement it.
        mLogoutListener = (LogoutListener) context;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_user_profile_main;
    }

    /**
     * btnSendAgain is listed here and also bound to onBtnSendAgain. No case matches it, so it
     * falls to default, and llReviews matches a case that does nothing.
     */
    @OnClick({R.id.btnEditProfile, R.id.tvLogout, R.id.btnSendAgain, R.id.llReviews, R.id.llSearchHistory, R.id.llBonuses})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnEditProfile:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
            case R.id.tvLogout:
                LogoutDialog dialog = new LogoutDialog();
                // Request code 100 is the value onActivityResult checks before performing the
                // logout.
                dialog.setTargetFragment(this, 100);
                dialog.show(getActivity().getSupportFragmentManager(), "TAG");
                break;
            case R.id.llReviews:
                break;
            case R.id.llSearchHistory:
                intent = new Intent(getActivity(), SearchHistoryActivity.class);
                // Started for a result, so the chosen item comes back under
                // REQUEST_CODE_SEARCH_HISTORY.
                startActivityForResult(intent, REQUEST_CODE_SEARCH_HISTORY);
                break;
            case R.id.llBonuses:
                intent = new Intent(getActivity(), BonusProgramActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs out locally and then notifies the host, in the same order as
        // onAnotherAccountClicked.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            SharedStore.getInstance().logout();
            mLogoutListener.onLogoutSuccessfull();
        }
        if (requestCode == REQUEST_CODE_SEARCH_HISTORY && resultCode == Activity.RESULT_OK) {
            // The result intent must carry a SearchHistoryItem under "extra_search_item" for this
            // cast to succeed. The item is then handed to the host.
            SearchHistoryItem searchHistoryItem = (SearchHistoryItem) data.getSerializableExtra("extra_search_item");
            mLogoutListener.onSearchItemSelected(searchHistoryItem);
        }
    }

    /**
     * Callbacks to the host activity: one after logout, one with the chosen search history item.
     */
    public interface LogoutListener {
        void onLogoutSuccessfull();

        void onSearchItemSelected(SearchHistoryItem item);
    }
}
