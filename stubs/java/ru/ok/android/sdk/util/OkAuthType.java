// Stand-in for the OK (Odnoklassniki) SDK's OkAuthType: the authorization kind the app asks for.
package ru.ok.android.sdk.util;

public enum OkAuthType {
  ANY
}
