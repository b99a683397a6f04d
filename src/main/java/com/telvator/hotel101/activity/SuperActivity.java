package com.telvator.hotel101.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvator.hotel101.R;

/**
 * Base of every screen. onCreate sets the subclass layout, binds its committed ButterKnife
 * binding (a subclass without one binds nothing), looks up the toolbar and only then calls
 * onCreateActivity, so the hook can use bound fields and mToolbar.
 */
public abstract class SuperActivity extends AppCompatActivity {

    /**
     * The Toolbar with id R.id.toolbar in the layout, or null when the layout has none
     * (activity_menu, activity_fragment_without_toolbar). Subclasses pass it to
     * setSupportActionBar themselves.
     */
    protected Toolbar mToolbar;

    /**
     * Layout set as the content view before anything else runs.
     */
    protected abstract int getContentViewId();

    /**
     * Runs at the end of onCreate, after the layout, the bindings and mToolbar are in place.
     */
    protected abstract void onCreateActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());

        // Finds <Subclass>_ViewBinding by name; a class without one gets an empty unbinder.
        ButterKnife.bind(this);

        View toolbar = findViewById(R.id.toolbar);
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;

        onCreateActivity(savedInstanceState);
    }

    /**
     * Puts the fragment into the container in place of whatever it held. There is no back stack:
     * Back leaves the screen, and screens with several states (MenuActivity) handle Back
     * themselves. Committing allows state loss, so a call made from a network callback while the
     * screen is in the background does not crash.
     */
    public void setFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The up arrow acts as Back, so a screen's own onBackPressed runs for it too. A subclass that
     * has already finished on it (HotelDetailsActivity) is not sent back a second time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
