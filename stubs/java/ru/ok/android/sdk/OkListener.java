// Stand-in for the OK (Odnoklassniki) SDK's OkListener: how an authorization answers.
package ru.ok.android.sdk;

import org.json.JSONObject;

public interface OkListener {
  void onSuccess(JSONObject json);

  void onError(String error);
}
