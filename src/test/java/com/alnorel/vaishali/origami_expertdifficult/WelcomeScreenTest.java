package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    @Test
    public void welcomeScreenStartsFromTheManifestAndShowsTheTerms() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Welcome_screen activity = Robolectric.buildActivity(Welcome_screen.class).setup().get();

        assertTrue(activity.getApplication() instanceof OpenAdsActivity);
        TextView terms = activity.findViewById(R.id.textView);
        String expected = Html.fromHtml(activity.getString(R.string.terms_txt), Html.FROM_HTML_MODE_LEGACY).toString();
        assertEquals(expected, terms.getText().toString());
        assertTrue(expected.length() > 0);
    }
}
