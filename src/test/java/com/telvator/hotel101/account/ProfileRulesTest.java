/*
 * Tests the logged-in profile, its settings, log-out, search history and bonus screens under
 * Robolectric. Most tests log in through the shared account helpers, build a screen, drive it and
 * check views, SharedStore values and, through AccountJobsTest.serverProfile or the account
 * client, what the server holds. Time rules use the real clock: PREFERENCES_TIMER holds epoch
 * milliseconds, and one day is 86_400_000 ms. The search-history tests write their JSON straight
 * into PREFERENCES_SEARCH_HISTORY before SearchHistoryActivity is built, so the list shows exactly
 * what the test stored.
 */
package com.telvator.hotel101.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.BonusProgramActivity;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.activity.ProfileActivity;
import com.telvator.hotel101.activity.SearchHistoryActivity;
import com.telvator.hotel101.fragment.profile.ProfileGreetingsFragment;
import com.telvator.hotel101.fragment.profile.UserProfileMainFragment;
import com.telvator.hotel101.pojo.UserProfile;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Rules of the profile, its settings, log-out, search history and bonuses. */
public class ProfileRulesTest extends AccountTestBase {

    /** Not activated: the block names the e-mail; resending locks the button for a day, also on the next visit; an old lock has run out. */
    @Test
    public void activation_resendLockedForADay() throws Exception {
        // This user's account is not activated, which is what makes the activation block appear.
        logIn("olga.smirnova@example.com", "secret2");
        // A lock that ended a day ago must count as expired, so the resend button starts enabled.
        SharedStore.getInstance().setData("PREFERENCES_TIMER", String.valueOf(System.currentTimeMillis() - 86_400_000L));
        MenuActivity menu = openProfileTab();
        waitFor("profile", () -> text(menu, R.id.tvUserEmail).equals("olga.smirnova@example.com"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rlBlockActivation).getVisibility());
        assertTrue(text(menu, R.id.tvMessage).contains("olga.smirnova@example.com"));
        View send = menu.findViewById(R.id.btnSendAgain);
        assertTrue(send.isEnabled());

        click(send);
        assertFalse(send.isEnabled());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llSended).getVisibility());
        // After sending, the timer holds the end of the lock rather than the time of sending.
        long lock = Long.parseLong(SharedStore.getInstance().getData("PREFERENCES_TIMER"));
        // The lock must end one day from now: with now = T, the stored value is about T +
        // 86_400_000, so the difference is well under the one-minute margin.
        assertTrue(Math.abs(lock - System.currentTimeMillis() - 86_400_000L) < 60_000L);

        // A new MenuActivity reads the timer back from SharedStore, so the lock holds across
        // visits.
        MenuActivity again = openProfileTab();
        waitFor("profile", () -> text(again, R.id.tvUserEmail).equals("olga.smirnova@example.com"));
        assertFalse(again.findViewById(R.id.btnSendAgain).isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.llSended).getVisibility());
    }

    /** Settings refuse empty names and an empty password field without a request; a good change lets the new password in. */
    @Test
    public void editProfile_emptyFieldsAndPasswordRules() throws Exception {
        // Registers a user of its own, so changing its password does not touch the accounts other
        // tests log in with.
        AppMain.getAccountClient().registration("pw.user@example.com", "oldpass").execute();
        logIn("pw.user@example.com", "oldpass");
        ProfileActivity settings = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The form is filled from the server asynchronously; the e-mail showing means the load has
        // finished.
        waitFor("form", () -> text(settings, R.id.etEmail).equals("pw.user@example.com"));

        EditText first = settings.findViewById(R.id.etFirstName);
        // Saving with an empty first name must mark that field.
        click(settings.findViewById(R.id.btnSaveMain));
        assertEquals("Заполните это поле", first.getError().toString());
        first.setText("Анна");
        ((EditText) settings.findViewById(R.id.etLastName)).setText("Котова");

        EditText old = settings.findViewById(R.id.etOldPassword);
        EditText fresh = settings.findViewById(R.id.etNewPassword);
        EditText repeat = settings.findViewById(R.id.etNewPasswordRepeat);
        // Saving the password with all three fields empty marks the old-password field first.
        click(settings.findViewById(R.id.btnSavePassword));
        assertEquals("Заполните это поле", old.getError().toString());
        // The loading overlay staying GONE shows that no request was started.
        assertEquals(View.GONE, settings.findViewById(R.id.rlLoadingView).getVisibility());
        old.setText("oldpass");
        fresh.setText("newpass1");
        repeat.setText("newpass1");
        click(settings.findViewById(R.id.btnSavePassword));
        // A successful save clears the old-password field, which is the sign waited for.
        waitFor("password saved", () -> old.getText().length() == 0);
        // An empty error from a direct log-in with the new password proves the change reached the
        // server.
        assertEquals("", AppMain.getAccountClient().login("pw.user@example.com", "newpass1").execute().body().getError());
        // The names typed above were never saved with btnSaveMain, so saving the password must not
        // send them; the server's first name stays null.
        assertNull(serverName());
    }

    /** A linked account shows on its button; linking another keeps the same user and adds it. */
    @Test
    public void linkedAccounts_shownAndNewOneAddedToSameUser() throws Exception {
        logIn();
        ProfileActivity settings = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The VK button shows the name of the account already linked to this user.
        TextView vk = settings.findViewById(R.id.btnVk);
        waitFor("form", () -> vk.getText().toString().contains("Иван Петров"));

        click(settings.findViewById(R.id.btnFacebook));
        // Completes the activity that the Facebook button started for result, so the settings
        // screen receives the linking result.
        runNextForResult(settings);
        waitFor("linked", () -> "Аккаунт Facebook привязан".equals(ShadowToast.getTextOfLatestToast()));
        UserProfile p = AccountJobsTest.serverProfile();
        assertEquals("ivan.petrov@example.com", p.getEmail());
        // The user keeps his e-mail and now has two linked accounts, Facebook appended after the
        // first.
        assertEquals(2, p.getExternal_accounts().size());
        assertEquals("facebook", p.getExternal_accounts().get(1).getProvider());
        TextView facebook = settings.findViewById(R.id.btnFacebook);
        waitFor("shown linked", () -> facebook.getText().toString().contains("Пользователь Facebook"));
    }

    /** "No" in the log-out dialog keeps the session; "another account" logs out on the device and greets. */
    @Test
    public void logOut_noKeepsSessionAnotherAccountGreets() throws Exception {
        logIn();
        MenuActivity menu = openProfileTab();
        click(menu.findViewById(R.id.tvLogout));
        // The log-out dialog is shown under the tag "TAG".
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("TAG");
        click(dialog.getDialog().findViewById(R.id.btnNo));
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("TAG"));
        assertTrue(profileTab(menu) instanceof UserProfileMainFragment);
        // After "No" the server still accepts the stored access token, so nothing was ended on
        // either side.
        assertEquals(200, profileStatus(SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION")));

        // "Another account" must log out on the device and switch the tab to the greeting at once,
        // with no wait.
        click(menu.findViewById(R.id.tvAnotherAccount));
        assertTrue(profileTab(menu) instanceof ProfileGreetingsFragment);
        assertNull(SharedStore.getInstance().getData("PREFERENCES_ACCOUNT_DATA"));
        assertNull(SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION"));
    }

    /** Swipe-delete removes the row's own entry by id; the last one gone shows the empty note; a past search can't be re-run. */
    @Test
    public void searchHistory_deleteByIdEmptyAndPastRows() throws Exception {
        // An epoch-millisecond timestamp one day in the past.
        String yesterday = String.valueOf(System.currentTimeMillis() - 86_400_000L);
        // Every HISTORY entry ending with childrenDialogValue 5 gets past arrival and departure
        // dates, so it becomes a search that cannot be re-run.
        SharedStore.getInstance().setData("PREFERENCES_SEARCH_HISTORY", AccountJobsTest.HISTORY.replace(
                "\"childrenDialogValue\":\"5\"}", "\"childrenDialogValue\":\"5\",\"in\":\"вчера\",\"out\":\"2\","
                        + "\"arrivalDate\":\"" + yesterday + "\",\"departureDate\":\"" + yesterday + "\"}"));
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvSearchHistory);
        // Row 0 is the past search; tapping it must not start anything that closes the screen.
        tap(row(list, 0));
        assertFalse(history.isFinishing());

        // Swiping reveals the row's delete layout, which is clicked next.
        swipeLeft(row(list, 1));
        click(row(list, 1).findViewById(R.id.delete_layout));
        String stored = SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY");
        // Only entry 1002 is gone: deletion goes by the row's own id, not by the position.
        assertTrue(stored.contains("\"1001\"") && stored.contains("\"1003\"") && !stored.contains("\"1002\""));
        // After the removal the next entry has moved up into position 1.
        assertEquals("Москва", ((TextView) row(list, 1).findViewById(R.id.tvCity)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.tvEmpty).getVisibility());

        // Two more deletes at position 0 remove the remaining entries.
        for (int i = 0; i < 2; i++) {
            swipeLeft(row(list, 0));
            click(row(list, 0).findViewById(R.id.delete_layout));
        }
        // An emptied history is stored as an empty JSON array, not removed.
        assertEquals("[]", SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvEmpty).getVisibility());
    }

    /** A past search scrolled into a row that a newer search left can't be re-run either. */
    @Test
    public void searchHistory_pastRowScrolledIntoView() throws Exception {
        StringBuilder stored = new StringBuilder("[");
        for (int i = 0; i < 30; i++) {
            // Entries 0 to 14 arrive a day ago and 15 to 29 a day ahead; for i = 3 arrival is now
            // − 86_400_000, for i = 20 it is now + 86_400_000.
            long arrival = System.currentTimeMillis() + (i < 15 ? -1 : 1) * 86_400_000L;
            stored.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"destination_id\":\"2\",")
                    .append("\"destination_type\":\"city\",\"destination_name\":\"Москва\",\"adults\":\"2\",\"children\":\"0\",")
                    .append("\"childrenDialogValue\":\"0\",\"in\":\"день\",\"out\":\"1\",\"arrivalDate\":\"").append(arrival)
                    .append("\",\"departureDate\":\"").append(arrival + 86_400_000L).append("\"}");
        }
        SharedStore.getInstance().setData("PREFERENCES_SEARCH_HISTORY", stored.append("]").toString());
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvSearchHistory);
        // Reading row 0 makes the list lay out its first rows before the scroll.
        row(list, 0);
        // Scrolls far enough to reach the end, so the rows tapped next are views recycled from
        // rows scrolled away.
        list.scrollBy(0, 10_000);
        // None of these taps may close the screen, even though each row view came from another
        // search.
        for (int i = 18; i < 30; i++) {
            tap(row(list, i));
        }
        assertFalse(history.isFinishing());
    }

    /** A user without bonus operations: the base status and the empty note on the history tab. */
    @Test
    public void bonuses_emptyHistory() throws Exception {
        // This user has no bonus operations, which leaves the history tab with nothing to list.
        logIn("olga.smirnova@example.com", "secret2");
        BonusProgramActivity bonus = Robolectric.buildActivity(BonusProgramActivity.class).setup().get();
        ViewPager pager = bonus.findViewById(R.id.vPager);
        waitFor("tabs", () -> pager.getAdapter() != null && bonus.findViewById(R.id.tvStatus) != null);
        assertEquals("Базовый", text(bonus, R.id.tvStatus));
        // Index 1 is the history tab; idle then runs the main-looper work that shows its page.
        pager.setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, bonus.findViewById(R.id.llBonusesList).getVisibility());
    }

    /** The bonus screen left before its answer and opened again: the answer goes nowhere, the new screen gets its two tabs. */
    @Test
    public void bonuses_leftBeforeTheAnswerAndOpenedAgain() throws Exception {
        logIn();
        // The first screen is created, started, stopped and destroyed without resuming, so its
        // request answers after it is gone.
        Robolectric.buildActivity(BonusProgramActivity.class).create().start().stop().destroy();
        BonusProgramActivity bonus = Robolectric.buildActivity(BonusProgramActivity.class).setup().get();
        ViewPager pager = bonus.findViewById(R.id.vPager);
        waitFor("tabs", () -> pager.getAdapter() != null);
        // The second screen still ends up with exactly two tabs.
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** Each return to the profile reloads it under the loading overlay, shown opaque again after its fade-out. */
    @Test
    public void profile_reloadShowsTheLoadingOverlayAgain() throws Exception {
        logIn();
        // Set before MenuActivity is built, so the menu opens as on a later launch.
        SharedStore.getInstance().setData("PREFERENCES_FIRST_LAUNCH", "no");
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = screen.get();
        click(menu.findViewById(R.id.llMenuProfile));
        // The overlay is taken before the profile loads, so the same view is checked through the
        // reload.
        View loading = profileTab(menu).getView().findViewById(R.id.rlLoadingView);
        waitFor("profile", () -> text(menu, R.id.tvName).equals("Иван Петров"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the fade-out ends
        assertEquals(View.GONE, loading.getVisibility());
        // Pausing and resuming reloads the profile, which must show the overlay again.
        screen.pause().resume();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Alpha must be back to 1, since the fade-out before left the overlay transparent.
        assertEquals(1f, loading.getAlpha(), 0f);
    }

    /**
     * The first name the server holds for the logged-in user.
     */
    private static String serverName() throws Exception {
        return AccountJobsTest.serverProfile().getFirst_name();
    }
}
