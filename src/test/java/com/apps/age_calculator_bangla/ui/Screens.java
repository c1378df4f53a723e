/*
 * Shared steps for the ui tests: starting a screen as a phone would, idling and animating the main
 * thread, seeding and reading the app's preferences, building dates and reading texts. Every
 * screen start goes through install first. result seeds the two date keys that the result screen
 * reads and only then starts it.
 */
package com.apps.age_calculator_bangla.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Does Android's part for the tests: the manifest's permissions and provider first, then the screen. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        AppStart.install();
        // setup drives the screen through create, start and resume, and the idle then runs what it
        // posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a second of frames, drawing the screen in each as a phone does, so that the drawer's slide ends. */
    static void slide(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // One bitmap-backed canvas is reused for every frame; a zero-sized window would make
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
        idle();
    }

    static SharedPreferences prefs() {
        // The file in which the screens read and write birth_millis, today_millis and
        // back_counter.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }

    /** Noon of the day; month is 1-based. */
    static long millis(int year, int month, int day) {
        // Using noon keeps any zone offset of under 12 hours on the same date. For example,
        // millis(1990, 8, 15) is 15 August 1990 at 12:00 in the default zone at call time.
        return new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis();
    }

    static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis(year, month, day));
        return c;
    }

    /** Stores the two dates as the calculate button does, then opens the result screen. */
    static ResultActivity result(long birth, long today) throws Exception {
        prefs().edit().putLong("birth_millis", birth).putLong("today_millis", today).commit();
        return start(ResultActivity.class, null);
    }

    /** The texts of the views with these ids in the result list's row at this index. */
    static String[] row(ResultActivity result, int index, int... ids) {
        // Index 0 is the age row, 1 the countdown, 4 to 10 the totals and 12 to 18 the coming
        // birthdays.
        View row = ((ViewGroup) result.findViewById(R.id.linearLayout)).getChildAt(index);
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The expected Bangla form of ASCII digits: ০ is U+09E6. */
    static String bangla(String ascii) {
        StringBuilder out = new StringBuilder();
        // Each ASCII digit is shifted to its Bangla one, so "2024" becomes "২০২৪"; all other
        // characters are kept.
        for (char c : ascii.toCharArray()) out.append(c >= '0' && c <= '9' ? (char) (c - '0' + '\u09E6') : c);
        return out.toString();
    }

    static Intent nextStarted() {
        // Consumes the oldest started intent, so each call returns the next one, and null once
        // none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
