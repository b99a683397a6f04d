// Stand-in for the Facebook SDK's LoginManager: logInWithReadPermissions starts
// FacebookStandInLoginActivity for a result from the given activity; registerCallback makes the
// app's CallbackManager turn that result into the app's FacebookCallback: RESULT_OK with a token
// -> the token becomes current and onSuccess(LoginResult), RESULT_CANCELED -> onCancel(), else
// onError. logOut clears the current token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public final class LoginManager {
  static final int LOGIN_REQUEST_CODE = 0x5A03;
  private static final LoginManager INSTANCE = new LoginManager();

  private LoginManager() {}

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  public void logOut() {
    AccessToken.setCurrentAccessToken(null);
  }

  /** The stand-in grants whatever permissions are asked for. */
  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    activity.startActivityForResult(new Intent(activity, FacebookStandInLoginActivity.class),
        LOGIN_REQUEST_CODE);
  }

  public void registerCallback(CallbackManager callbackManager,
      final FacebookCallback<LoginResult> callback) {
    if (!(callbackManager instanceof CallbackManager.Registry)) {
      throw new FacebookException("CallbackManager not made by CallbackManager.Factory");
    }
    ((CallbackManager.Registry) callbackManager).register(LOGIN_REQUEST_CODE,
        new CallbackManager.Registry.Handler() {
          @Override public void onActivityResult(int resultCode, Intent data) {
            String token = data == null ? null
                : data.getStringExtra(FacebookStandInLoginActivity.EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_OK && token != null) {
              AccessToken accessToken = new AccessToken(token);
              AccessToken.setCurrentAccessToken(accessToken);
              callback.onSuccess(new LoginResult(accessToken));
            } else if (resultCode == Activity.RESULT_CANCELED) {
              callback.onCancel();
            } else {
              callback.onError(new FacebookException("log-in returned no access token"));
            }
          }
        });
  }
}
