package com.telvator.hotel101.fragment.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.gson.Gson;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.WebAuthActivity;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.UserProfile;
import com.telvator.hotel101.pojo.account.UserData;
import com.telvator.hotel101.pojo.response.StatusResponse;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkListener;
import ru.ok.android.sdk.util.OkAuthType;

/**
 * Profile settings of the logged-in user (hosted by ProfileActivity, which forwards every activity
 * result here): personal data, e-mail notifications, password, and the social accounts linked to
 * the profile. Gender, country and the birth date are picked from lists, not typed.
 */
public class ProfileFragment extends SuperFragment {

    private static final String TAG = "ProfileFragment";

    /** Google account picker, and the consent screen a token may need. */
    private static final int REQUEST_CODE_GOOGLE = 55664;
    /** WebAuthActivity for Mail.Ru (type 2), as on the greeting screen. */
    private static final int REQUEST_CODE_MAIL_RU = 1002;

    private static final String PROVIDER_VK = "vk";
    private static final String PROVIDER_GOOGLE = "google";
    private static final String PROVIDER_OK = "odnoklassniki";
    private static final String PROVIDER_MAIL_RU = "mailru";
    private static final String PROVIDER_FACEBOOK = "facebook";

    /** The values of UserProfile.gender, in the order of R.array.profile_genders. */
    private static final String[] GENDER_CODES = {"male", "female"};

    private static final int YEARS_BACK = 100;

    EditText mEtFirstName;
    EditText mEtGender;
    EditText mEtLastName;
    EditText mEtEmail;
    MaskedEditText mEtPhoneNumber;
    EditText mEtCountry;
    EditText mEtCity;
    EditText mEtDay;
    EditText mEtMonth;
    EditText mEtYear;
    CheckBox mChb1;
    CheckBox mChb2;
    CheckBox mChb3;
    Button mBtnSaveNotifications;
    Button mBtnVk;
    Button mBtnGoogle;
    Button mBtnOk;
    Button mBtnMailRu;
    Button mBtnFacebook;
    Button mBtnSaveMain;
    EditText mEtOldPassword;
    EditText mEtNewPassword;
    EditText mEtNewPasswordRepeat;

    /** The picked values behind the list fields; "" / 0 = not set. */
    private String mGender = "";
    private String mCountryCode = "";
    private int mBirthDay;
    private int mBirthMonth;
    private int mBirthYear;

    /** provider -> user name of the linked social accounts. */
    private final HashMap<String, String> mLinkedAccounts = new HashMap<>();

    private CallbackManager mCallbackManager;
    private Account mGoogleAccount;

    private List<String> mCountryCodes;
    private List<String> mCountryNames;

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_profile;
    }

    @Override
    public View onCreateViewFragment(View v) {
        showSocialButtons();
        loadProfile();
        return v;
    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    /**
     * Every clickable view of the form (see ProfileFragment_ViewBinding).
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etGender:
                pickGender();
                break;
            case R.id.etCountry:
                pickCountry();
                break;
            case R.id.etDay:
                pickDay();
                break;
            case R.id.etMonth:
                pickMonth();
                break;
            case R.id.etYear:
                pickYear();
                break;
            case R.id.btnSaveMain:
                saveProfile();
                break;
            case R.id.btnSaveNotifications:
                saveNotifications();
                break;
            case R.id.btnSavePassword:
                savePassword();
                break;
            case R.id.btnVk:
                if (!isLinked(PROVIDER_VK)) {
                    // Logging out first makes VK ask for the account instead of reusing a session.
                    VKSdk.logout();
                    VKSdk.login(getActivity(), "friends,email");
                }
                break;
            case R.id.btnGoogle:
                if (!isLinked(PROVIDER_GOOGLE)) {
                    linkGoogle();
                }
                break;
            case R.id.btnOk:
                if (!isLinked(PROVIDER_OK)) {
                    Odnoklassniki odnoklassniki = Odnoklassniki.getInstance();
                    odnoklassniki.clearTokens();
                    odnoklassniki.requestAuthorization(getActivity(), "okauth://okYOUR_OK_APP_ID",
                            OkAuthType.ANY, "VALUABLE_ACCESS", "LONG_ACCESS_TOKEN");
                }
                break;
            case R.id.btnMailRu:
                if (!isLinked(PROVIDER_MAIL_RU)) {
                    startActivityForResult(WebAuthActivity.newIntent(getActivity(), 2), REQUEST_CODE_MAIL_RU);
                }
                break;
            case R.id.btnFacebook:
                if (!isLinked(PROVIDER_FACEBOOK)) {
                    linkFacebook();
                }
                break;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Loading

    private void loadProfile() {
        showProgressDialog();
        AppMain.getAccountClient().getUserProfile().enqueue(new StableCallback<UserProfile>(this) {
            @Override
            public void onSuccess(Call<UserProfile> call, Response<UserProfile> response) {
                closeProgressDialog();
                if (isAdded()) {
                    fillForm(response.body());
                }
            }

            @Override
            public void onError(Call<UserProfile> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private void fillForm(UserProfile profile) {
        mEtFirstName.setText(nonNull(profile.getFirst_name()));
        mEtLastName.setText(nonNull(profile.getLast_name()));
        mEtEmail.setText(nonNull(profile.getEmail()));
        mEtPhoneNumber.setText(nonNull(profile.getPhone()));
        mEtCity.setText(nonNull(profile.getCity_name()));

        mCountryCode = nonNull(profile.getCountry_code()).toUpperCase(Locale.US);
        mEtCountry.setText(countryName(mCountryCode));

        mGender = nonNull(profile.getGender()).toLowerCase(Locale.US);
        mEtGender.setText(genderTitle(mGender));

        mBirthDay = 0;
        mBirthMonth = 0;
        mBirthYear = 0;
        parseBirthDate(profile.getBirth_date());
        showBirthDate();

        UserProfile.Notifications notifications = profile.getNotifications();
        if (notifications != null) {
            mChb1.setChecked(isOn(notifications.getReply()));
            mChb2.setChecked(isOn(notifications.getBonus()));
            mChb3.setChecked(isOn(notifications.getAction()));
        }

        mLinkedAccounts.clear();
        if (profile.getExternal_accounts() != null) {
            for (UserProfile.ExternalAccount account : profile.getExternal_accounts()) {
                String provider = normalizeProvider(account.getProvider());
                if (provider != null) {
                    mLinkedAccounts.put(provider, nonNull(account.getUsername()));
                }
            }
        }
        showSocialButtons();
    }

    /**
     * "yyyy-MM-dd", possibly followed by a time.
     */
    private void parseBirthDate(String birthDate) {
        if (TextUtils.isEmpty(birthDate) || birthDate.length() < 10) {
            return;
        }
        String[] parts = birthDate.substring(0, 10).split("-");
        if (parts.length != 3) {
            return;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            if (year > 0 && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                mBirthYear = year;
                mBirthMonth = month;
                mBirthDay = day;
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, "birth date not understood: " + birthDate);
        }
    }

    private void showBirthDate() {
        mEtDay.setText(mBirthDay > 0 ? String.valueOf(mBirthDay) : "");
        mEtMonth.setText(mBirthMonth > 0 ? getResources().getStringArray(R.array.profile_months)[mBirthMonth - 1] : "");
        mEtYear.setText(mBirthYear > 0 ? String.valueOf(mBirthYear) : "");
    }

    // ---------------------------------------------------------------------------------------------
    // Pickers

    private void pickGender() {
        final String[] titles = getResources().getStringArray(R.array.profile_genders);
        int checked = Arrays.asList(GENDER_CODES).indexOf(mGender);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_title_gender)
                .setSingleChoiceItems(titles, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mGender = GENDER_CODES[which];
                        mEtGender.setText(titles[which]);
                        mEtGender.setError(null);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.profile_button_cancel, null)
                .show();
    }

    private void pickCountry() {
        loadCountries();
        int checked = mCountryCodes.indexOf(mCountryCode);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_title_country)
                .setSingleChoiceItems(mCountryNames.toArray(new String[0]), checked,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCountryCode = mCountryCodes.get(which);
                                mEtCountry.setText(mCountryNames.get(which));
                                mEtCountry.setError(null);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.profile_button_cancel, null)
                .show();
    }

    private void pickDay() {
        int days = daysInMonth(mBirthMonth, mBirthYear);
        String[] items = new String[days];
        for (int i = 0; i < days; i++) {
            items[i] = String.valueOf(i + 1);
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_title_day)
                .setSingleChoiceItems(items, mBirthDay - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBirthDay = which + 1;
                        mEtDay.setError(null);
                        showBirthDate();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.profile_button_cancel, null)
                .show();
    }

    private void pickMonth() {
        String[] items = getResources().getStringArray(R.array.profile_months);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_title_month)
                .setSingleChoiceItems(items, mBirthMonth - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBirthMonth = which + 1;
                        mEtMonth.setError(null);
                        fitDayToMonth();
                        showBirthDate();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.profile_button_cancel, null)
                .show();
    }

    private void pickYear() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        final int[] years = new int[YEARS_BACK + 1];
        String[] items = new String[years.length];
        int checked = -1;
        for (int i = 0; i < years.length; i++) {
            years[i] = currentYear - i;
            items[i] = String.valueOf(years[i]);
            if (years[i] == mBirthYear) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_title_year)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBirthYear = years[which];
                        mEtYear.setError(null);
                        fitDayToMonth();
                        showBirthDate();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.profile_button_cancel, null)
                .show();
    }

    /**
     * 31 February becomes 28 (or 29) February.
     */
    private void fitDayToMonth() {
        int days = daysInMonth(mBirthMonth, mBirthYear);
        if (mBirthDay > days) {
            mBirthDay = days;
        }
    }

    /**
     * The number of days of the month (1-12) in the year; 31 while the month is not known, and
     * 29 for February while the year is not known.
     */
    private static int daysInMonth(int month, int year) {
        if (month < 1) {
            return 31;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year > 0 ? year : 2000);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * All countries by ISO code, named in Russian, in Russian alphabetical order.
     */
    private void loadCountries() {
        if (mCountryCodes != null) {
            return;
        }
        final Locale russian = new Locale("ru");
        final Collator collator = Collator.getInstance(russian);
        List<String> codes = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
        final HashMap<String, String> names = new HashMap<>();
        for (String code : codes) {
            names.put(code, new Locale("", code).getDisplayCountry(russian));
        }
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return collator.compare(names.get(a), names.get(b));
            }
        });
        mCountryCodes = codes;
        mCountryNames = new ArrayList<>();
        for (String code : codes) {
            mCountryNames.add(names.get(code));
        }
    }

    private static String countryName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String name = new Locale("", code).getDisplayCountry(new Locale("ru"));
        return TextUtils.isEmpty(name) ? code : name;
    }

    private String genderTitle(String gender) {
        int index = Arrays.asList(GENDER_CODES).indexOf(gender);
        if (index < 0) {
            return nonNull(gender);
        }
        return getResources().getStringArray(R.array.profile_genders)[index];
    }

    // ---------------------------------------------------------------------------------------------
    // Saving

    private void saveProfile() {
        String firstName = text(mEtFirstName);
        String lastName = text(mEtLastName);
        String email = text(mEtEmail);

        if (TextUtils.isEmpty(firstName)) {
            mEtFirstName.setError(getString(R.string.error_epty_field));
            return;
        }
        if (TextUtils.isEmpty(lastName)) {
            mEtLastName.setError(getString(R.string.error_epty_field));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            mEtEmail.setError(getString(R.string.error_epty_field));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEtEmail.setError(getString(R.string.profile_error_email));
            return;
        }

        String phoneDigits = nonNull(mEtPhoneNumber.getRawText()).replaceAll("[^0-9]", "");
        if (!phoneDigits.isEmpty() && phoneDigits.length() < 10) {
            mEtPhoneNumber.setError(getString(R.string.profile_error_phone));
            return;
        }

        // The birth date is optional, but a started one must be complete.
        String birthDate = "";
        if (mBirthDay > 0 || mBirthMonth > 0 || mBirthYear > 0) {
            if (mBirthDay == 0) {
                mEtDay.setError(getString(R.string.error_epty_field));
                return;
            }
            if (mBirthMonth == 0) {
                mEtMonth.setError(getString(R.string.error_epty_field));
                return;
            }
            if (mBirthYear == 0) {
                mEtYear.setError(getString(R.string.error_epty_field));
                return;
            }
            birthDate = String.format(Locale.US, "%04d-%02d-%02d", mBirthYear, mBirthMonth, mBirthDay);
        }

        HashMap<String, String> post = new HashMap<>();
        post.put("first_name", firstName);
        post.put("last_name", lastName);
        post.put("email", email);
        post.put("phone", phoneDigits.isEmpty() ? "" : "+" + phoneDigits);
        post.put("gender", mGender);
        post.put("country_code", mCountryCode);
        post.put("city_name", text(mEtCity));
        post.put("birth_date", birthDate);

        showProgressDialog();
        AppMain.getAccountClient().updateProfile(post).enqueue(new StableCallback<StatusResponse>(this) {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                closeProgressDialog();
                if (isAdded()) {
                    showToast(R.string.profile_saved);
                }
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private void saveNotifications() {
        HashMap<String, String> post = new HashMap<>();
        post.put("reply", mChb1.isChecked() ? "1" : "0");
        post.put("bonus", mChb2.isChecked() ? "1" : "0");
        post.put("action", mChb3.isChecked() ? "1" : "0");

        showProgressDialog();
        AppMain.getAccountClient().updateNotifications(post).enqueue(new StableCallback<StatusResponse>(this) {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                closeProgressDialog();
                if (isAdded()) {
                    showToast(R.string.profile_notifications_saved);
                }
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private void savePassword() {
        String oldPassword = mEtOldPassword.getText().toString();
        String newPassword = mEtNewPassword.getText().toString();
        String newPasswordRepeat = mEtNewPasswordRepeat.getText().toString();

        if (TextUtils.isEmpty(oldPassword)) {
            mEtOldPassword.setError(getString(R.string.error_epty_field));
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            mEtNewPassword.setError(getString(R.string.error_epty_field));
            return;
        }
        if (TextUtils.isEmpty(newPasswordRepeat)) {
            mEtNewPasswordRepeat.setError(getString(R.string.error_epty_field));
            return;
        }
        if (!newPassword.equals(newPasswordRepeat)) {
            mEtNewPasswordRepeat.setError(getString(R.string.profile_error_passwords_differ));
            return;
        }

        HashMap<String, String> post = new HashMap<>();
        post.put("old_password", oldPassword);
        post.put("new_password", newPassword);
        post.put("new_password_repeat", newPasswordRepeat);

        showProgressDialog();
        AppMain.getAccountClient().updatePassword(post).enqueue(new StableCallback<StatusResponse>(this) {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                closeProgressDialog();
                if (isAdded()) {
                    mEtOldPassword.setText("");
                    mEtNewPassword.setText("");
                    mEtNewPasswordRepeat.setText("");
                    showToast(R.string.profile_password_saved);
                }
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Social accounts

    private void linkGoogle() {
        // The picker offers only accounts of type "com.google".
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                false, null, null, null, null);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_GOOGLE);
        } else {
            showToast(R.string.title_authorization_error);
        }
    }

    private void linkFacebook() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                sendCredentials(loginResult.getAccessToken().getToken(), PROVIDER_FACEBOOK);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook: cancelled");
            }

            @Override
            public void onError(FacebookException exception) {
                if (isAdded()) {
                    showToast(R.string.title_authorization_error);
                }
            }
        });
        // Started from the activity: ProfileActivity hands its result to onActivityResult below.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email"));
    }

    /**
     * Results of the sign-ins: ProfileActivity forwards every result of its own requests (VK, OK,
     * Facebook), and those started by this fragment (Google, Mail.Ru) arrive here directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                sendCredentials(res.accessToken, PROVIDER_VK);
            }

            @Override
            public void onError(VKError error) {
                if (isAdded()) {
                    showToast(R.string.title_authorization_error);
                }
            }
        });

        Odnoklassniki odnoklassniki = Odnoklassniki.getInstance();
        if (odnoklassniki.isActivityRequestOAuth(requestCode)) {
            odnoklassniki.onAuthActivityResult(requestCode, resultCode, data, new OkListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    sendCredentials(json.optString("access_token"), PROVIDER_OK);
                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        showToast(R.string.title_authorization_error);
                    }
                }
            });
        }

        if (requestCode == REQUEST_CODE_GOOGLE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) != null) {
                mGoogleAccount = new Account(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME),
                        data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE) != null
                                ? data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE) : "com.google");
            }
            // Also after the consent screen, which returns no account: the one picked before.
            if (mGoogleAccount != null) {
                new GoogleTokenTask(this, mGoogleAccount).execute();
            }
        }

        if (requestCode == REQUEST_CODE_MAIL_RU && resultCode == Activity.RESULT_OK && data != null) {
            sendCredentials(data.getStringExtra("extra_token"), PROVIDER_MAIL_RU);
        }
    }

    /**
     * Links the provider's account to the logged-in user: the token goes to social_login with the
     * user's authorization, as the greeting screen sends it to log in.
     */
    private void sendCredentials(String token, final String provider) {
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            showToast(R.string.title_authorization_error);
            return;
        }
        showProgressDialog();
        // Built without the fragment: with it, StableCallback answers a refused token with the
        // log-in form's WrongPasswordDialog, which does not fit here. isAdded() is checked below.
        AppMain.getAccountClient().socialLogin(token, null, provider).enqueue(new StableCallback<UserData>() {
            @Override
            public void onSuccess(Call<UserData> call, Response<UserData> response) {
                closeProgressDialog();
                if (!isAdded()) {
                    return;
                }
                UserData userData = response.body();
                if (TextUtils.isEmpty(userData.getError())) {
                    // The session the server answers with replaces the stored one.
                    if (userData.getOauth_credentials() != null) {
                        SharedStore.getInstance().setData("PREFERENCES_ACCOUNT_DATA", new Gson().toJson(userData));
                        SharedStore.getInstance().setData("PREFERENCES_AUTHORIZATION",
                                userData.getOauth_credentials().getAccess_token());
                        SharedStore.getInstance().setData("PREFERENCES_REFRESH_TOKEN",
                                userData.getOauth_credentials().getRefresh_token());
                    }
                    showToast(getString(R.string.profile_social_linked_toast, providerTitle(provider)));
                    loadProfile();
                } else {
                    showToast(userData.getError());
                }
            }

            @Override
            public void onError(Call<UserData> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    /**
     * A linked account is shown on its button; tapping it then only says so (unlinking has no
     * call in the API).
     */
    private boolean isLinked(String provider) {
        if (mLinkedAccounts.containsKey(provider)) {
            showToast(getString(R.string.profile_social_already_linked, providerTitle(provider)));
            return true;
        }
        return false;
    }

    private void showSocialButtons() {
        showSocialButton(mBtnVk, PROVIDER_VK);
        showSocialButton(mBtnGoogle, PROVIDER_GOOGLE);
        showSocialButton(mBtnOk, PROVIDER_OK);
        showSocialButton(mBtnMailRu, PROVIDER_MAIL_RU);
        showSocialButton(mBtnFacebook, PROVIDER_FACEBOOK);
    }

    private void showSocialButton(Button button, String provider) {
        String title = providerTitle(provider);
        if (mLinkedAccounts.containsKey(provider)) {
            String userName = mLinkedAccounts.get(provider);
            button.setText(TextUtils.isEmpty(userName)
                    ? getString(R.string.profile_social_linked, title)
                    : getString(R.string.profile_social_linked_as, title, userName));
            button.setSelected(true);
        } else {
            button.setText(getString(R.string.profile_social_link, title));
            button.setSelected(false);
        }
    }

    private String providerTitle(String provider) {
        switch (provider) {
            case PROVIDER_VK:
                return getString(R.string.profile_provider_vk);
            case PROVIDER_GOOGLE:
                return getString(R.string.profile_provider_google);
            case PROVIDER_OK:
                return getString(R.string.profile_provider_ok);
            case PROVIDER_MAIL_RU:
                return getString(R.string.profile_provider_mail_ru);
            case PROVIDER_FACEBOOK:
                return getString(R.string.profile_provider_facebook);
            default:
                return provider;
        }
    }

    /**
     * The provider names of external_accounts, as social_login takes them; null for a provider
     * without a button here.
     */
    private static String normalizeProvider(String provider) {
        if (provider == null) {
            return null;
        }
        switch (provider.trim().toLowerCase(Locale.US)) {
            case "vk":
            case "vkontakte":
                return PROVIDER_VK;
            case "google":
                return PROVIDER_GOOGLE;
            case "odnoklassniki":
            case "ok":
                return PROVIDER_OK;
            case "mailru":
            case "mail.ru":
            case "mail":
                return PROVIDER_MAIL_RU;
            case "facebook":
            case "fb":
                return PROVIDER_FACEBOOK;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static boolean isOn(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Fetches the Google token off the main thread (GoogleAuthUtil.getToken blocks) and links the
     * account with it. A token that needs the user's consent opens the consent screen, whose
     * result comes back under REQUEST_CODE_GOOGLE.
     */
    private static class GoogleTokenTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<ProfileFragment> mFragment;
        private final Context mContext;
        private final Account mAccount;

        GoogleTokenTask(ProfileFragment fragment, Account account) {
            mFragment = new WeakReference<>(fragment);
            mContext = fragment.getActivity().getApplicationContext();
            mAccount = account;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return GoogleAuthUtil.getToken(mContext, mAccount, "oauth2:profile email");
            } catch (final UserRecoverableAuthException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ProfileFragment fragment = mFragment.get();
                        if (fragment != null && fragment.isAdded() && e.getIntent() != null) {
                            fragment.startActivityForResult(e.getIntent(), REQUEST_CODE_GOOGLE);
                        }
                    }
                });
            } catch (GoogleAuthException e) {
                Log.e(TAG, "google token: " + e.getMessage());
            } catch (IOException e) {
                // Network or server error.
                Log.e(TAG, "google token: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String token) {
            ProfileFragment fragment = mFragment.get();
            if (fragment != null && !TextUtils.isEmpty(token)) {
                fragment.sendCredentials(token, PROVIDER_GOOGLE);
            }
        }
    }
}
