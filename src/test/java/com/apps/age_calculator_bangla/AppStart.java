/*
 * Starts the launcher screen the way a phone would and records what it shows. start resolves the
 * language and prepares the package through install. It then finds the launcher class from the
 * manifest's launch intent, drives that screen to resumed, drains the main looper, and renders and
 * lists the result. install is public and static because the ui tests' Screens helper calls it
 * before every screen it starts.
 */
package com.apps.age_calculator_bangla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does Android's part under Robolectric, the host here. It sets the phone's language
 * (-Dlanguage=bn, the default, or en), grants the manifest's permissions, creates its providers, lets the manifest's
 * application and launcher activity start, saves the screen to target/main-screen-LANGUAGE.png
 * and prints the texts it shows. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String language = System.getProperty("language", "bn");
        // The qualifier is set before install and before the activity is built, so resources load
        // in that language from the start.
        RuntimeEnvironment.setQualifiers(language);
        install();

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A manifest without a launcher activity gives a null intent, and this line then throws.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the work that the screen posted while starting run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out window's size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = "target/main-screen-" + language + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getTitle() + " (" + language + "), screen saved to " + file);
        printTexts(screen);
    }

    /** What a phone does for the app before a screen starts: grants the manifest's (normal) permissions and creates its provider. */
    public static void install() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // GET_PERMISSIONS is what fills requestedPermissions with the manifest's list.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, so inputs that are still unfilled appear
            // in the listing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts print in layout order.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
