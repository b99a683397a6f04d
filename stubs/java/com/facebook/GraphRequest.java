// Stand-in for the Facebook SDK's GraphRequest: no Graph API is reached. executeAsync accepts the
// request (the app's only one revokes the permissions of the current token) and answers its
// callback with a GraphResponse, posted to the main looper as a finished request would be.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class GraphRequest {

  public interface Callback {
    void onCompleted(GraphResponse response);
  }

  private final Callback mCallback;

  public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
      HttpMethod httpMethod, Callback callback) {
    mCallback = callback;
  }

  public void executeAsync() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (mCallback != null) {
          mCallback.onCompleted(new GraphResponse());
        }
      }
    });
  }
}
