// Stand-in activity for Google Play services' account picker screen (started with the intent
// AccountPicker.newChooseAccountIntent returns). It shows nothing: it picks the first device
// account of an allowed type, or a stand-in Google account when the device has none, and
// finishes at once with RESULT_OK, KEY_ACCOUNT_NAME and KEY_ACCOUNT_TYPE.
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AccountPickerStandInActivity extends Activity {
  static final String EXTRA_ACCOUNT_TYPES = "allowable_account_types";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String[] types = getIntent().getStringArrayExtra(EXTRA_ACCOUNT_TYPES);
    if (types == null || types.length == 0) {
      types = new String[] { "com.google" };
    }
    Account picked = null;
    for (String type : types) {
      Account[] accounts = AccountManager.get(this).getAccountsByType(type);
      if (accounts.length > 0) {
        picked = accounts[0];
        break;
      }
    }
    if (picked == null) {
      picked = new Account("stand-in.user@example.com", types[0]);
    }
    setResult(RESULT_OK, new Intent()
        .putExtra(AccountManager.KEY_ACCOUNT_NAME, picked.name)
        .putExtra(AccountManager.KEY_ACCOUNT_TYPE, picked.type));
    finish();
  }
}
