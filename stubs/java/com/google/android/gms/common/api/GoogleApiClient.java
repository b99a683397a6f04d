// Stand-in for Google Play services' GoogleApiClient: only the members the app names (it declares
// a client it never builds, and implements OnConnectionFailedListener).
package com.google.android.gms.common.api;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public abstract void stopAutoManage(FragmentActivity lifecycleActivity);

  public abstract void disconnect();
}
