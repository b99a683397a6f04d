// Stand-in for the Facebook SDK's AccessToken: the token string of a log-in, and the current
// token (set by a successful stand-in log-in, cleared by LoginManager.logOut).
package com.facebook;

public final class AccessToken {
  private static AccessToken sCurrent;
  private final String mToken;

  public AccessToken(String token) {
    mToken = token;
  }

  public String getToken() {
    return mToken;
  }

  public static AccessToken getCurrentAccessToken() {
    return sCurrent;
  }

  public static void setCurrentAccessToken(AccessToken accessToken) {
    sCurrent = accessToken;
  }
}
