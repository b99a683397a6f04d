/*
 * Loads the user's profile into a form, saves its three sections separately and links social
 * accounts. loadProfile fills the fields from the server, turning gender, country and birth-date
 * codes into the Russian texts shown, and saveProfile turns them back. Every save goes through
 * save, which shows a progress dialog and, on success, a toast. A social button starts that
 * provider's own log-in. The answer comes back through onActivityResult, which checks each SDK and
 * request code and passes any token found to link. link then reloads the profile so the button
 * shows the linked account.
 */
package com.telvator.hotel101.fragment.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.WebAuthActivity;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.UserProfile;
import com.telvator.hotel101.pojo.account.UserData;
import com.telvator.hotel101.pojo.response.StatusResponse;
import com.telvator.hotel101.util.StableCallback;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.util.Arrays;
import java.util.Calendar;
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
 * Profile settings (ProfileActivity forwards its activity results here): personal data,
 * notifications, password and the linked social accounts.
 */
public class ProfileFragment extends SuperFragment {

    /**
     * Request codes matched in onActivityResult. Google's account picker and its consent screen
     * share the first; the Mail.ru web log-in uses the second.
     */
    private static final int REQUEST_CODE_GOOGLE = 55664;
    private static final int REQUEST_CODE_MAIL_RU = 1002;

    /** In the order of R.array.profile_genders. */
    private static final List<String> GENDERS = Arrays.asList("male", "female");
    /**
     * Countries offered in the country picker, as ISO codes; the field shows their Russian names.
     */
    private static final String[] COUNTRIES = {"RU", "BY", "KZ", "UA", "AM", "AZ", "GE", "KG", "MD", "UZ"};
    /**
     * Country names are always shown in Russian, whatever the device locale, so countryCode can
     * match a shown name back to its code.
     */
    private static final Locale RUSSIAN = new Locale("ru");

    /** In the order of the social buttons. */
    private static final List<String> PROVIDERS = Arrays.asList("vk", "google", "odnoklassniki", "mailru", "facebook");
    /**
     * The title string for each entry of PROVIDERS, at the same index.
     */
    private static final int[] PROVIDER_TITLES = {R.string.profile_provider_vk, R.string.profile_provider_google,
            R.string.profile_provider_ok, R.string.profile_provider_mail_ru, R.string.profile_provider_facebook};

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

    /**
     * Receives Facebook's log-in result when onActivityResult forwards it.
     */
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();
    /**
     * Kept for the consent screen's round trip: that second result has no account name, so the
     * account chosen in the picker is reused.
     */
    private Account mGoogleAccount;

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {

    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_profile;
    }

    @Override
    public View onCreateViewFragment(View v) {
        // The profile is requested each time the view is created.
        loadProfile();
        return v;
    }

    @Override
    public void onAttachFragment(Activity activity) {

    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etGender:
                // Gender is shown as text from R.array.profile_genders, and GENDERS maps the same
                // index to the server value.
                pick(mEtGender, getResources().getStringArray(R.array.profile_genders));
                break;
            case R.id.etCountry:
                // The picker lists the Russian names of COUNTRIES, in that order.
                String[] names = new String[COUNTRIES.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = countryName(COUNTRIES[i]);
                }
                pick(mEtCountry, names);
                break;
            case R.id.etDay:
                pick(mEtDay, numbers(1, 31));
                break;
            case R.id.etMonth:
                pick(mEtMonth, getResources().getStringArray(R.array.profile_months));
                break;
            case R.id.etYear:
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // Years run from the current year back 100 years, newest first. That is 101
                // entries, because numbers counts down when last is smaller.
                pick(mEtYear, numbers(year, year - 100));
                break;
            case R.id.btnSaveMain:
                saveProfile();
                break;
            case R.id.btnSaveNotifications:
                // Each checkbox is sent as "1" or "0", the same form loadProfile reads back.
                HashMap<String, String> post = new HashMap<>();
                post.put("reply", mChb1.isChecked() ? "1" : "0");
                post.put("bonus", mChb2.isChecked() ? "1" : "0");
                post.put("action", mChb3.isChecked() ? "1" : "0");
                save(AppMain.getAccountClient().updateNotifications(post), R.string.profile_notifications_saved);
                break;
            case R.id.btnSavePassword:
                savePassword();
                break;
            case R.id.btnVk:
                // The stored VK session is dropped before the log-in starts. The token comes back
                // through VKSdk.onActivityResult.
                VKSdk.logout();
                VKSdk.login(getActivity(), "friends,email");
                break;
            case R.id.btnGoogle:
                // Offers only Google accounts. The chosen name returns to onActivityResult under
                // AccountManager.KEY_ACCOUNT_NAME.
                startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"},
                        false, null, null, null, null), REQUEST_CODE_GOOGLE);
                break;
            case R.id.btnOk:
                // Stored OK tokens are cleared before authorization starts. The answer is handled
                // in onActivityResult, once isActivityRequestOAuth matches the request code.
                Odnoklassniki.getInstance().clearTokens();
                Odnoklassniki.getInstance().requestAuthorization(getActivity(), "okauth://okYOUR_OK_APP_ID",
                        OkAuthType.ANY, "VALUABLE_ACCESS", "LONG_ACCESS_TOKEN");
                break;
            case R.id.btnMailRu:
                // Type 2 selects the Mail.ru page in WebAuthActivity, which returns the token
                // under extra_token.
                startActivityForResult(WebAuthActivity.newIntent(getActivity(), 2), REQUEST_CODE_MAIL_RU);
                break;
            case R.id.btnFacebook:
                // The callback is registered on each tap, before the log-in starts. The result
                // reaches it through mCallbackManager in onActivityResult.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        link(loginResult.getAccessToken().getToken(), "facebook");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email"));
                break;
        }
    }

    private void loadProfile() {
        // The progress dialog is closed in both callbacks.
        showProgressDialog();
        AppMain.getAccountClient().getUserProfile().enqueue(new StableCallback<UserProfile>(this) {
            @Override
            public void onSuccess(Call<UserProfile> call, Response<UserProfile> response) {
                closeProgressDialog();
                UserProfile profile = response.body();
                mEtFirstName.setText(profile.getFirst_name());
                mEtLastName.setText(profile.getLast_name());
                mEtEmail.setText(profile.getEmail());
                mEtPhoneNumber.setText(profile.getPhone());
                mEtCity.setText(profile.getCity_name());
                if (profile.getCountry_code() != null) {
                    mEtCountry.setText(countryName(profile.getCountry_code()));
                }
                // indexOf gives -1 for a null or unknown server gender, and the field then keeps
                // its text.
                int gender = GENDERS.indexOf(profile.getGender());
                if (gender >= 0) {
                    mEtGender.setText(getResources().getStringArray(R.array.profile_genders)[gender]);
                }
                if (profile.getBirth_date() != null) {
                    // For date parts year, "03" and "07", the month field gets the third name of
                    // profile_months. The day field gets 7, because parseInt drops the leading
                    // zero.
                    String[] date = profile.getBirth_date().split("-");
                    mEtYear.setText(date[0]);
                    mEtMonth.setText(getResources().getStringArray(R.array.profile_months)[Integer.parseInt(date[1]) - 1]);
                    mEtDay.setText(String.valueOf(Integer.parseInt(date[2])));
                }
                mChb1.setChecked("1".equals(profile.getNotifications().getReply()));
                mChb2.setChecked("1".equals(profile.getNotifications().getBonus()));
                mChb3.setChecked("1".equals(profile.getNotifications().getAction()));
                // Each linked account replaces the text of the button at the provider's index in
                // PROVIDERS; socialButtons uses the same order. Unknown providers are skipped.
                for (UserProfile.ExternalAccount account : profile.getExternal_accounts()) {
                    int i = PROVIDERS.indexOf(account.getProvider());
                    if (i >= 0) {
                        socialButtons().get(i).setText(getString(R.string.profile_social_linked_as, title(i), account.getUsername()));
                    }
                }
            }

            @Override
            public void onError(Call<UserProfile> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private void saveProfile() {
        // Stops at the first empty required field, which isAnyEmpty has marked with an error.
        if (isAnyEmpty(mEtFirstName, mEtLastName, mEtEmail)) {
            return;
        }
        // The phone text without the mask's formatting. A "+" is added before it is sent.
        String phone = mEtPhoneNumber.getRawText();
        int gender = Arrays.asList(getResources().getStringArray(R.array.profile_genders)).indexOf(mEtGender.getText().toString());
        // Adding 1 to indexOf turns the shown month name into its 1-based number. A name not in
        // the array gives 0.
        int month = Arrays.asList(getResources().getStringArray(R.array.profile_months)).indexOf(mEtMonth.getText().toString()) + 1;
        // The date is built only when month, day and year are all set. Month 3 and day 7 become
        // "-03-07" after the year, zero-padded. Otherwise an empty string is sent.
        String birthDate = month == 0 || mEtDay.length() == 0 || mEtYear.length() == 0 ? ""
                : String.format(Locale.US, "%s-%02d-%02d", mEtYear.getText(), month, Integer.parseInt(mEtDay.getText().toString()));

        HashMap<String, String> post = new HashMap<>();
        post.put("first_name", mEtFirstName.getText().toString());
        post.put("last_name", mEtLastName.getText().toString());
        post.put("email", mEtEmail.getText().toString());
        // Unset optional fields are sent as empty strings rather than left out.
        post.put("phone", phone.isEmpty() ? "" : "+" + phone);
        post.put("gender", gender < 0 ? "" : GENDERS.get(gender));
        // countryCode searches all ISO countries for the Russian name, so any name from the picker
        // maps back. Other text gives "".
        post.put("country_code", countryCode(mEtCountry.getText().toString()));
        post.put("city_name", mEtCity.getText().toString());
        post.put("birth_date", birthDate);
        save(AppMain.getAccountClient().updateProfile(post), R.string.profile_saved);
    }

    private void savePassword() {
        if (isAnyEmpty(mEtOldPassword, mEtNewPassword, mEtNewPasswordRepeat)) {
            return;
        }
        HashMap<String, String> post = new HashMap<>();
        post.put("old_password", mEtOldPassword.getText().toString());
        post.put("new_password", mEtNewPassword.getText().toString());
        post.put("new_password_repeat", mEtNewPasswordRepeat.getText().toString());
        // Only the three password fields are cleared after a successful save; the other saves pass
        // no fields to empty.
        save(AppMain.getAccountClient().updatePassword(post), R.string.profile_password_saved,
                mEtOldPassword, mEtNewPassword, mEtNewPasswordRepeat);
    }

    /** Sends a save request; on success shows the toast and empties the given fields. */
    private void save(Call<StatusResponse> call, final int toast, final EditText... emptied) {
        showProgressDialog();
        call.enqueue(new StableCallback<StatusResponse>(this) {
            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                closeProgressDialog();
                for (EditText field : emptied) {
                    field.setText("");
                }
                showToast(toast);
            }

            @Override
            public void onError(Call<StatusResponse> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }

    private boolean isAnyEmpty(EditText... fields) {
        for (EditText field : fields) {
            // Only the first empty field gets the error. Later fields are not checked until it is
            // filled.
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(getString(R.string.error_epty_field));
                return true;
            }
        }
        return false;
    }

    /** A list to pick the field's value from, titled with the field's hint. */
    private void pick(final EditText field, final String[] items) {
        new AlertDialog.Builder(getActivity()).setTitle(field.getHint()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen entry's text is copied into the field as it is.
                field.setText(items[which]);
            }
        }).show();
    }

    /** The numbers from first to last, counting down when last is smaller. */
    private static String[] numbers(int first, int last) {
        // The length counts both ends: numbers(1, 31) gives 31 entries, and numbers(y, y - 100)
        // gives 101 entries counting down.
        String[] numbers = new String[Math.abs(last - first) + 1];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = String.valueOf(first + (last < first ? -i : i));
        }
        return numbers;
    }

    private static String countryName(String code) {
        // A Locale holding only a country gives that country's name in Russian.
        return new Locale("", code).getDisplayCountry(RUSSIAN);
    }

    private static String countryCode(String name) {
        // A linear search: the first code whose Russian name equals name wins.
        for (String code : Locale.getISOCountries()) {
            if (countryName(code).equals(name)) {
                return code;
            }
        }
        return "";
    }

    private List<Button> socialButtons() {
        // The order must match PROVIDERS and PROVIDER_TITLES, because all three share indexes.
        return Arrays.asList(mBtnVk, mBtnGoogle, mBtnOk, mBtnMailRu, mBtnFacebook);
    }

    private String title(int provider) {
        return getString(PROVIDER_TITLES[provider]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to each SDK in turn. Facebook reads it through mCallbackManager,
        // and VK through VKSdk.onActivityResult.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                link(res.accessToken, "vk");
            }

            @Override
            public void onError(VKError error) {
                showToast(getString(R.string.title_authorization_error));
            }
        });
        // OK handles only results carrying its own request code.
        if (Odnoklassniki.getInstance().isActivityRequestOAuth(requestCode)) {
            Odnoklassniki.getInstance().onAuthActivityResult(requestCode, resultCode, data, new OkListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    link(json.optString("access_token"), "odnoklassniki");
                }

                @Override
                public void onError(String error) {
                }
            });
        }
        // Runs after the account picker and again after the consent screen, which
        // UserRecoverableAuthException starts with the same code.
        if (requestCode == REQUEST_CODE_GOOGLE && resultCode == Activity.RESULT_OK) {
            // The picker names the account; the consent screen that may follow does not.
            if (data != null && data.hasExtra(AccountManager.KEY_ACCOUNT_NAME)) {
                mGoogleAccount = new Account(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME),
                        data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
            }
            // getToken blocks, so it runs off the main thread. onPostExecute then hands the token
            // to link on the main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        return GoogleAuthUtil.getToken(getActivity(), mGoogleAccount, "oauth2:profile email");
                    } catch (final UserRecoverableAuthException e) {
                        // The user must approve access first. The consent screen's result comes
                        // back into this branch, which asks again for the token with the saved
                        // account.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(e.getIntent(), REQUEST_CODE_GOOGLE);
                            }
                        });
                    } catch (Exception e) {
                        // No token: nothing is linked.
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String token) {
                    if (token != null) {
                        link(token, "google");
                    }
                }
            }.execute();
        }
        if (requestCode == REQUEST_CODE_MAIL_RU && resultCode == Activity.RESULT_OK) {
            // WebAuthActivity sets RESULT_OK only together with extra_token.
            link(data.getStringExtra("extra_token"), "mailru");
        }
    }

    /** Links the provider's account to the logged-in user, as the greeting screen logs in with it. */
    private void link(String token, final String provider) {
        showProgressDialog();
        // Without the fragment: with it, a refused token would open the log-in form's WrongPasswordDialog.
        AppMain.getAccountClient().socialLogin(token, null, provider).enqueue(new StableCallback<UserData>() {
            @Override
            public void onSuccess(Call<UserData> call, Response<UserData> response) {
                closeProgressDialog();
                // An error text in the body is shown as it is. Without one, the profile is
                // reloaded so the button shows the new link.
                if (TextUtils.isEmpty(response.body().getError())) {
                    showToast(getString(R.string.profile_social_linked_toast, title(PROVIDERS.indexOf(provider))));
                    loadProfile();
                } else {
                    showToast(response.body().getError());
                }
            }

            @Override
            public void onError(Call<UserData> call, Throwable t) {
                closeProgressDialog();
            }
        });
    }
}
