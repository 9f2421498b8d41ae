/*
 * Checks when the app-open ad manager, an OpenAdsActivity Application that observes the process
 * lifecycle, asks for, loads and shows an ad, judged only by the messages it logs under the
 * "AppOpenAdManager" tag. Before each test, unhookEarlierApplications strips the Applications left
 * over from earlier tests from the process lifecycle. Each test then drives background and
 * foreground cycles through comeToForeground, which clears the log, sends ON_STOP then ON_START,
 * drains the main looper and returns what was logged. The screen on top and the "payment" and
 * "ads" shared preferences decide whether anything is asked for.
 */
package com.alnorel.vaishali.origami_expertdifficult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * ProcessLifecycleOwner is process-wide and stays tied to the first Application of the JVM, so the
 * tests move it themselves (background, then foreground). Earlier tests' Applications stay hooked to
 * it and would answer too: they are unhooked first, whatever ran before in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAdsActivityTest {

    @Before
    public void unhookEarlierApplications() throws Exception {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // LifecycleRegistry offers no public way to list its observers, so its private
        // "observerMap" field is read by reflection; each entry of that map holds an observer as
        // its key.
        Field observers = LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        // Stale observers are collected first and removed after the loop, so the map is not
        // changed while it is being iterated.
        List<Object> stale = new ArrayList<>();
        for (Object entry : (Iterable<?>) observers.get(process)) {
            Object observer = ((Map.Entry<?, ?>) entry).getKey();
            // Only OpenAdsActivity observers other than this test's own Application are removed;
            // any other observer stays registered.
            if (observer instanceof OpenAdsActivity && observer != RuntimeEnvironment.getApplication()) {
                stale.add(observer);
            }
        }
        stale.forEach(o -> process.removeObserver((LifecycleObserver) o));
    }

    /** The process goes to the background and comes back; returns what the ad manager logged meanwhile. */
    private static List<String> comeToForeground() {
        ShadowLog.clear();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_STOP drops the registry to CREATED so that the following ON_START is a real state
        // change; at STARTED, a lone ON_START would leave the state as it is and reach no
        // observer.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Ad callbacks and other posted work run only when the main looper is drained, so the log
        // is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void appOpenAdLoadsOnTheFirstForegroundOverWelcomeAndShowsOnTheNext() {
        Robolectric.buildActivity(Welcome_screen.class).setup();
        // The first foreground finds no ad, so it logs "not ready" and loads one; the second shows
        // that ad, and its dismissal starts loading the next one.
        assertEquals(Arrays.asList("The app open ad is not ready yet.", "onAdLoaded."), comeToForeground());
        assertEquals(Arrays.asList("Will show ad.", "onAdShowedFullScreenContent.",
                "onAdDismissedFullScreenContent.", "onAdLoaded."), comeToForeground());
    }

    @Test
    public void noAppOpenAdOverAnotherScreenOrWhenAdsAreOff() {
        // Mode 0 is Context.MODE_PRIVATE; both preference files belong to the test's Application,
        // which the ad manager reads.
        SharedPreferences payment = RuntimeEnvironment.getApplication().getSharedPreferences("payment", 0);
        SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("ads", 0);
        Robolectric.buildActivity(SelectPaperArt.class).setup();
        // With SelectPaperArt on top, a foreground cycle logs nothing at all.
        assertEquals(Arrays.asList(), comeToForeground());

        Robolectric.buildActivity(Welcome_screen.class).setup();
        // "check" set to false in "payment" alone is enough to keep the manager silent, even with
        // Welcome_screen on top.
        payment.edit().putBoolean("check", false).commit();
        assertEquals(Arrays.asList(), comeToForeground());
        payment.edit().putBoolean("check", true).commit();
        // With "check" back to true, an "openAdsShow" value of 1 in "ads" still keeps it silent.
        ads.edit().putInt("openAdsShow", 1).commit();
        assertEquals(Arrays.asList(), comeToForeground());

        ads.edit().putInt("openAdsShow", 0).commit(); // the same process over Welcome_screen now asks for an ad
        assertEquals("The app open ad is not ready yet.", comeToForeground().get(0));
    }
}
