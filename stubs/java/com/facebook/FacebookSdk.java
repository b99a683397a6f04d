// Stand-in for the Facebook SDK's FacebookSdk: the set-up calls the app makes are accepted and do
// nothing (the stand-in needs no app id and logs nothing).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  private FacebookSdk() {}

  public static void sdkInitialize(Context applicationContext) {
  }

  public static void clearLoggingBehaviors() {
  }
}
