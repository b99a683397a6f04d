/*
 * Robolectric tests drive the destination picker dialog from the launcher form. Each test starts
 * MenuActivity through ResultsBase.startApp, taps the place row to open the DialogFragment held
 * under the tag "TAG", types into its field and polls the place list with waitFor until the
 * expected rows appear. The first test follows a tapped city onto the form and into the search
 * history saved in SharedStore. The second covers the empty-result message, clearing the term and
 * closing the picker.
 */
package com.telvator.hotel101.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvator.hotel101.R;
import com.telvator.hotel101.activity.MenuActivity;
import com.telvator.hotel101.pojo.SearchHistoryItem;
import com.telvator.hotel101.util.SharedStore;

import org.junit.Test;

public class PlacePickerTest extends ResultsBase {

    /** J6: the picker opens on the recommended places; a typed term lists its places; the tapped one fills the form and its id, type and image go into the search. */
    @Test
    public void j6_pickDestination() throws Exception {
        MenuActivity activity = startApp();
        click(activity.findViewById(R.id.llPlace));
        // The picker is looked up by the fragment tag "TAG"; the cast fails if a fragment of
        // another type holds that tag.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        RecyclerView places = dialog.findViewById(R.id.rvPlaces);
        View screen = activity.getWindow().getDecorView();
        // Both sizes are joined into one "WxH" string, so a failure shows width and height
        // together; equality means the dialog covers the whole activity window.
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), dialog.getWindow().getDecorView().getWidth() + "x" + dialog.getWindow().getDecorView().getHeight());
        // rows returns only laid-out holders; the tall screen configured in ResultsBase keeps all
        // three recommended rows laid out, so the count matches the adapter.
        waitFor("recommended places", () -> rows(places).size() == 3);
        assertEquals("Москва", text(rows(places).get(0), R.id.tvCity));
        assertEquals("5", text(rows(places).get(0), R.id.tvHotelsCount));

        ((EditText) dialog.findViewById(R.id.etPlace)).setText("Соч");
        waitFor("places for the term", () -> rows(places).size() == 1);
        assertEquals("Сочи", text(rows(places).get(0), R.id.tvCity));
        click(rows(places).get(0));

        assertFalse(dialog.isShowing());
        assertEquals("Сочи, Россия", text(activity, R.id.tvPlace));
        click(activity.findViewById(R.id.btnSearch));
        // The history is a JSON array in SharedStore; the entry written by the search just run is
        // read as the last element.
        SearchHistoryItem[] history = new Gson().fromJson(
                SharedStore.getInstance().getData("PREFERENCES_SEARCH_HISTORY"), SearchHistoryItem[].class);
        SearchHistoryItem searched = history[history.length - 1];
        assertEquals("31", searched.getDestination_id());
        assertEquals("city", searched.getDestination_type());
        // Only the path is checked, so the assertion holds whatever host and port start the image
        // URL.
        assertTrue(searched.getDestination_image().endsWith("/images/destinations/31.png"));
    }

    /** A term nothing matches tells so; clearing the field brings the recommended places back. */
    @Test
    public void unknownTermSaysNothingFoundAndEmptyTermRecommends() throws Exception {
        MenuActivity activity = startApp();
        click(activity.findViewById(R.id.llPlace));
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        RecyclerView places = dialog.findViewById(R.id.rvPlaces);
        EditText field = dialog.findViewById(R.id.etPlace);
        field.setText("Атлантида");
        View empty = dialog.findViewById(R.id.tvEmpty);
        // isShown is true only when the view and all its ancestors are visible, so this waits for
        // the message to be actually displayed.
        waitFor("the empty message", empty::isShown);
        assertEquals("Ничего не найдено", text(dialog.getWindow().getDecorView(), R.id.tvEmpty));
        assertEquals(0, rows(places).size());

        // An empty term switches the list back to the three recommended places, and the empty
        // message must hide again.
        field.setText("");
        waitFor("recommended places", () -> rows(places).size() == 3);
        assertFalse(empty.isShown());
        click(dialog.findViewById(R.id.btnClose));
        // Closing removes the dialog fragment from the manager, so the tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG"));
    }
}
