// Stand-in for Google Play services' UserRecoverableAuthException: a token failure the user can
// fix through the intent it carries. The stand-in never throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
  private final Intent mIntent;

  public UserRecoverableAuthException(String message, Intent intent) {
    super(message);
    mIntent = intent;
  }

  public Intent getIntent() {
    return mIntent == null ? null : new Intent(mIntent);
  }
}
