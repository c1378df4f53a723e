/*
 * Checks the app's ad behaviour and its push-token service under Robolectric. Ad loads finish as
 * main-thread work, so each ad test advances the main looper with waitForAds before it reads the
 * outcome. The interstitial test reads that outcome from log lines tagged "inter". The token test
 * finds its service through the manifest rather than naming the class.
 */
package com.apps.age_calculator_bangla.ui;

import static com.apps.age_calculator_bangla.ui.Screens.millis;
import static com.apps.age_calculator_bangla.ui.Screens.result;
import static com.apps.age_calculator_bangla.ui.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Ads through the Mobile Ads stand-in, and the push-token service. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTokenTest {

    private static void waitForAds() {
        // Advances the main looper's clock by one second and runs every task due within it, the ad
        // load's callbacks among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String lastInterstitialLog() {
        // Takes the newest "inter" entry, so log lines from earlier screens do not affect the
        // check; it throws if nothing was logged under that tag.
        return ShadowLog.getLogsForTag("inter").get(ShadowLog.getLogsForTag("inter").size() - 1).msg;
    }

    @Test
    public void loadedInterstitialIsShownByTheScreenInFront() throws Exception {
        start(MainActivity.class, null);
        waitForAds();
        // MainActivity is resumed and therefore the registered screen, so its loaded interstitial
        // is shown.
        assertEquals("has shown", lastInterstitialLog());

        Screens.prefs().edit().putLong("birth_millis", millis(1990, 8, 15)).putLong("today_millis", millis(2024, 3, 10)).commit();
        // setup resumes the result screen, which makes it the registered one, and pause then takes
        // it out of the front before its ad loads. The test expects it to decline, log "not shown"
        // and keep the ad loaded.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().pause().get();
        waitForAds();
        assertEquals("not shown", lastInterstitialLog());
        assertTrue(result.interstitialAd.isLoaded());
    }

    @Test
    public void mediumRectangleShowsOnlineAndHidesOffline() throws Exception {
        ResultActivity online = result(millis(1990, 8, 15), millis(2024, 3, 10));
        waitForAds();
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView_medium_rectangle).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ResultActivity offline = result(millis(1990, 8, 15), millis(2024, 3, 10));
        waitForAds();
        assertEquals(View.GONE, offline.findViewById(R.id.adView_medium_rectangle).getVisibility());
    }

    @Test
    public void tokenRefreshReachesTheManifestService() throws Exception {
        AppStart.install();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(refresh, 0).serviceInfo.name;
        // startCommand(0, 1) delivers the refresh intent with start id 1, as for a first start.
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), refresh).create().startCommand(0, 1);
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
