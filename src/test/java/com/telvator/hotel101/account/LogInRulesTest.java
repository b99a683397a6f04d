/*
 * Tests the account screens under Robolectric: each test builds a real activity, drives it with
 * clicks, typed text or touch events, then checks the views and what SharedStore holds under keys
 * such as PREFERENCES_ACCOUNT_DATA, PREFERENCES_AUTHORIZATION and PREFERENCES_REFRESH_TOKEN.
 * Server answers arrive asynchronously, so checks that follow a request wait through waitFor with
 * a condition instead of asserting at once. Social log-ins go through webAuthLogIn, which feeds
 * WebAuthActivity a redirect and hands its result back to MenuActivity. Some tests call the
 * account client directly to see what the server holds after the screens acted. SharedStore is
 * reached through getInstance, so what one step stores is what the next screen reads.
 */
package com.telvator.hotel101.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.LoginActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.RegistrationActivity;
import com.telvator.hotel101.activity.WebAuthActivity;
import com.telvator.hotel101.dialog.WrongPasswordDialog;
import com.telvator.hotel101.fragment.profile.ProfileGreetingsFragment;
import com.telvator.hotel101.fragment.profile.UserProfileMainFragment;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Rules of log-in, registration, social log-in and the stored session. */
public class LogInRulesTest extends AccountTestBase {

    /** Empty fields are refused one at a time without a request; a wrong password shows WrongPasswordDialog and keeps the form. */
    @Test
    public void logIn_emptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.etEmail);
        EditText password = login.findViewById(R.id.etPassword);
        // With both fields empty only the e-mail gets an error and the password has none, so
        // validation stops at the first empty field.
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Заполните это поле", email.getError().toString());
        assertNull(password.getError());

        email.setText("ivan.petrov@example.com");
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Заполните это поле", password.getError().toString());

        // A non-empty wrong password passes the local checks, so this click does reach the server;
        // its refusal comes back later, hence the wait for the dialog.
        password.setText("wrong");
        click(login.findViewById(R.id.btnLogin));
        waitFor("wrong password dialog", () -> login.getSupportFragmentManager().findFragmentByTag("TAG") instanceof WrongPasswordDialog);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("TAG");
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(login.isFinishing());
        // A refused log-in must leave no account data behind.
        assertNull(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"));
        // OK must remove the dialog fragment itself, not only hide the dialog, so the lookup by
        // tag then finds nothing.
        click(dialog.getDialog().findViewById(R.id.btnOk));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("TAG"));
    }

    /** Tapping the eye at the password's right edge shows the password, a second tap hides it again. */
    @Test
    public void logIn_eyeIconTogglesPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.etPassword);
        password.setText("secret1");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The touch lands five pixels inside the field's right edge, where the eye icon sits; y =
        // 5 keeps it inside the field's height.
        float x = password.getRight() - 5;
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        password.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The second toggle sends a lone ACTION_UP with no ACTION_DOWN before it, so the field
        // must react to the up event alone.
        password.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 5, 0));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Empty fields are refused; the strength bars follow the length; an e-mail already taken keeps the form open. */
    @Test
    public void register_emptyFieldsStrengthBarsAndTakenEmail() throws Exception {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        EditText email = reg.findViewById(R.id.etEmail);
        EditText password = reg.findViewById(R.id.etPassword);
        click(reg.findViewById(R.id.btnNext));
        assertEquals("Заполните это поле", email.getError().toString());
        email.setText("ivan.petrov@example.com");
        click(reg.findViewById(R.id.btnNext));
        assertEquals("Заполните это поле", password.getError().toString());

        // Length decides the bars: "abcd" (4) shows one, "abcde" (5) and "abcdefg" (7) show two,
        // "abcdefgh" (8) shows three.
        int[] bars = {R.id.llLevel1, R.id.llLevel2, R.id.llLevel3};
        String[] typed = {"abcd", "abcde", "abcdefg", "abcdefgh"};
        int[] shown = {1, 2, 2, 3};
        for (int i = 0; i < typed.length; i++) {
            password.setText(typed[i]);
            for (int b = 0; b < 3; b++) {
                // Bar b is visible exactly when b < shown[i]; for "abcde", shown is 2, so bars 1
                // and 2 are VISIBLE and bar 3 is GONE.
                assertEquals(typed[i] + " bar " + (b + 1), b < shown[i] ? View.VISIBLE : View.GONE,
                        reg.findViewById(bars[b]).getVisibility());
            }
        }

        // This e-mail is the one logIn() uses elsewhere in these tests, so registration is refused
        // and the activity must not finish.
        click(reg.findViewById(R.id.btnNext));
        waitFor("answer", () -> loaded(reg));
        assertFalse(reg.isFinishing());
    }

    /** A provider's account is tied to one user: its first Yandex log-in makes a new user, the next finds him again; another account is another user. */
    @Test
    public void socialLogIn_eachAccountItsOwnUser() throws Exception {
        // The provider's sign-in page and the redirect prefix; each call appends its own access
        // token, so the token picks which Yandex account signs in.
        String page = "https://oauth.yandex.ru/authorize", redirect = "https://oauth.yandex.ru/verification_code#access_token=";
        assertEquals("Пользователь Яндекс", webAuthLogIn(R.id.btnYandex, page, redirect + "ya-1&token_type=bearer"));
        // Adds a favourite to the user just created, as a mark to recognise him by later.
        assertEquals("ok", AppMain.getAccountClient().addToFav("2001").execute().body().getStatus());
        webAuthLogIn(R.id.btnYandex, page, redirect + "ya-1&token_type=bearer");
        // Signing in again with the same token ya-1 still sees that one favourite, so the same
        // user was found rather than a new one made.
        assertEquals(1, AppMain.getAccountClient().getFavHotelsIds("1").execute().body().size());
        webAuthLogIn(R.id.btnYandex, page, redirect + "ya-2&token_type=bearer");
        // A different token, ya-2, sees no favourites: a second account gets its own user.
        assertTrue(AppMain.getAccountClient().getFavHotelsIds("1").execute().body().isEmpty());
    }

    /** The provider's page answering with an error: the screen closes cancelled with a notice, and nobody is logged in. */
    @Test
    public void webAuth_refusedSignInLogsNobodyIn() throws Exception {
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.btnYandex));
        // A one-element holder that startNext fills with the started request, read back by
        // handBack.
        IntentForResult[] started = new IntentForResult[1];
        WebAuthActivity auth = startNext(menu, started);
        WebView web = auth.findViewById(R.id.webView);
        // A page inside the provider's own flow returns false, so the WebView loads it itself and
        // the screen stays open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://passport.yandex.ru/auth"));
        assertFalse(auth.isFinishing());
        // The redirect carries an error fragment instead of access_token, which must close the
        // screen as cancelled.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://oauth.yandex.ru/verification_code#error=access_denied");
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
        assertEquals("Не удалось войти. Попробуйте ещё раз", ShadowToast.getTextOfLatestToast());
        // Even after the cancelled result reaches the menu, the profile tab still greets and no
        // account data is stored.
        handBack(menu, started[0], auth);
        assertTrue(profileTab(menu) instanceof ProfileGreetingsFragment);
        assertNull(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"));
    }

    /** An access token the server no longer takes is renewed through refresh_token, the new tokens stored and the load retried. */
    @Test
    public void expiredAccessToken_refreshedAndCallRetried() throws Exception {
        logIn();
        // Kept to prove further down that the refresh token was replaced.
        String refresh = SharedStore.getInstance().getData("PREFERENCES_REFRESH_TOKEN");
        // Replaces the stored access token with one the server will not accept, so the profile
        // load is forced through the refresh.
        SharedStore.getInstance().setData("PREFERENCES_AUTHORIZATION", "at.expired");
        MenuActivity menu = openProfileTab();
        // The name appears only once the retried load succeeds.
        waitFor("profile", () -> text(menu, R.id.tvName).equals("Иван Петров"));
        String access = SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION");
        assertEquals(200, profileStatus(access));
        assertNotEquals(refresh, SharedStore.getInstance().getData("PREFERENCES_REFRESH_TOKEN"));
        // The account data must also carry the new access token, not only the separate key.
        assertTrue(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA").contains(access));
    }

    /** A session the server ended (refresh refused) is logged out on the device: the profile tab then greets. */
    @Test
    public void refusedRefresh_logsOut() throws Exception {
        logIn();
        // Ends the session on the server with the current token, so the refresh the app tries next
        // is refused.
        AppMain.getAccountClient().logout(SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION")).execute();
        MenuActivity menu = openProfileTab();
        waitFor("logged out", () -> SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA") == null);
        assertNull(SharedStore.getInstance().getData("PREFERENCES_REFRESH_TOKEN"));
        click(menu.findViewById(R.id.llMenuProfile));
        assertTrue(profileTab(menu) instanceof ProfileGreetingsFragment);
    }

    /** Logs in through Yandex or Mail.ru: the provider page loads, its redirect carries the token; returns the profile name. */
    private static String webAuthLogIn(int button, String page, String redirect) throws Exception {
        // Logs out first so every call starts from the greeting tab, whatever earlier calls left
        // stored.
        SharedStore.getInstance().logout();
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(button));
        IntentForResult[] started = new IntentForResult[1];
        WebAuthActivity auth = startNext(menu, started);
        WebView web = auth.findViewById(R.id.webView);
        // The provider page must be requested with response_type=token, whose redirect carries
        // access_token in its fragment.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page + "?response_type=token"));
        // True means the activity takes the redirect itself instead of loading it, and must set
        // RESULT_OK.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        handBack(menu, started[0], auth);
        // Waits for both the main profile fragment and a non-blank name, since the name is filled
        // only after the profile has loaded.
        waitFor("profile", () -> profileTab(menu) instanceof UserProfileMainFragment && !text(menu, R.id.tvName).trim().isEmpty());
        return text(menu, R.id.tvName);
    }
}
