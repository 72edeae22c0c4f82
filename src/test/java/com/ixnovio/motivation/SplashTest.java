/*
 * Drives the launcher activity under Robolectric from launch to QuoteActivity and checks timing,
 * visibility, touch blocking and ad handling along the way. Each test launches, optionally taps
 * the quote button, then calls advance with times measured from the last launch or tap. Those
 * times are 1.9 s to reveal the button, 3.5 s for a plain wait and 0.8 s after an ad closes.
 * IronSource keeps static state across tests, so the setup step clears its listener and uses up
 * any ad left ready. The fields since, controller, splash and handlerLoopers tie the helpers
 * together.
 */
package com.ixnovio.motivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daily.DailyApplication;
import com.daily.QuoteActivity;
import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Loopers that appeared while the splash was set up, found by diffing all loopers before and
     * after; advance drives only the last one added, and each one is quit after the test so no
     * thread outlives it.
     */
    private final List<Looper> handlerLoopers = new ArrayList<>();
    private ActivityController<Splash> controller;
    private Splash splash;
    /** When the app was last launched or tapped: the splash's timers count from there. */
    private long since;

    @Before
    public void useUpReadyAd() {
        // The listener goes first so that using up the ad calls back into no splash from an
        // earlier test.
        IronSource.removeInterstitialListener();
        IronSource.showInterstitial();
    }

    @After
    public void quitHandlerThreads() {
        handlerLoopers.forEach(Looper::quit);
    }

    /** Starts the app as the launcher does and returns once the splash has shown its button. */
    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DailyApplication);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        Collection<Looper> before = new HashSet<>(ShadowLooper.getAllLoopers());
        since = SystemClock.uptimeMillis();
        controller = Robolectric.buildActivity(Splash.class, intent).setup();
        splash = controller.get();
        ShadowLooper.getAllLoopers().stream().filter(l -> !before.contains(l)).forEach(handlerLoopers::add);
    }

    /** Runs the splash's messages due up to the given time after the last launch or tap. */
    private void advance(long millis) {
        // Turns an offset from since into time still to idle: with since 1000 and now 2899 after
        // advance(1899), advance(1900) idles 1000 + 1900 - 2899 = 1 ms.
        long due = since + millis - SystemClock.uptimeMillis();
        shadowOf(handlerLoopers.get(handlerLoopers.size() - 1)).idleFor(Duration.ofMillis(due));
        // Messages the background thread posted to the main thread run only once the main looper
        // is idled as well.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launchAndReveal() {
        launch();
        // 1900 ms is the first moment the button is visible, as
        // launchHidesImagesAndShowsButtonAfterSplash checks.
        advance(1900);
    }

    private void tap() {
        // Later waits are timed from the tap, not from the launch.
        since = SystemClock.uptimeMillis();
        assertTrue(splash.findViewById(R.id.viewQuoteBtn).performClick());
    }

    /** The stand-in closes a shown ad before it returns, so the 0.8 s after the close count from now. */
    private void assertQuoteOpensOnly800msAfterAdClosed() {
        since = SystemClock.uptimeMillis();
        // 799 ms opens nothing and 800 ms opens the quote, pinning the delay to the exact
        // millisecond.
        advance(799);
        assertNull(nextStarted());
        advance(800);
        assertQuoteStarted();
    }

    private Intent nextStarted() {
        return shadowOf(splash).getNextStartedActivity();
    }

    private void assertQuoteStarted() {
        assertEquals(QuoteActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the quote must also finish the splash, so back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    private boolean touchesBlocked() {
        return (splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    private int visibility(int id) {
        return splash.findViewById(id).getVisibility();
    }

    @Test
    public void launchHidesImagesAndShowsButtonAfterSplash() {
        launch();
        // One millisecond before 1900 the first image still shows and the button is still gone.
        advance(1899);
        assertEquals(View.VISIBLE, visibility(R.id.splash_first));
        assertEquals(View.GONE, visibility(R.id.viewQuoteBtn));
        advance(1900);
        assertEquals(View.GONE, visibility(R.id.splash_first));
        assertEquals(View.GONE, visibility(R.id.splash_logo));
        assertEquals(View.VISIBLE, visibility(R.id.viewQuoteBtn));
    }

    @Test
    public void quoteScreenShowsSettingsHandedOver() {
        launchAndReveal();
        tap();
        advance(3500);
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, nextStarted()).setup().get();
        assertEquals("Self Motivation", quote.getSupportActionBar().getTitle());
        ViewGroup content = (ViewGroup) ((ViewGroup) quote.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) content.getChildAt(0);
        // The image must come from the first entry of masterImgNames, resolved to the daily
        // drawable.
        assertEquals(R.drawable.daily, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Self Motivation teaches that all humans have the capacity to attain enlightenment.",
                ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void firstLaunchCountsAndLoadsNoAdLaterLaunchLoadsOneUnlessSubscribed() {
        launch();
        DailyApplication app = DailyApplication.getInstance();
        // After the first launch the stored counter is 2 and no ad is loaded; a second launch then
        // has an ad ready.
        assertEquals(2, app.getSharedPreferences().getInt("isShowFulScreenAd", 0));
        assertFalse(IronSource.isInterstitialReady());

        launch();
        assertTrue(IronSource.isInterstitialReady());

        // Clears the ad loaded by the second launch, so the third launch shows whether the
        // subscription flag stops a new load.
        useUpReadyAd();
        app.getEditor().putBoolean("IsSubscriptionDone", true).commit();
        launch();
        assertFalse(IronSource.isInterstitialReady());
    }

    @Test
    public void tapWithoutAdWaitsThenOpensQuote() {
        launchAndReveal();
        tap();
        assertEquals(View.VISIBLE, visibility(R.id.progressBar));
        assertTrue(touchesBlocked());
        advance(3499);
        assertNull(nextStarted());
        advance(3500);
        assertQuoteStarted();
    }

    @Test
    public void tapShowsLoadedAdAndOpensQuoteAfterItCloses() {
        // Two launches, because only a later launch loads an ad for the tap to show.
        launch();
        launchAndReveal();
        tap();
        assertFalse(IronSource.isInterstitialReady());
        // After the ad is shown it is no longer ready and the button is hidden.
        assertEquals(View.INVISIBLE, visibility(R.id.viewQuoteBtn));
        assertQuoteOpensOnly800msAfterAdClosed();
        // Once the ad path has opened the quote, the 3.5 s wait must not start a second one.
        advance(3500);
        assertNull(nextStarted());
    }

    @Test
    public void adReadyWhileWaitingIsShown() {
        launchAndReveal();
        tap();
        // The ad becomes ready only after the tap, while the wait runs; the splash is expected to
        // show it at once and hide the progress bar.
        IronSource.init(splash, "app key", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        assertFalse(IronSource.isInterstitialReady());
        assertEquals(View.GONE, visibility(R.id.progressBar));
        assertQuoteOpensOnly800msAfterAdClosed();
    }

    @Test
    public void adReadyWhileWaitingThatFailsToShowLeavesTheWaitRunning() {
        launchAndReveal();
        tap();
        // The ad loads while the activity is paused, so showing it is expected to fail; after
        // resume, touches stay blocked and the 3.5 s wait still opens the quote.
        controller.pause();
        IronSource.init(splash, "app key", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        controller.resume();
        assertTrue(touchesBlocked());
        advance(3500);
        assertQuoteStarted();
    }

    @Test
    public void subscribedTapShowsNoAdAndMovesOnAfterWait() {
        // The flag is committed before launch, so the splash reads it from the start.
        DailyApplication.getInstance().getEditor().putBoolean("IsSubscriptionDone", true).commit();
        launchAndReveal();
        IronSource.init(splash, "app key", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        tap();
        // The ad is still ready, which proves the tap did not show it.
        assertTrue(IronSource.isInterstitialReady());
        advance(3500);
        assertQuoteStarted();
    }

    @Test
    public void leavingWhileWaitingDropsTheMoveAndTouchesWorkAgain() {
        launchAndReveal();
        tap();
        // Leaving during the wait must cancel the pending move and restore touches; a fresh tap
        // must then work as before.
        controller.userLeaving();
        assertEquals(View.GONE, visibility(R.id.progressBar));
        assertFalse(touchesBlocked());
        advance(3500);
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
        tap();
        advance(3500);
        assertQuoteStarted();
    }

    @Test
    public void backIsIgnored() {
        launchAndReveal();
        // Pressing back must not finish the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }
}
