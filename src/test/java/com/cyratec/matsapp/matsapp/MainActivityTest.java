/*
 * Checks that the package's launch intent resolves to MainActivity and that the category grid
 * loads from the backend with Automobile first. Tapping the second tile must then start
 * MerchantListActivity for category id "2".
 */
package com.cyratec.matsapp.matsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends BackendTest {

    @Test
    public void launcherShowsCategoriesAndATapListsThatCategory() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager checks the manifest's launcher
        // entry rather than naming the class directly.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_categories);
        waitUntil(() -> grid.getChildCount() > 0);

        // What the launched screen shows, printed for the README's start command.
        StringBuilder shown = new StringBuilder();
        // Only the children currently laid out are read, so the printed list is the visible tiles,
        // not necessarily every category.
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.append(((TextView) grid.getChildAt(i).findViewById(R.id.textViewCategoryName)).getText()).append('\n');
        }
        System.out.println("MainActivity shows the categories:\n" + shown);
        assertEquals("Automobile", ((TextView) grid.getChildAt(0).findViewById(R.id.textViewCategoryName)).getText().toString());

        // Position 1 is the second tile, and it must carry categoryId "2".
        tap(grid, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("categoryId"));
    }
}
