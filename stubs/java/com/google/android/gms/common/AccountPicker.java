// Stand-in for Google Play services' AccountPicker: newChooseAccountIntent returns an explicit
// intent for AccountPickerStandInActivity (declared in the app's manifest), which finishes at
// once with RESULT_OK and the picked account's name and type in AccountManager.KEY_ACCOUNT_NAME
// and KEY_ACCOUNT_TYPE, as the picker's result is read.
package com.google.android.gms.common;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class AccountPicker {
  private AccountPicker() {}

  public static Intent newChooseAccountIntent(Account selectedAccount,
      ArrayList<Account> allowableAccounts, String[] allowableAccountTypes,
      boolean alwaysPromptForAccount, String descriptionOverrideText,
      String addAccountAuthTokenType, String[] addAccountRequiredFeatures,
      Bundle addAccountOptions) {
    Intent intent = new Intent();
    // This call gets no Context, so the app's package comes from the running application.
    intent.setClassName(currentApplication(), AccountPickerStandInActivity.class.getName());
    intent.putExtra(AccountPickerStandInActivity.EXTRA_ACCOUNT_TYPES, allowableAccountTypes);
    return intent;
  }

  private static Context currentApplication() {
    try {
      return (Context) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no running application", e);
    }
  }
}
