// Stand-in activity for the VK SDK's log-in screen (started by the stand-in VKSdk.login). It shows
// nothing and finishes at once with RESULT_OK and a new access token "<account id>:<random>", as
// the stand-in account 1234567 signed in.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class VKStandInLoginActivity extends Activity {
  static final String EXTRA_ACCESS_TOKEN = "access_token";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN,
        "1234567:" + UUID.randomUUID().toString().replace("-", "")));
    finish();
  }
}
