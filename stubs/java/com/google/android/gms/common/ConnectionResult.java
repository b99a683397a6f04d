// Stand-in for Google Play services' ConnectionResult: the type GoogleApiClient's
// OnConnectionFailedListener receives. The stand-in client never fails, so it carries nothing.
package com.google.android.gms.common;

public final class ConnectionResult {
  private ConnectionResult() {}
}
