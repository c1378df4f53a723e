/*
 * Builds a Context whose resources use a chosen language. wrap sets the JVM default locale and
 * writes the locale into the configuration with the setter that suits the running API level, then
 * wraps the result. An empty language leaves the configuration and default locale untouched and
 * only wraps ctx.
 */
package com.apps.age_calculator_bangla.utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context ctx, String language) {

        Configuration config = ctx.getResources().getConfiguration();
        if (!language.equals("")) {
            Locale sysLocale = new Locale(language);
            Locale.setDefault(sysLocale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setLocale(config, sysLocale);
            } else {
                setLocaleLegacy(config, sysLocale);
            }
            // On API 17 and above, the configuration is edited and a new context is created from
            // it, which also sets layout direction. Below that, the existing resources are updated
            // in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLayoutDirection(sysLocale);
                ctx = ctx.createConfigurationContext(config);
            } else {
                ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
            }
        }
        return new LocaleContextWrapper(ctx);
    }

    /**
     * Used below API 24, where the locale can only be set through the deprecated public field.
     */
    @SuppressWarnings("deprecation")
    public static void setLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }
}
