/*
 * Drives the account screens under Robolectric against the test back end. Each test opens the main
 * screen's profile tab, clicks real views and builds the follow-on activities itself with the
 * base's startNext and handBack helpers. It then checks what the screens show and what the server
 * reports, through the app's account client or raw get_profile status codes. Tests that need a
 * session call logIn first, so the tokens are in SharedStore before any screen is built. The
 * expected texts and figures are the back end's data for the seeded users.
 */
package com.telvator.hotel101.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.BonusProgramActivity;
import com.telvator.hotel101.activity.HotelDetailsActivity;
import com.telvator.hotel101.activity.LoginActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.ProfileActivity;
import com.telvator.hotel101.activity.RegistrationActivity;
import com.telvator.hotel101.activity.SearchHistoryActivity;
import com.telvator.hotel101.fragment.HotelsListFragment;
import com.telvator.hotel101.fragment.MainFragment;
import com.telvator.hotel101.fragment.profile.ProfileGreetingsFragment;
import com.telvator.hotel101.fragment.profile.UserProfileMainFragment;
import com.telvator.hotel101.pojo.UserProfile;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the account area (J24-J31), each run from the screen it starts in. */
public class AccountJobsTest extends AccountTestBase {

    /** Stored history, oldest first as the search form appends it: a city, a hotel, a region. */
    static final String HISTORY = "["
            + "{\"id\":\"1001\",\"destination_id\":\"2\",\"destination_type\":\"city\",\"destination_name\":\"Москва\","
            + "\"adults\":\"2\",\"children\":\"0\",\"childrenDialogValue\":\"0\"},"
            + "{\"id\":\"1002\",\"destination_id\":\"1001\",\"destination_type\":\"hotel\",\"destination_name\":\"Гостиница Арбат\","
            + "\"adults\":\"1\",\"children\":\"0\",\"childrenDialogValue\":\"0\"},"
            + "{\"id\":\"1003\",\"destination_id\":\"23\",\"destination_type\":\"region\",\"destination_name\":\"Краснодарский край\","
            + "\"adults\":\"2\",\"children\":\"1\",\"childrenDialogValue\":\"5\"}]";

    /** J24: greeting -> log-in form -> e-mail and password -> the profile of the user. */
    @Test
    public void j24_logInWithEmailAndPassword() throws Exception {
        // Without a stored session the tab opens on the greeting fragment, which is what the next
        // line relies on.
        MenuActivity menu = openProfileTab();
        assertTrue(profileTab(menu) instanceof ProfileGreetingsFragment);
        click(menu.findViewById(R.id.btnLogin));
        IntentForResult[] started = new IntentForResult[1];
        // The log-in button starts LoginActivity for a result; startNext builds it and keeps the
        // request in started so the result can be handed back later.
        LoginActivity login = startNext(menu, started);

        ((EditText) login.findViewById(R.id.etEmail)).setText("ivan.petrov@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        click(login.findViewById(R.id.btnLogin));
        // The log-in answer arrives on the main thread, so waitFor keeps idling until the activity
        // finishes itself.
        waitFor("log-in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A 200 for the token the app stored shows the server accepts the session the app saved.
        assertEquals(200, profileStatus(SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION")));

        // Robolectric does not deliver the result on its own; only after it reaches the menu does
        // the tab change from the greeting to the profile fragment.
        handBack(menu, started[0], login);
        assertTrue(profileTab(menu) instanceof UserProfileMainFragment);
        // The name comes from a later get_profile answer, so it is waited for rather than read at
        // once.
        waitFor("profile", () -> text(menu, R.id.tvName).equals("Иван Петров"));
    }

    /** J25: greeting -> registration: rules link, strength bars, sign-up; the server then knows the user. */
    @Test
    public void j25_register() throws Exception {
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.btnRegistration));
        // Registration is started without a result, so its intent is taken from the plain
        // started-activity queue and the activity is built from it.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), intent.getComponent().getClassName());
        RegistrationActivity reg = org.robolectric.Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();

        click(reg.findViewById(R.id.tvRules));
        Intent rules = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        // The rules link opens the privacy page in another app through ACTION_VIEW.
        assertTrue(rules.getDataString().contains("privacy"));

        ((EditText) reg.findViewById(R.id.etEmail)).setText("new.user@example.com");
        ((EditText) reg.findViewById(R.id.etPassword)).setText("longpass1");
        // The strength bars react to the typed password; this one is expected to light the third
        // bar.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.llLevel3).getVisibility());
        click(reg.findViewById(R.id.btnNext));
        waitFor("registration", reg::isFinishing);
        // An empty error from a fresh log-in with the new credentials shows the server stored the
        // account.
        assertEquals("", AppMain.getAccountClient().login("new.user@example.com", "longpass1").execute().body().getError());
    }

    /** J26: greeting -> VK (its sign-in answers) -> social_login -> the profile of the linked user. */
    @Test
    public void j26_socialLogInWithVk() throws Exception {
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.btnVk));
        // The VK button starts its sign-in activity for a result, and runNextForResult returns
        // that result at once, so the social log-in request follows.
        runNextForResult(menu);
        waitFor("profile", () -> profileTab(menu) instanceof UserProfileMainFragment
                && text(menu, R.id.tvName).equals("Иван Петров"));
        // The token saved by the social log-in must open get_profile just as a password log-in's
        // does.
        assertEquals(200, profileStatus(SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION")));
    }

    /** J27: the profile tab shows the avatar, name and e-mail from get_profile; an activated account has no activation block. */
    @Test
    public void j27_profile() throws Exception {
        // With the session stored beforehand, the tab opens straight on the profile instead of the
        // greeting.
        logIn();
        MenuActivity menu = openProfileTab();
        waitFor("profile", () -> text(menu, R.id.tvName).equals("Иван Петров"));
        assertEquals("ivan.petrov@example.com", text(menu, R.id.tvUserEmail));
        // The activation block stays hidden because the seeded account is activated.
        assertEquals(View.GONE, menu.findViewById(R.id.rlBlockActivation).getVisibility());
        // The layout's placeholder shows until Picasso's picture replaces it.
        waitFor("avatar", () -> ((ImageView) menu.findViewById(R.id.ivUserImage)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    /** J28: settings: the form shows the profile; saved personal data and notifications reach the server (the name is kept: other tests show it); another user's VK account is refused. */
    @Test
    public void j28_editProfile() throws Exception {
        logIn();
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.btnEditProfile));
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ProfileActivity settings = org.robolectric.Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        EditText firstName = settings.findViewById(R.id.etFirstName);
        // The form fills only after the profile answer, so the first name is waited for.
        waitFor("form", () -> firstName.getText().toString().equals("Иван"));
        // The birth date 1990-04-12 is split into its fields: day 12, year 1990.
        assertEquals("12", text(settings, R.id.etDay));
        assertEquals("1990", text(settings, R.id.etYear));
        // The VK button's text names the linked account.
        assertTrue(((TextView) settings.findViewById(R.id.btnVk)).getText().toString().contains("Иван Петров"));

        ((EditText) settings.findViewById(R.id.etCity)).setText("Казань");
        ((EditText) settings.findViewById(R.id.etPhoneNumber)).setText("+7 (912) 345-67-89");
        click(settings.findViewById(R.id.btnSaveMain));
        // The toast text is the app's confirmation that the personal data was saved.
        waitFor("saved", () -> "Данные профиля сохранены".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) settings.findViewById(R.id.chb3)).setChecked(true);
        click(settings.findViewById(R.id.btnSaveNotifications));
        // Ticking chb3 and saving makes the server's notification action 1; this is polled on the
        // server, not on the screen.
        waitFor("notifications", () -> "1".equals(serverProfile().getNotifications().getAction()));

        UserProfile p = serverProfile();
        // The first name is left unchanged because later tests expect it.
        assertEquals("Иван", p.getFirst_name());
        assertEquals("Казань", p.getCity_name());
        // The phone typed with a space, brackets and dashes is stored as a plus sign followed by
        // digits only.
        assertEquals("+79123456789", p.getPhone());
        // The birth date and gender come back as they were, so saving the form did not change
        // them.
        assertEquals("1990-04-12", p.getBirth_date());
        assertEquals("male", p.getGender());

        // Another user's settings: Иван Петров's VK account is refused with the server's text and nothing is linked.
        logIn("olga.smirnova@example.com", "secret2");
        // Built without an intent, as opening settings directly would do.
        ProfileActivity other = org.robolectric.Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor("other form", () -> text(other, R.id.etEmail).equals("olga.smirnova@example.com"));
        // The button text is kept so it can be compared after the refusal.
        String vk = text(other, R.id.btnVk);
        click(other.findViewById(R.id.btnVk));
        // The VK sign-in answers again with the first user's account, which is already linked to
        // someone else.
        runNextForResult(other);
        waitFor("refused", () -> "Аккаунт ВКонтакте уже привязан к другому пользователю".equals(ShadowToast.getTextOfLatestToast()));
        // The button text is unchanged, so nothing was linked on the screen.
        assertEquals(vk, text(other, R.id.btnVk));
        // serverProfile now reads the second user's profile, which has no external accounts.
        assertTrue(serverProfile().getExternal_accounts().isEmpty());
    }

    /** J29: log out through the dialog: the greeting screen comes back and the server's token stops working. */
    @Test
    public void j29_logOut() throws Exception {
        logIn();
        String token = SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION");
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.tvLogout));
        // The log-out confirmation is a dialog fragment added under the tag TAG.
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("TAG");
        click(dialog.getDialog().findViewById(R.id.btnYes));

        assertTrue(profileTab(menu) instanceof ProfileGreetingsFragment);
        // Log-out clears the stored account data at once.
        assertNull(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"));
        // The token captured before log-out gets 401 once the server has revoked it; the request
        // is asynchronous, so it is polled.
        waitFor("token revoked", () -> profileStatus(token) == 401);
    }

    /** J30: history newest first; a swipe deletes a row; a tapped hotel opens its page, a city the results list (Back: the form). */
    @Test
    public void j30_searchHistory() throws Exception {
        logIn();
        // The history must be stored before the menu and history screens are built, because they
        // read it when they start.
        SharedStore.getInstance().setData("PREFERENCES_SEARCH_HISTORY", HISTORY);
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.llSearchHistory));
        IntentForResult[] started = new IntentForResult[1];
        SearchHistoryActivity history = startNext(menu, started);
        RecyclerView list = history.findViewById(R.id.rvSearchHistory);
        // Newest first: the region, stored last, is row 0 and Moscow, stored first, is row 2.
        assertEquals("Краснодарский край", ((TextView) row(list, 0).findViewById(R.id.tvCity)).getText().toString());
        assertEquals("Москва", ((TextView) row(list, 2).findViewById(R.id.tvCity)).getText().toString());

        // The swipe reveals the row's delete layout; without it the click below would fail the
        // isShown check in click.
        swipeLeft(row(list, 0));
        click(row(list, 0).findViewById(R.id.delete_layout));
        // Deleting the region (id 1003) leaves 2 rows and removes it from the stored JSON as well.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY").contains("\"1003\""));

        // After the deletion row 0 is the hotel; tapping it closes the history screen with a
        // result.
        tap(row(list, 0));
        assertTrue(history.isFinishing());
        handBack(menu, started[0], history);
        // Handing that result back makes the menu open the hotel's page.
        Intent hotel = shadowOf(menu).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());

        // Cleared so the next startNext records the new request rather than a stale one.
        started[0] = null;
        click(menu.findViewById(R.id.llSearchHistory));
        history = startNext(menu, started);
        // Row 1 is now Moscow, a city, so this tap leads to the results list.
        tap(row(history.findViewById(R.id.rvSearchHistory), 1));
        handBack(menu, started[0], history);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.search_container).getVisibility());
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof HotelsListFragment);
        // Back from the results list swaps the search container back to the search form; the menu
        // itself stays open.
        menu.onBackPressed();
        idle();
        assertFalse(menu.isFinishing());
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof MainFragment);
    }

    /** J31: bonus programme: status and sums, the history tab, the programme link. */
    @Test
    public void j31_bonusProgramme() throws Exception {
        logIn();
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.llBonuses));
        Intent intent = shadowOf(menu).getNextStartedActivity();
        BonusProgramActivity bonus = org.robolectric.Robolectric.buildActivity(BonusProgramActivity.class, intent).setup().get();
        ViewPager pager = bonus.findViewById(R.id.vPager);
        // The pager's adapter and the status view exist only after the bonus data arrives, so both
        // are waited for.
        waitFor("tabs", () -> pager.getAdapter() != null && bonus.findViewById(R.id.tvStatus) != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Серебряный", text(bonus, R.id.tvStatus));
        // The sums are consistent: 1200 earned minus 700 spent leaves 500 available.
        assertEquals("Баллов: 1200", text(bonus, R.id.tvAllBonuses));
        assertEquals("Баллов: 700", text(bonus, R.id.tvUsedBonuses));
        assertEquals("Баллов: 500", text(bonus, R.id.tvAvailableBonuses));

        // The second tab is the bonus history; idling lets the pager create its page.
        pager.setCurrentItem(1);
        idle();
        RecyclerView log = bonus.findViewById(R.id.rvBonuses);
        // Four history entries; row 0 is the newest, a write-off paid against a booking.
        assertEquals(4, log.getAdapter().getItemCount());
        View newest = row(log, 0);
        assertEquals("Списание", ((TextView) newest.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Оплата бонусами бронирования A-54980", ((TextView) newest.findViewById(R.id.tvDescription)).getText().toString());

        // The programme button is on the first tab, so the pager goes back before the click.
        pager.setCurrentItem(0);
        idle();
        click(bonus.findViewById(R.id.btnBonusProgram));
        Intent link = shadowOf(bonus).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link opens the URL held in the app's string resource.
        assertEquals(bonus.getString(R.string.url_bonus_url_source), link.getDataString());
    }

    /**
     * Reads the profile of whichever user's token is stored now; an empty body fails the test here
     * instead of later with a null.
     */
    static UserProfile serverProfile() throws Exception {
        UserProfile p = AppMain.getAccountClient().getUserProfile().execute().body();
        assertNotNull(p);
        return p;
    }
}
