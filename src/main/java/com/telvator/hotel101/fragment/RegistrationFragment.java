/*
 * Shows a registration form with an email field, a password field, a length-based strength
 * indicator and a tap-to-reveal toggle, and submits the form through the account client. The
 * fields must be bound before onCreateViewFragment runs, since it uses them directly. The bound
 * Next button calls onViewClicked. That method validates both fields, shows a progress dialog and
 * sends the request. On success it reports an analytics event and finishes the host activity.
 */
package com.telvator.hotel101.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.response.StatusResponse;
import com.telvator.hotel101.util.StableCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import retrofit2.Call;
import retrofit2.Response;

public class RegistrationFragment extends SuperFragment {

    EditText mEtEmail;
    EditText mEtPassword;
    LinearLayout mLlLevel1;
    LinearLayout mLlLevel2;
    LinearLayout mLlLevel3;
    TextView mTvRules;

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_registration;
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateViewFragment(View view) {
        // The rules text is rendered from an HTML string resource, and a tap anywhere on it opens
        // a fixed web page in whatever app handles ACTION_VIEW.
        mTvRules.setText(Html.fromHtml(getString(R.string.title_registration_text_2)));
        mTvRules.setOnClickListener(view1 -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.lodging-portal.example/page/contacts/privacy_and_processing_of_personal_data"));
            startActivity(i);
        });

        // The toggle below reads getInputType to tell which state is active, so this starting
        // value marks the text as hidden.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Shows the password strength indicator according to the entered length
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Length bands: 1–4 characters show level 1, 5–7 show levels 1–2, and 8 or more
                // show all three. An empty text hides them all.
                if (s.toString().length() == 0) {
                    mLlLevel1.setVisibility(View.GONE);
                    mLlLevel2.setVisibility(View.GONE);
                    mLlLevel3.setVisibility(View.GONE);
                }
                // The four conditions cover disjoint ranges, so exactly one branch runs per
                // change; for example, a length of 5 fails the first two checks and shows levels 1
                // and 2.
                if (s.toString().length() > 0 && s.toString().length() < 5) {
                    mLlLevel1.setVisibility(View.VISIBLE);
                    mLlLevel2.setVisibility(View.GONE);
                    mLlLevel3.setVisibility(View.GONE);
                }
                if (s.toString().length() >= 5 && s.toString().length() < 8) {
                    mLlLevel1.setVisibility(View.VISIBLE);
                    mLlLevel2.setVisibility(View.VISIBLE);
                    mLlLevel3.setVisibility(View.GONE);
                }
                if (s.toString().length() >= 8) {
                    mLlLevel1.setVisibility(View.VISIBLE);
                    mLlLevel2.setVisibility(View.VISIBLE);
                    mLlLevel3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Tapping the right drawable toggles password visibility
        mEtPassword.setOnTouchListener((View v, MotionEvent event) -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable, the order being left,
            // top, right, bottom.
            final int DRAWABLE_RIGHT = 2;

            // Only the finger lift is checked, so a tap flips the state once rather than on both
            // down and up.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // The tap counts when its x position lies within the drawable's width of the
                // field's right edge.
                if(event.getRawX() >= (mEtPassword.getRight() - mEtPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    // When the current type is the password variation, the field switches to plain
                    // text; otherwise it goes back to the password variation, so each tap flips
                    // the state.
                    if(mEtPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    else {
                        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // Returning true consumes the tap on the icon; returning false below leaves
                    // every other touch to the EditText's normal handling.
                    return true;
                }
            }
            return false;
        });

        return view;
    }

    @Override
    public void onAttachFragment(Activity context) {

    }

    public void onViewClicked() {
        // Email is checked before password and each failure returns at once, so at most one field
        // error is shown per tap.
        if (TextUtils.isEmpty(mEtEmail.getText().toString())) {
            mEtEmail.setError(getString(R.string.error_epty_field));
            return;
        }

        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            mEtPassword.setError(getString(R.string.error_epty_field));
            return;
        }

        // The dialog opened here is closed in both callbacks, so every outcome of the request
        // dismisses it.
        showProgressDialog();
        AppMain.getAccountClient().registration(mEtEmail.getText().toString(), mEtPassword.getText().toString()).enqueue(new StableCallback<StatusResponse>() {

            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                YandexMetrica.reportEvent("event_registration");
                FirebaseAnalytics.getInstance(getActivity()).logEvent("event_registration", null);
                closeProgressDialog();

                getActivity().finish();
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }
}
