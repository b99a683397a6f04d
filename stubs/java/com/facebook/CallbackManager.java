// Stand-in for the Facebook SDK's CallbackManager: the app hands it every activity result; it
// passes a result on to the handler registered for that request code (the stand-in
// LoginManager registers one for its log-in request).
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {

  /** True when the result belonged to a registered request. */
  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  class Factory {
    public static CallbackManager create() {
      return new Registry();
    }
  }

  /** The stand-in's manager: one result handler per request code. */
  final class Registry implements CallbackManager {
    public interface Handler {
      void onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Handler> mHandlers = new SparseArray<>();

    public void register(int requestCode, Handler handler) {
      mHandlers.put(requestCode, handler);
    }

    @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      Handler handler = mHandlers.get(requestCode);
      if (handler == null) {
        return false;
      }
      handler.onActivityResult(resultCode, data);
      return true;
    }
  }
}
