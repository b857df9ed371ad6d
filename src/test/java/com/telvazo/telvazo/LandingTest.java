/*
 * Robolectric tests of the Landing activity that check which activity it starts. Online, it starts
 * WebViewActivity, and that activity loads the site address. With no active network, tapping retry
 * animates an icon and starts nothing until the network comes back. After a pause, the start
 * button starts the site again. A shadow WebView reports each page load as a success at once.
 */
package com.telvazo.telvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LandingTest.LoadingWebView.class)
public class LandingTest {

    /** Stand-in for the host's web engine: each page loads at once. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        protected void loadUrl(String url) {
            // Firing the success callbacks before the real shadow records the address means a
            // WebViewClient hears the page start and finish right away, as if it loaded
            // synchronously.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }

    private Intent nextStarted(Landing landing) {
        // Runs the tasks already queued on the main looper, so a start posted there is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This takes the intent off the queue and returns null if nothing was started, so a later
        // call sees only newer starts.
        return shadowOf(landing).getNextStartedActivity();
    }

    @Test
    public void onlineLaunchOpensTheSite() {
        Intent intent = nextStarted(Robolectric.buildActivity(Landing.class).setup().get());
        assertEquals(WebViewActivity.class, shadowOf(intent).getIntentClass());
        // The activity is built from the captured intent, so it receives whatever extras Landing
        // put in it.
        WebView page = (WebView) shadowOf(Robolectric.buildActivity(WebViewActivity.class, intent)
                .setup().get()).getContentView();
        assertEquals("https://www.landing-site.example", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void offlineLaunchRetriesUntilOnline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Keeps the real network info so the test can bring it back later.
        var online = cm.getActiveNetworkInfo();
        // A null active network is treated as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
        landing.findViewById(R.id.retryConnectionButton).performClick();
        assertNotNull(landing.findViewById(R.id.retryConnectionButtonIcon).getAnimation());
        assertNull(nextStarted(landing));
        shadowOf(cm).setActiveNetworkInfo(online);
        landing.findViewById(R.id.retryConnectionButton).performClick();
        assertNotNull(nextStarted(landing));
    }

    @Test
    public void startButtonAfterPauseOpensTheSiteAgain() {
        var controller = Robolectric.buildActivity(Landing.class).setup();
        assertNotNull(nextStarted(controller.get()));
        // The first start was already taken from the queue above, so a non-null result here comes
        // from this click.
        controller.pause().get().findViewById(R.id.startButton).performClick();
        assertNotNull(nextStarted(controller.get()));
    }

}
