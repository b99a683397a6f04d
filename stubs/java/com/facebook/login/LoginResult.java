// Stand-in for the Facebook SDK's LoginResult: the access token of a successful log-in.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
  private final AccessToken mAccessToken;

  LoginResult(AccessToken accessToken) {
    mAccessToken = accessToken;
  }

  public AccessToken getAccessToken() {
    return mAccessToken;
  }
}
