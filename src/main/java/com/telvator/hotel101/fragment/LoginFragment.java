/*
 * Shows a login form with email and password and lets the user toggle the password field's input
 * type by tapping its right-hand drawable. On submit it checks both fields and calls the account
 * login endpoint. When the response carries no error, it saves the account JSON and both OAuth
 * tokens to SharedStore, reports a login event to two analytics services and finishes the host
 * activity with RESULT_OK. Views come from @BindView fields, and the login button is wired by
 * @OnClick.
 */
package com.telvator.hotel101.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.account.UserData;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends SuperFragment {
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.etPassword)
    EditText mEtPassword;

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_login;
    }

    @Override
    public View onCreateViewFragment(View contentView) {

        // Tapping the right compound drawable toggles password visibility
        mEtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables() returns left, top, right and bottom in that order, so
                // index 2 is the right drawable.
                final int DRAWABLE_RIGHT = 2;

                // Only the finger-up event is tested, so the toggle fires when the touch is
                // released.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch counts when its screen x is at or past the field's right edge minus
                    // the drawable width. With getRight() at 1000 and a 64-pixel icon, x of 936 or
                    // more toggles.
                    if (event.getRawX() >= (mEtPassword.getRight()
                            - mEtPassword.getCompoundDrawables()[DRAWABLE_RIGHT]
                            .getBounds().width())) {

                        // Flips the input type between plain text and text with the password
                        // variation, setting a transformation method in each branch. The test
                        // compares the whole input type, so any extra flag on the field sends it
                        // to the else branch.
                        if (mEtPassword.getInputType() == (InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {

                            mEtPassword.setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());

                            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);

                        } else {

                            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());

                            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }

                        // Returning true consumes the tap on the icon; every other touch returns
                        // false and keeps the EditText's normal handling.
                        return true;
                    }
                }

                return false;
            }
        });

        return contentView;
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    /**
     * Email is checked before password, and only the first empty one gets an error, with no
     * request sent. With both filled, a progress dialog opens and the login runs asynchronously;
     * both callbacks close the dialog.
     */
    @OnClick(R.id.btnLogin)
    public void onLoginClicked() {
        if (TextUtils.isEmpty(mEtEmail.getText().toString())) {
            mEtEmail.setError(getString(R.string.error_epty_field));
        } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            mEtPassword.setError(getString(R.string.error_epty_field));
        } else {
            showProgressDialog();

            AppMain.getAccountClient()
                    .login(mEtEmail.getText().toString(), mEtPassword.getText().toString())
                    .enqueue(new StableCallback<UserData>(this) {
                        @Override
                        public void onSuccess(Call<UserData> call, Response<UserData> response) {
                            closeProgressDialog();

                            // An empty error string means success. Otherwise nothing else happens
                            // and the form stays open.
                            if (TextUtils.isEmpty(response.body().getError())) {
                                YandexMetrica.reportEvent("event_login");
                                FirebaseAnalytics.getInstance(getActivity())
                                        .logEvent("event_login", null);
                                // Account JSON, access token and refresh token are stored under
                                // fixed string keys, so code that reads them must use the same
                                // keys.
                                SharedStore.getInstance()
                                        .setData("PREFERENCES_ACCOUNT_DATA", new Gson().toJson(response.body()));
                                SharedStore.getInstance()
                                        .setData("PREFERENCES_AUTHORIZATION", response.body()
                                                .getOauth_credentials()
                                                .getAccess_token());
                                SharedStore.getInstance()
                                        .setData("PREFERENCES_REFRESH_TOKEN", response.body()
                                                .getOauth_credentials()
                                                .getRefresh_token());

                                // The result is set before finish so the activity that started
                                // this screen receives RESULT_OK.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(Call<UserData> call, Throwable t) {
                            closeProgressDialog();
                        }
                    });
        }
    }

}
