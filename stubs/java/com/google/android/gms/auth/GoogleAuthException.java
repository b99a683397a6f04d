// Stand-in for Google Play services' GoogleAuthException: the checked failure of
// GoogleAuthUtil.getToken. The stand-in never throws it.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
  public GoogleAuthException(String message) {
    super(message);
  }
}
