package com.apps.age_calculator_bangla.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Does Android's part for the tests: the manifest's provider first, then the screen. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }

    static long millis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The expected Bangla form of ASCII digits: ০ is U+09E6. */
    static String bangla(String ascii) {
        StringBuilder out = new StringBuilder();
        for (char c : ascii.toCharArray()) out.append(c >= '0' && c <= '9' ? (char) (c - '0' + '\u09E6') : c);
        return out.toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
