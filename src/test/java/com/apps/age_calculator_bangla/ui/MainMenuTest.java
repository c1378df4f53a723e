/*
 * Drives MainActivity's navigation drawer, its share dialog and its back-button dialogs, and
 * checks each outcome through the activity started next. The helpers wrap a finger's steps: select
 * fires a drawer menu item, backDialog presses back and returns the dialog fragment shown, and
 * click taps a button in that dialog. Each helper idles the main looper afterwards, so posted work
 * has run before the asserts. Drawer moves are animated, so tests run slide to finish them before
 * checking state. Robolectric gives each test fresh preferences, so back_counter starts absent
 * unless a test stores it.
 */
package com.apps.age_calculator_bangla.ui;

import static com.apps.age_calculator_bangla.ui.Screens.idle;
import static com.apps.age_calculator_bangla.ui.Screens.nextStarted;
import static com.apps.age_calculator_bangla.ui.Screens.prefs;
import static com.apps.age_calculator_bangla.ui.Screens.slide;
import static com.apps.age_calculator_bangla.ui.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.ui.dialog.BackAlertDialog;
import com.apps.age_calculator_bangla.ui.dialog.ExitAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's menu and the back button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "bn")
public class MainMenuTest {

    private static void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static Fragment backDialog(MainActivity main) {
        main.onBackPressed();
        idle();
        // The exit and rating dialogs share this tag, so the type of the returned fragment tells
        // which one appeared; the result is null if neither is shown.
        return main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
    }

    private static void click(Fragment dialog, int button) {
        // Needs the dialog's view, so the fragment must already be showing.
        dialog.getView().findViewById(button).performClick();
        idle();
    }

    @Test
    public void drawerToggleAndShareDialog() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        DrawerLayout drawer = main.findViewById(R.id.activity_main);
        // The home item is the toolbar's drawer button.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        select(main, R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.facebook).performClick();
        // The Facebook option starts the Facebook SDK's activity instead of a system send intent.
        assertEquals("com.facebook.FacebookActivity", nextStarted().getComponent().getClassName());

        share.findViewById(R.id.gplus).performClick();
        Intent plus = nextStarted();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.what_is_your_age_now)));

        share.findViewById(R.id.share_other).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose text carries the app's store link.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=com.example.bangla_age_calculator"));
    }

    @Test
    public void storePagesFallBackToTheWebWithoutAStoreApp() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        select(main, R.id.bmi_calc);
        assertEquals("market://details?id=com.example.bmi_calculator", nextStarted().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.example.bangla_age_calculator";
        // From here on, a started intent must resolve to an activity. Only the web page has a
        // handler, so the rate item's market link finds none and the web address is used instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        select(main, R.id.rate_app);
        assertEquals(web, nextStarted().getDataString());
    }

    @Test
    public void facebookPageOpensInTheFacebookAppWhenInstalled() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        select(main, R.id.visit_page);
        String page = main.getString(R.string.facebook_page);
        assertEquals(page, nextStarted().getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = "com.facebook.katana";
        facebook.applicationInfo.enabled = true;
        shadowOf(main.getPackageManager()).installPackage(facebook);
        select(main, R.id.visit_page);
        assertEquals("fb://facewebmodal/f?href=" + page, nextStarted().getDataString());
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        select(main, R.id.privacy_policy);
        Intent policy = nextStarted();
        // Robolectric records started activities without launching them, so the recorded intent is
        // handed to WebViewActivity here.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        WebView view = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void backClosesTheDrawerThenAsksToExit() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        DrawerLayout drawer = main.findViewById(R.id.activity_main);
        drawer.openDrawer(Gravity.LEFT);
        slide(main);
        main.onBackPressed();
        slide(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // A back press that only closes the drawer is not counted.
        assertEquals(0, prefs().getInt("back_counter", 0));

        Fragment exit = backDialog(main);
        assertTrue(exit instanceof ExitAlertDialog);
        click(exit, R.id.neutral);
        // The neutral button opens the store's search for the publisher named by store_name.
        assertEquals("market://search?q=pub:" + main.getString(R.string.store_name), nextStarted().getDataString());
        click(backDialog(main), R.id.yes);
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyThirdPressAcrossLaunchesAsksForARating() throws Exception {
        // Preferences persist across launches, so a stored count of 2 makes this launch's first
        // back press the third overall.
        prefs().edit().putInt("back_counter", 2).commit();
        MainActivity main = start(MainActivity.class, null);
        Fragment rate = backDialog(main);
        assertTrue(rate instanceof BackAlertDialog);
        click(rate, R.id.yes);
        assertEquals("market://details?id=com.example.bangla_age_calculator", nextStarted().getDataString());
        assertFalse(main.isFinishing());

        // After the rating, the next press asks to exit again.
        assertTrue(backDialog(main) instanceof ExitAlertDialog);
        backDialog(main);
        // Two more presses bring the count to 6. Cancelling the dialog shown then finishes the
        // screen, unlike accepting the rating above.
        click(backDialog(main), R.id.cancel);
        assertTrue(main.isFinishing());
    }
}
