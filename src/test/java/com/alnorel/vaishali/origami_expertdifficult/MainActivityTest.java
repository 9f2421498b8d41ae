/*
 * Opens the expert list through SelectPaperArt's Expert click. It checks that the list has 64 rows
 * and that each row starts Origami_step_by_step with its position as "key". For sampled pages, the
 * opened page's title must equal the row text.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void expertListShowsEachPageTitleAndOpensThatPage() {
        SelectPaperArt picker = Robolectric.buildActivity(SelectPaperArt.class).setup().get();
        picker.findViewById(R.id.expertLayout).performClick();
        MainActivity expert = Robolectric.buildActivity(MainActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        ListView list = expert.findViewById(R.id.expertList);
        // The loop below assumes exactly this count of expert_titles entries.
        assertEquals(64, list.getAdapter().getCount());

        for (int n = 0; n < 64; n++) {
            // The listener reads only the position, so a null view is enough to reach it.
            list.performItemClick(null, n, n);
            Intent page = shadowOf(expert).getNextStartedActivity();
            assertEquals(Origami_step_by_step.class.getName(), page.getComponent().getClassName());
            assertEquals(n, page.getIntExtra("key", -1));
            if (n % 7 == 0) { // every 7th page is opened (0 ... 63): a shifted or missing title shows by 63
                Origami_step_by_step step = Robolectric.buildActivity(Origami_step_by_step.class, page).setup().get();
                assertEquals("entry " + n, list.getAdapter().getItem(n),
                        ((TextView) step.findViewById(R.id.title)).getText().toString());
            }
        }
    }
}
