/*
 * Checks that TestActivity's options menu holds a Settings item and that the activity reports only
 * that item as handled.
 */
package com.solvavex.installtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void settingsIsInTheMenuAndHandled() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        // Returning true means the menu is to be shown.
        assertTrue(activity.onCreateOptionsMenu(menu));

        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(settings));
        // An item with any other id, here 1, is left unhandled.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(1)));
    }
}
