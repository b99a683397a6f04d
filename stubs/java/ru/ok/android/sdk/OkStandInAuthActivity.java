// Stand-in activity for the OK (Odnoklassniki) SDK's authorization screen (started by the
// stand-in Odnoklassniki.requestAuthorization). It shows nothing and finishes at once with
// RESULT_OK and a new access token "<account id>:<random>", as the stand-in account
// 570000000001 signed in.
package ru.ok.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class OkStandInAuthActivity extends Activity {
  static final String EXTRA_ACCESS_TOKEN = "access_token";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN,
        "570000000001:" + UUID.randomUUID().toString().replace("-", "")));
    finish();
  }
}
