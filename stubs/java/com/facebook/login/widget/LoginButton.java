// Stand-in for the Facebook SDK's LoginButton: a plain Button. A click starts the stand-in
// log-in (LoginManager.logInWithReadPermissions) from the activity the button lives in, with the
// read permissions set; registerCallback routes the result through the app's CallbackManager to
// its FacebookCallback.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {
  private List<String> mReadPermissions = Collections.emptyList();

  public LoginButton(Context context) {
    super(context);
    init();
  }

  public LoginButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LoginManager.getInstance().logInWithReadPermissions(findActivity(), mReadPermissions);
      }
    });
  }

  public void setReadPermissions(String... permissions) {
    mReadPermissions = Arrays.asList(permissions);
  }

  public void registerCallback(CallbackManager callbackManager,
      FacebookCallback<LoginResult> callback) {
    LoginManager.getInstance().registerCallback(callbackManager, callback);
  }

  private Activity findActivity() {
    Context context = getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    throw new FacebookException("LoginButton is not inside an activity");
  }
}
