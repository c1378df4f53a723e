/*
 * Holds app-wide text read once from resources, plus small helpers for the language check, text
 * sharing, opening a Facebook page and finding resource ids by name. Every string constant is read
 * from AgeApplication.resources when the class is first loaded. That field must already be set
 * before any member here is used; if it is still null, the first use of AppHelper throws.
 */
package com.apps.age_calculator_bangla.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.ui.AgeApplication;

public class AppHelper {

    public static final String todayMustBeBigger = AgeApplication.resources.getString(R.string.today_must_be_bigger);
    public static final String pleaseFillDob = AgeApplication.resources.getString(R.string.please_fill_dob);
    public static final String pleaseFillToday = AgeApplication.resources.getString(R.string.please_fill_today);
    public static final String facebookPage = AgeApplication.resources.getString(R.string.facebook_page);
    public static final String shareWithPeople = AgeApplication.resources.getString(R.string.share_with_people);
    public static final String storeName = AgeApplication.resources.getString(R.string.store_name);
    public static final String admobInterstitial = AgeApplication.resources.getString(R.string.admob_interstitial);
    public static final String rateUsFive = AgeApplication.resources.getString(R.string.rate_us_five);
    public static final String rate = AgeApplication.resources.getString(R.string.rate);
    public static final String dialogGoBack = AgeApplication.resources.getString(R.string.dialog_goback);
    public static final String dialogExit = AgeApplication.resources.getString(R.string.dialog_exit);
    public static final String exploreOurStore = AgeApplication.resources.getString(R.string.explore_our_store);
    public static final String dialogTitleOurStore = AgeApplication.resources.getString(R.string.dialog_title_our_store);
    /**
     * isBangla and BanglaText compare this value against "bn" to choose between Bangla and English
     * output.
     */
    public static final String appLanguage = AgeApplication.resources.getString(R.string.app_language);

    public static boolean isBangla() {
        return appLanguage.equals("bn");
    }

    /**
     * Sends the text as text/plain through the system share chooser, titled with chooserTitle and
     * started from the given context.
     */
    public static void shareText(String text, String chooserTitle, Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        Log.e("share", chooserTitle);
        context.startActivity(Intent.createChooser(sendIntent, chooserTitle));
    }

    public static Intent buildFacebookIntent(PackageManager packageManager, String url) {
        Uri facebookUri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);

            if (applicationInfo.enabled) {
                facebookUri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, facebookUri);
    }

    /**
     * Resolves a resource id from its name and type, such as "string" or "drawable", in the app's
     * own package. getIdentifier returns 0 when nothing matches, so callers must treat 0 as not
     * found.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getApplicationContext().getPackageName());
    }
}
