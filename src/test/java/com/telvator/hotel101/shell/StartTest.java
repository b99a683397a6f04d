package com.telvator.hotel101.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvator.hotel101.AppTest;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.pojo.Currency;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTest {

    /** J1: the launcher shows the search form under four tabs, the tutorial until its OK, and the start-up data is stored. */
    @Test
    public void j1_startShowsSearchFormTutorialAndLoadsStartupData() throws Exception {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitForStartupData();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_container).getVisibility());
        assertNotNull(activity.findViewById(R.id.btnSearch));
        List<Currency> currencies = new Gson().fromJson(SharedStore.getInstance().getData("PREFERENCES_CURRENCY"),
                new TypeToken<List<Currency>>() { }.getType());
        assertEquals("RUB", currencies.get(0).getCharcode());

        DialogFragment tutorial = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        assertTrue(tutorial.getDialog().isShowing());
        click(tutorial.getDialog().findViewById(R.id.btnOk));
        assertEquals("no", SharedStore.getInstance().getData("PREFERENCES_FIRST_LAUNCH"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG"));
    }
}
