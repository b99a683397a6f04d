// Stand-in for Google Play services' GoogleAuthUtil: getToken answers for any account and scope
// as a signed-in user, with a new access token "<account name>:<random>" made here (no network,
// no consent step).
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class GoogleAuthUtil {
  private GoogleAuthUtil() {}

  public static String getToken(Context context, Account account, String scope)
      throws IOException, UserRecoverableAuthException, GoogleAuthException {
    return account.name + ":" + UUID.randomUUID().toString().replace("-", "");
  }
}
