// Stand-in for the VK SDK's VKSdk: login starts VKStandInLoginActivity for a result from the
// given activity; onActivityResult reads that result (its own request code only) and answers the
// app's VKCallback: RESULT_OK with a token -> onResult(VKAccessToken), otherwise onError.
// initialize and logout are accepted (the stand-in keeps no session).
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public final class VKSdk {
  static final int LOGIN_REQUEST_CODE = 0x5A01;

  private VKSdk() {}

  public static void initialize(Context applicationContext) {
  }

  public static void logout() {
  }

  /** The stand-in grants whatever scope is asked for. */
  public static void login(Activity activity, String... scope) {
    activity.startActivityForResult(new Intent(activity, VKStandInLoginActivity.class),
        LOGIN_REQUEST_CODE);
  }

  /** False, and no callback, for results of other requests. */
  public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
      VKCallback<VKAccessToken> callback) {
    if (requestCode != LOGIN_REQUEST_CODE) {
      return false;
    }
    String token = data == null ? null
        : data.getStringExtra(VKStandInLoginActivity.EXTRA_ACCESS_TOKEN);
    if (resultCode == Activity.RESULT_OK && token != null) {
      callback.onResult(new VKAccessToken(token));
    } else {
      callback.onError(new VKError(resultCode == Activity.RESULT_CANCELED
          ? "log-in canceled" : "log-in returned no access token"));
    }
    return true;
  }
}
