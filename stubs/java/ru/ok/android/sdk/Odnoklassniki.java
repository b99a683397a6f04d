// Stand-in for the OK (Odnoklassniki) SDK's Odnoklassniki: requestAuthorization starts
// OkStandInAuthActivity for a result from the given activity; isActivityRequestOAuth knows that
// request code, and onAuthActivityResult reads the result and answers the app's OkListener:
// RESULT_OK with a token -> onSuccess({"access_token": ...}),
// otherwise onError. createInstance/getInstance keep one instance; clearTokens is accepted (the
// stand-in keeps no session).
package ru.ok.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ok.android.sdk.util.OkAuthType;

public final class Odnoklassniki {
  static final int AUTH_REQUEST_CODE = 0x5A02;
  private static Odnoklassniki sInstance;

  private Odnoklassniki() {}

  public static Odnoklassniki createInstance(Context context, String appId, String appKey) {
    sInstance = new Odnoklassniki();
    return sInstance;
  }

  /** Throws IllegalStateException before createInstance. */
  public static Odnoklassniki getInstance() {
    if (sInstance == null) {
      throw new IllegalStateException("Odnoklassniki.createInstance was not called");
    }
    return sInstance;
  }

  public void clearTokens() {
  }

  /** The stand-in grants whatever scopes are asked for. */
  public void requestAuthorization(Activity activity, String redirectUri, OkAuthType authType,
      String... scopes) {
    activity.startActivityForResult(new Intent(activity, OkStandInAuthActivity.class),
        AUTH_REQUEST_CODE);
  }

  public boolean isActivityRequestOAuth(int requestCode) {
    return requestCode == AUTH_REQUEST_CODE;
  }

  /** False, and no listener call, for results of other requests. */
  public boolean onAuthActivityResult(int requestCode, int resultCode, Intent data,
      OkListener listener) {
    if (!isActivityRequestOAuth(requestCode)) {
      return false;
    }
    String token = data == null ? null
        : data.getStringExtra(OkStandInAuthActivity.EXTRA_ACCESS_TOKEN);
    if (resultCode != Activity.RESULT_OK || token == null) {
      listener.onError(resultCode == Activity.RESULT_CANCELED
          ? "authorization canceled" : "authorization returned no access token");
      return true;
    }
    JSONObject json = new JSONObject();
    try {
      json.put("access_token", token);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    listener.onSuccess(json);
    return true;
  }
}
