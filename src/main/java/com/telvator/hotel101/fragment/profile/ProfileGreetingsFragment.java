/*
 * Shows the sign-in page for a user who is not logged in and runs login through the app's own
 * screens or one of six social providers. onViewClicked starts each provider's flow, usually by
 * launching an activity for a result. onActivityResult passes every result to the Facebook, VK and
 * Odnoklassniki SDKs and to request-code checks for Google, Yandex, Mail.ru and the login screen.
 * Each social path ends in sendCredentials, which trades the provider token for account data,
 * stores it in SharedStore and notifies the host through LoginCallback. The host activity must
 * implement LoginCallback, because onAttachFragment casts it.
 */
package com.telvator.hotel101.fragment.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.LoginActivity;
import com.telvator.hotel101.activity.RegistrationActivity;
import com.telvator.hotel101.activity.WebAuthActivity;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.account.UserData;
import com.telvator.hotel101.util.SharedStore;
import com.telvator.hotel101.util.StableCallback;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkListener;
import ru.ok.android.sdk.util.OkAuthType;

/**
 * Greetings unauthorized user page
 */
public class ProfileGreetingsFragment extends SuperFragment
    implements GoogleApiClient.OnConnectionFailedListener, OkListener {

  /**
   * Request code for LoginActivity. A RESULT_OK result for it counts as a successful login without
   * going through sendCredentials.
   */
  private static final int REQUEST_CODE_AUTH = 110;

  /**
   * Used both for the Google account picker and for the consent intent from
   * UserRecoverableAuthException, so both results land in the same branch of onActivityResult.
   */
  public static final int REQ_SIGN_IN_REQUIRED = 55664;
  private GoogleApiClient mGoogleApiClient;
  /**
   * Created only when the Facebook flow starts. It stays null before that, which is why
   * onActivityResult checks it before forwarding.
   */
  private CallbackManager callbackManager;
  /**
   * Set in onAttachFragment and used on every successful login.
   */
  private LoginCallback mLoginCallback;
  private Odnoklassniki mOdnoklassniki;

  /**
   * The Facebook SDK's own login button. It is clicked from code in disconnectFromFacebook rather
   * than relied on being tapped.
   */
  @BindView(R.id.fbLoginBtn) LoginButton fbLoginBtn;

  @BindView(R.id.btnLogin) Button mBtnLogin;
  @BindView(R.id.btnRegistration) Button mBtnRegistration;
  @BindView(R.id.tvRules) TextView mTvRules;

  @BindView(R.id.btnYandex) Button mBtnYandex;
  @BindView(R.id.btnVk) Button mBtnVk;
  @BindView(R.id.btnFacebook) Button mBtnFacebook;
  @BindView(R.id.btnGoogle) Button mBtnGoogle;
  @BindView(R.id.btnOk) Button mBtnOk;
  @BindView(R.id.btnMailRu) Button mBtnMailRu;

  @Override public void onCreateFragment(Bundle savedInstanceState) {

  }

  @Override public int onInflateViewFragment() {
    return R.layout.fragment_profile_greetings;
  }

  /**
   * The Google client is null-checked because nothing here guarantees one was built before the
   * first pause.
   */
  @Override public void onPause() {
    super.onPause();
    if (mGoogleApiClient != null) {
      mGoogleApiClient.stopAutoManage(getActivity());
      mGoogleApiClient.disconnect();
    }
  }

  @Override public View onCreateViewFragment(View v) {
    // Html.fromHtml turns the markup in the rules string resource into styled text.
    mTvRules.setText(Html.fromHtml(getString(R.string.title_rules)));
    mTvRules.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.booking-service.example/page/contacts/privacy_and_processing_of_personal_data"));
        startActivity(browserIntent);
      }
    });
    mOdnoklassniki = Odnoklassniki.getInstance();
    return v;
  }

  /**
   * Starts a fresh Facebook login. With no current token, it logs out and sets up the login button
   * at once. With a token, it first sends a Graph API DELETE to /me/permissions/ and does the same
   * setup only when that request completes. In both cases the button is clicked from code, and a
   * successful login passes its token to sendCredentials as "facebook".
   */
  public void disconnectFromFacebook() {

    if (AccessToken.getCurrentAccessToken() == null) {
      LoginManager.getInstance().logOut();
      FacebookSdk.clearLoggingBehaviors();
      FacebookSdk.sdkInitialize(AppMain.getContext());
      LoginManager.getInstance().logOut();
      fbLoginBtn.setReadPermissions("email");
      // A new CallbackManager replaces any earlier one, so the next result forwarded by
      // onActivityResult reaches the callback registered just below.
      callbackManager = CallbackManager.Factory.create();
      fbLoginBtn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
        @Override public void onSuccess(LoginResult loginResult) {
          Log.d("", "");
          sendCredentials(loginResult.getAccessToken().getToken(), null, "facebook");
        }

        @Override public void onCancel() {
          Log.d("", "");
        }

        @Override public void onError(FacebookException exception) {
          Log.d("", "");
        }
      });
      // callOnClick runs the button's own handler, which starts the SDK login with the "email"
      // read permission set above.
      fbLoginBtn.callOnClick();
      return;
    }
    // onCompleted is where the setup continues; it does not look at graphResponse, so login starts
    // whether or not the DELETE succeeded.
    new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null,
        HttpMethod.DELETE, new GraphRequest.Callback() {
      @Override public void onCompleted(GraphResponse graphResponse) {
        FacebookSdk.clearLoggingBehaviors();
        FacebookSdk.sdkInitialize(AppMain.getContext());
        LoginManager.getInstance().logOut();
        fbLoginBtn.setReadPermissions("email");
        callbackManager = CallbackManager.Factory.create();
        fbLoginBtn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
          @Override public void onSuccess(LoginResult loginResult) {
            Log.d("", "");
            sendCredentials(loginResult.getAccessToken().getToken(), null, "facebook");
          }

          @Override public void onCancel() {
            Log.d("", "");
          }

          @Override public void onError(FacebookException exception) {
            Log.d("", "");
          }
        });
        fbLoginBtn.callOnClick();
      }
    }).executeAsync();
  }

  @Override public void onAttachFragment(final Activity activity) {
    // The cast is unchecked, so a host activity that does not implement LoginCallback throws
    // ClassCastException here.
    mLoginCallback = (LoginCallback) activity;
  }

  @OnClick({
      R.id.btnLogin, R.id.btnRegistration,
      R.id.btnVk, R.id.btnYandex, R.id.btnGoogle, R.id.btnFacebook, R.id.btnOk, R.id.btnMailRu
  }) public void onViewClicked(View view) {
    // Each branch only starts a flow. Results arrive later through onActivityResult or, for
    // Odnoklassniki, through onSuccess and onError.
    switch (view.getId()) {
      case R.id.btnLogin:
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_AUTH);
        break;
      case R.id.btnRegistration:
        startActivity(new Intent(getActivity(), RegistrationActivity.class));
        break;
      case R.id.btnVk:
        // Logging out first makes VK ask for login again instead of reusing a stored token; the
        // requested scopes are "friends,email".
        VKSdk.logout();
        VKSdk.login(getActivity(), "friends,email");
        break;
      case R.id.btnYandex:
        // Request code 1001 pairs with the "yandex" branch at the end of onActivityResult, just as
        // 1002 below pairs with "mailru".
        startActivityForResult(WebAuthActivity.newIntent(getActivity(), 1), 1001);
        break;
      case R.id.btnGoogle:
        // The picker offers only accounts of type "com.google". The resolveActivity check shows a
        // toast instead of throwing when no app can handle the intent.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" },
            false, null, null, null, null);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivityForResult(intent, REQ_SIGN_IN_REQUIRED);
        } else {
          Toast.makeText(getActivity(), "Google sign-in error", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.btnFacebook:
        disconnectFromFacebook();
        break;
      case R.id.btnOk:
        // Clearing tokens first forces a new authorization instead of reusing stored ones.
        mOdnoklassniki.clearTokens();
        mOdnoklassniki.requestAuthorization(getActivity(), "okauth://okYOUR_OK_APP_ID", OkAuthType.ANY, "VALUABLE_ACCESS", "LONG_ACCESS_TOKEN");
        break;
      case R.id.btnMailRu:
        startActivityForResult(WebAuthActivity.newIntent(getActivity(), 2), 1002);
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    if (requestCode == REQUEST_CODE_AUTH && resultCode == Activity.RESULT_OK) {
      // A successful LoginActivity result notifies the host directly; no token is exchanged here.
      mLoginCallback.onLoginSuccessful();
    }
    // The VK handler is called for every result and reacts only to VK's own request. A VK login
    // that fails shows the authorization-error toast.
    VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
          @Override
          public void onResult(VKAccessToken res) {
            Log.d("Profile", "");
            sendCredentials(res.accessToken, null, "vk");
          }

          @Override
          public void onError(VKError error) {
            showToast(getString(R.string.title_authorization_error));
          }
        });

    // data is null when the picker is dismissed, and then nothing happens. A picked account
    // returns its name and type as extras, which are rebuilt into an Account below.
    if (requestCode == REQ_SIGN_IN_REQUIRED && data != null) {
      final String authAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
      final String accountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
      final Account account = new Account(authAccount, accountType);
      // GoogleAuthUtil.getToken blocks on network I/O and must not run on the main thread, hence
      // the AsyncTask.
      class RetrieveTokenTask extends AsyncTask<String, Void, String> {

        @Override protected String doInBackground(String... params) {
          try {
            return GoogleAuthUtil.getToken(getActivity(), account, "oauth2:profile email");
          } catch (IOException transientEx) {
            // Network or server error
            Log.e("FS", transientEx.getMessage());
          } catch (UserRecoverableAuthException e) {
            // Recover (with e.getIntent())
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              // The consent intent is started on the main thread with REQ_SIGN_IN_REQUIRED, so its
              // result comes back into this same branch and a new token request is made.
              @Override public void run() {
                getActivity().startActivityForResult(e.getIntent(), REQ_SIGN_IN_REQUIRED);
              }
            });
          } catch (GoogleAuthException authEx) {
            Log.e("FS", authEx.getMessage());
          }
          // Every failure path returns null, so onPostExecute sends nothing and shows no error.
          return null;
        }

        @Override protected void onPostExecute(String token) {
          if (!TextUtils.isEmpty(token)) {
            sendCredentials(token, null, "google");
          }
        }

      }

      new RetrieveTokenTask().execute();
    }

    // Odnoklassniki reports its outcome to this fragment as OkListener, through onSuccess or
    // onError.
    if (mOdnoklassniki.isActivityRequestOAuth(requestCode)) {
      mOdnoklassniki.onAuthActivityResult(requestCode, resultCode, data,
          this);
    }

    // Both web-auth flows return the provider token in the "extra_token" extra, and only on
    // RESULT_OK.
    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      sendCredentials(data.getStringExtra("extra_token"), null, "yandex");
    }

    if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
      sendCredentials(data.getStringExtra("extra_token"), null, "mailru");
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    Log.d("onConnectionFailed", "onConnectionFailed:" + connectionResult);
  }

  /**
   * Called by the Odnoklassniki SDK after authorization; the "access_token" field of the JSON is
   * passed on as an "odnoklassniki" login.
   */
  @Override public void onSuccess(JSONObject json) {
    sendCredentials(json.optString("access_token"), null, "odnoklassniki");
  }

  @Override public void onError(String s) {
    Log.d("", "");
  }


  /**
   * tokenSecret is null in every call in this class, and name is both the provider sent to the
   * server and the analytics "method". The progress dialog is closed on both success and error.
   * Account data is stored and the host notified only when the body carries no error text.
   */
  private void sendCredentials(String token, String tokenSecret, final String name) {
    showProgressDialog();
    AppMain.getAccountClient().socialLogin(token, tokenSecret, name)
        .enqueue(new StableCallback<UserData>() {
          @Override public void onSuccess(Call<UserData> call, Response<UserData> response) {
            closeProgressDialog();
            // TextUtils.isEmpty treats a null error the same as an empty one, so a response with
            // no error field counts as success.
            if (TextUtils.isEmpty(response.body().getError())) {
              Map<String, Object> logEvent = new HashMap<>();
              logEvent.put("method", name);

              Bundle bundle = new Bundle();
              bundle.putString("method", name);

              YandexMetrica.reportEvent("event_sign_up", logEvent);
              FirebaseAnalytics.getInstance(getActivity()).logEvent("event_sign_up", bundle);
              // The whole UserData body is stored as Gson JSON, and the access and refresh tokens
              // are stored under separate keys.
              SharedStore.getInstance()
                  .setData("PREFERENCES_ACCOUNT_DATA",
                      new Gson().toJson(response.body()));
              SharedStore.getInstance()
                  .setData("PREFERENCES_AUTHORIZATION",
                      response.body().getOauth_credentials().getAccess_token());
              SharedStore.getInstance()
                  .setData("PREFERENCES_REFRESH_TOKEN",
                      response.body().getOauth_credentials().getRefresh_token());
              mLoginCallback.onLoginSuccessful();
            }
          }

          @Override public void onError(Call<UserData> call, Throwable t) {
            closeProgressDialog();
          }
        });
  }

  /**
   * Implemented by the host activity and called after a successful login, either from
   * LoginActivity's result or from sendCredentials.
   */
  public interface LoginCallback {
    void onLoginSuccessful();
  }
}
