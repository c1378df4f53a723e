/*
 * Shows the age results for the birth and reference dates saved in shared preferences, building
 * every table at runtime inside one LinearLayout. onCreate reads the two millisecond values, then
 * appends in order an age table, a countdown to the next birthday, an ad row, a unit-by-unit
 * summary and rows of upcoming birthdays, and finally fills a shareable card. The Calendar field
 * birth is shared and changed along the way: the age table reads its original year, the countdown
 * moves it one year ahead, and the birthday rows overwrite it row by row. The countdown also
 * writes ageText, ageMonths and ageDays, which the card text reads later, and ageSeconds from the
 * summary decides whether the card is filled at all.
 */
package com.apps.age_calculator_bangla.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.ads.AdRequestFactory;
import com.apps.age_calculator_bangla.ads.InterstitialAdManager;
import com.apps.age_calculator_bangla.listener.InterstitialCallback;
import com.apps.age_calculator_bangla.utility.AppHelper;
import com.apps.age_calculator_bangla.utility.BanglaText;
import com.apps.age_calculator_bangla.utility.LocaleContextWrapper;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ResultActivity extends AppCompatActivity implements InterstitialCallback {

    // Preferences
    SharedPreferences prefs;

    //Dates
    long birthMillis; // saved in millis
    long todayMillis; // saved in millis
    Calendar today; // saved today's date
    Calendar birth; // birth date, its year is moved forward while building the tables
    Calendar birthCopy; // saved birthdate
    Resources resources;
    String shareText;
    String ageText;

    //ad
    InterstitialAd interstitialAd;

    //facebook
    com.facebook.CallbackManager callbackManager;
    com.facebook.share.widget.ShareDialog shareDialog;

    // whether this activity has been resumed or not
    static boolean resumed;
    // divisors for the summary table units
    long[] timeUnits = {1000, 60, 60, 24, 1, 30, 12};
    /**
     * Whole seconds between the two stored dates, set by addSummaryTable; setupCapabajiCard skips
     * the card when this is below 1000, which also covers a negative span.
     */
    long ageSeconds = 0;

    /**
     * ageYears comes from computeAgeFields, but ageMonths and ageDays are written by
     * computeBirthdayCountdown, so they hold the time left until the next birthday rather than the
     * months and days of the age.
     */
    int ageMonths;
    int ageDays;
    int ageYears;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context in the chosen app language before anything else makes
        // getResources and getString in this activity resolve strings for that language.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppHelper.appLanguage));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);
        initFacebook();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initDates has to run first, because every later step reads today, birth, birthCopy or
        // the two millis fields.
        initDates();
        checkBirthdayToday();
        LinearLayout tl = (LinearLayout) findViewById(R.id.linearLayout);
        // The age table reads birth while it still has its original year, before
        // createBirthdayTable moves that year forward, so swapping these two lines would change
        // both results.
        tl.addView(createAgeTable());
        tl.addView(createBirthdayTable());
        addAdBanner(tl); //ad
        addSummaryTable(tl);
        setupAds();
        // addNextBirthdayRows overwrites birth on each row, so it has to come after both tables
        // that depend on it.
        addNextBirthdayRows(tl);
        // Runs last because it needs ageSeconds from the summary and ageText, ageMonths and
        // ageDays from the countdown.
        setupCapabajiCard();

    }



    /**
     * Adds a label and then one row per entry of BanglaText.banglaUnits, each showing the birthday
     * in a consecutive year together with its weekday.
     */
    void addNextBirthdayRows(LinearLayout tl) {
        View nextBirthdayLabel = LayoutInflater.from(this).inflate(R.layout.next_birthday_label, null, false);
        tl.addView(nextBirthdayLabel);

        int startYear = today.get(Calendar.YEAR);

        Calendar tempBirth = Calendar.getInstance();
        tempBirth.setTimeInMillis(birthCopy.getTimeInMillis());
        tempBirth.set(Calendar.YEAR, today.get(Calendar.YEAR));

        long birthdayThisYear = tempBirth.getTimeInMillis();
        // Example: with today in March and a June birthday, this comparison holds, startYear drops
        // by one, and the first increment in the loop brings it back to the current year. Because
        // tempBirth keeps the birth time of day, a birthday on today's date counts as ahead only
        // if that time is not earlier than the stored today.
        if (birthdayThisYear >= todayMillis) { // this year's birthday is still ahead,
            startYear--; //  so use prev year as start year which
            //  we'll increment before display
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);


        for (int i = 0; i < BanglaText.banglaUnits.length; i++) {
            startYear++;
            View row = LayoutInflater.from(this).inflate(R.layout.next_birthday_row, null, false);

            // Reset from birthCopy on each pass so that only the year changes; a 29 February birth
            // in a non-leap year is normalised by the lenient Calendar to 1 March.
            birth.setTimeInMillis(birthCopy.getTimeInMillis());
            birth.set(Calendar.YEAR, startYear);

            TextView dateText = (TextView) row.findViewById(R.id.date);


            String monthName = BanglaText.getMonthName(birth.get(Calendar.MONTH));

            String dayName = BanglaText.getWeekdayName(birth);

            // For Bangla, the line is assembled from Bangla-digit day and year and the Bangla
            // month name; other languages use the US-locale full-date pattern.
            if (AppHelper.appLanguage.equals("bn")) {
                String dateLine = BanglaText.toBanglaDigits(dayFormat.format(birth.getTime())) +
                        " " + monthName + "," + BanglaText.toBanglaDigits(yearFormat.format(birth.getTime()));
                dateText.setText(dateLine);
            } else {
                dateText.setText(dateFormat.format(birth.getTime()));
            }


            TextView nameOfDay = (TextView) row.findViewById(R.id.day);
            nameOfDay.setText(dayName);

            tl.addView(row);
        }
    }


    /**
     * Both dates come from the "myprefs" file, and -1 is what getLong returns when a key is
     * absent.
     */
    void initDates() {
        resources = getResources();
        prefs = this.getSharedPreferences("myprefs", Context.MODE_PRIVATE);

        birthMillis = prefs.getLong("birth_millis", -1L);

        todayMillis = prefs.getLong("today_millis", -1L);
        today = Calendar.getInstance(); // default todays date

        birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        birthCopy = Calendar.getInstance();
        birthCopy.setTimeInMillis(birthMillis);

        // today takes the stored value, so it is the saved reference date and not the current
        // clock.
        today.setTimeInMillis(todayMillis);



    }

    void addAdBanner(LinearLayout tl) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View adRow = layoutInflater.inflate(R.layout.admob_smart_banner, null, false);

        tl.addView(adRow);
    }

    /**
     * Divides the millisecond difference by each timeUnits entry in turn and fills timeVals from
     * the end backwards, giving years, months, weeks, days, hours, minutes and seconds at indexes
     * 0 to 6. Each row then takes its label by the same index from banglaUnits or englishUnits.
     * Example: 100 days is 8,640,000,000 ms, which gives 8,640,000 seconds, 144,000 minutes, 2,400
     * hours, 100 days, 14 weeks, 3 months and 0 years.
     */
    void addSummaryTable(LinearLayout tl) {
        long diff = todayMillis - birthMillis;

        String[] timeVals = new String[timeUnits.length];

        int len = timeVals.length;
        // Taken before the loop so it keeps the whole seconds while diff keeps shrinking.
        ageSeconds = diff / timeUnits[0];


        for (int i = 0; i < timeUnits.length; i++) {
            diff /= timeUnits[i];

            // a divisor of 1 marks the weeks slot
            if (timeUnits[i] != 1) {
                timeVals[len - 1] = diff + "";
            } else {
                // The divisor of 1 leaves diff in days, so the next step still divides days by 30;
                // only the stored string is the weeks count.
                timeVals[len - 1] = (diff / 7) + "";
            }

            len--;
        }

        View st = LayoutInflater.from(this).inflate(R.layout.summary_table_title, null, false);
        tl.addView(st);

        // add the rows
        for (int i = 0; i < timeVals.length; ++i) {
            String units, val;

            final View row = LayoutInflater.from(this).inflate(R.layout.summary_table_row, null, false);

            TextView firstTv = (TextView) row.findViewById(R.id.first);
            TextView secondTv = (TextView) row.findViewById(R.id.second);

            if (AppHelper.isBangla()) {
                units = BanglaText.banglaUnits[i];
                val = BanglaText.toBanglaDigits(timeVals[i]);
            } else {
                units = BanglaText.englishUnits[i];
                val = timeVals[i];
            }

            firstTv.setText(String.format(resources.getString(R.string.summary_table_row_val), units));
            secondTv.setText(val);
            tl.addView(row);
        }
    }

    void checkBirthdayToday() {
        // this is a friendly notification for today's birthday, doesn't contain much logic
        if (today.get(Calendar.DATE) == (birth.get(Calendar.DATE)) && today.get(Calendar.MONTH) == (birth.get(Calendar.MONTH))) {
            // Compares only day of month and month, so birth's year plays no part even though it
            // is changed later.
            Toast.makeText(getApplicationContext(), getStringByName("today_birthday"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the years, months and days views through computeAgeFields, then titles the table with
     * birth's year, which at this point is still the birth year.
     */
    View createAgeTable() {
        View ageTable = LayoutInflater.from(this).inflate(R.layout.age_table, null, false);

        TextView yearsText, monthsText, daysText;

        yearsText = (TextView) ageTable.findViewById(R.id.years);
        monthsText = (TextView) ageTable.findViewById(R.id.months);
        daysText = (TextView) ageTable.findViewById(R.id.days);

        computeAgeFields(today, birth, yearsText, monthsText, daysText);


        TextView titletxt = (TextView) ageTable.findViewById(R.id.title);
        String title = BanglaText.toBanglaDigits(birth.get(Calendar.YEAR) + "");


        title = String.format(resources.getString(R.string.age_table_label), title);

        titletxt.setText(title);

        return ageTable;
    }

    View createBirthdayTable() {
        View bdTable = LayoutInflater.from(this).inflate(R.layout.birthday_table, null, false);

        TextView monthsText, daysText;

        monthsText = (TextView) bdTable.findViewById(R.id.months);
        daysText = (TextView) bdTable.findViewById(R.id.days);

        // Moves birth one year past the birth year; the countdown then shows only months and days.
        birth.set(Calendar.YEAR, birth.get(Calendar.YEAR) + 1);
        computeBirthdayCountdown(birth, today, monthsText, daysText);

        return bdTable;
    }

    private String getStringByName(String name) {
        String package_name = getPackageName();
        Resources resources = getResources();
        // Looks the string up by resource name in this package; getIdentifier returns 0 for an
        // unknown name, and getString then throws Resources.NotFoundException.
        return getString(resources.getIdentifier(name,
                "string", package_name));
    }

    private void sharePlainText(String dataToShare, String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // A null text shares only the download line; otherwise the text is followed by a newline
        // and then that line.
        dataToShare = (dataToShare == null ? "" : dataToShare + "\n") + "Download App: https://play.google.com/store/apps/details?id=com.example.agecalculator";
        intent.putExtra(Intent.EXTRA_TEXT, dataToShare);
        intent.setType("text/plain");

        Log.e("share", title);
        startActivity(Intent.createChooser(intent, title));
    }

    void setupAds() {
        // Kept in a field so showInterstitialIfReady can check and show it later.
        interstitialAd = InterstitialAdManager.loadInterstitial(this);
        final AdView adView = (AdView) findViewById(R.id.adView_medium_rectangle);
        final AdView bottomAdSmartBanner = (AdView) findViewById(R.id.adView_smart_banner);

        AdRequest adRequest = AdRequestFactory.createRequest();
        AdRequest adRequest2 = AdRequestFactory.createRequest();
        adView.loadAd(adRequest);
        bottomAdSmartBanner.loadAd(adRequest2);
        // Only the medium rectangle gets a listener, which shows it when an ad loads and removes
        // it from the layout when loading fails; the smart banner keeps its layout visibility.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // we can show the ad now so make visible
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // hide if no ad can be loaded
                if (adView.getVisibility() != View.GONE) {
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // resumed is static, so it tracks whichever ResultActivity instance last paused or
        // resumed.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Registers this activity on every resume, so the ad manager can call
        // showInterstitialIfReady while the activity is in front.
        InterstitialAdManager.setCallback(getApplication(), this);
    }

    @Override
    public boolean showInterstitialIfReady() {
        // Declines when the ad has not loaded, the activity is finishing or it is not resumed, and
        // returns false so the caller knows nothing was shown.
        if (!interstitialAd.isLoaded() || isFinishing() || !resumed) {
            Log.e("inter", "not shown");
            return false;
        }

        interstitialAd.show();
        Log.e("inter", "has shown");
        return true;
    }


    private void shareOnFacebook(String textToShare) {


        // When the dialog cannot present link content, the call does nothing.
        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {

            com.facebook.share.model.ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.agecalculator"))
                    .setQuote(textToShare)
                    .setShareHashtag(new com.facebook.share.model.ShareHashtag.Builder().setHashtag("#AgeCalculator")
                            .setHashtag("\u09ac\u09df\u09b8_\u0995\u09cd\u09af\u09be\u09b2\u0995\u09c1\u09b2\u09c7\u099f\u09b0").build())
                    .build();


            shareDialog.show(content);


        }
    }

    void initFacebook() {

        callbackManager = com.facebook.CallbackManager.Factory.create();
        shareDialog = new com.facebook.share.widget.ShareDialog(this);
    }

    void setupCapabajiCard() {

        // This also skips a birth date after today. shareText then stays null, and the menu share
        // sends only the download line.
        if (ageSeconds < 1000) {
            return;
        }

        // Uses birthCopy, because birth has been moved to another year by the table code.
        String yr = BanglaText.toBanglaDigits(birthCopy.get(Calendar.YEAR) + "");
        String day = BanglaText.toBanglaDigits(birthCopy.get(Calendar.DATE) + "");
        String mon = BanglaText.getMonthName(birthCopy.get(Calendar.MONTH));
        String dayName = BanglaText.getWeekdayName(birthCopy);


        // Both branches use the same string resource with different argument lists, so the
        // translation picked by the wrapped locale has to consume them in that order. English gets
        // years, seconds, year, weekday, months and days; Bangla gets years, seconds, year, month
        // name, weekday and the countdown text.
        if (!AppHelper.isBangla()) {
            shareText = String.format(getResources().getString(R.string.new_capabaji_card_text), ageYears + "",
                    BanglaText.formatNumber(ageSeconds), yr, dayName, ageMonths + "", ageDays + "");
        } else {
            shareText = String.format(getResources().getString(R.string.new_capabaji_card_text),
                    BanglaText.toBanglaDigits(ageYears + ""),
                    BanglaText.formatNumber(ageSeconds), yr, mon, dayName, ageText);
        }
        TextView huge = (TextView) findViewById(R.id.huge_capabaji_text);
        huge.setText(shareText);

        ImageButton share = (ImageButton) findViewById(R.id.share_capabaji);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnFacebook(shareText);
            }
        });
    }

    /*----- Age Calculation Logic Below -----*/


    void computeAgeFields(Calendar today, Calendar birth, TextView yearsText, TextView monthsText, TextView daysText) {
        // Subtracts day, month and year separately, borrowing 31 days when the day difference is
        // negative and 12 months when the month difference is. Example: today is day 5 of month 1
        // and birth is day 20 of month 6, 30 years apart; days are 5-20+31 = 16 with a borrow,
        // months are 1-6-1+12 = 6 with a borrow, and years are 30-1 = 29.
        int years, months, days;

        /*CALCULATE DAYS---------------------------- */
        int todayDays = today.get(Calendar.DATE);
        int birthDays = birth.get(Calendar.DATE);
        boolean carryMonth = false;

        days = todayDays - birthDays;

        // carry days to the next month
        if (days < 0) {
            days += 31; // Though there are a month with 31 days, I am taking the max so to support most of the year

            carryMonth = true;
        }

        daysText.setText(BanglaText.toBanglaDigits(days + ""));

        /*CALCULATE MONTHS----------------------------*/

        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        boolean carryYear = false;

        months = todayMonth - birthMonth;

        if (carryMonth) {
            months -= 1;
            carryMonth = false;
        }

        //carry months to the next year
        if (months < 0) {
            months += 12;

            carryYear = true;
        }

        monthsText.setText(BanglaText.toBanglaDigits(months + ""));

        /*CALCULATE YEARS ------------------------------*/
        int todayYear = today.get(Calendar.YEAR);
        int birthYear = birth.get(Calendar.YEAR);

        years = (todayYear - birthYear);

        if (carryYear) {
            years--;
        }

        // if there are enough days and months then there's year-wrapping,
        // remove that unit
        if (years < 0) {
            // A year count of -1, which happens for instance when birth falls later in the same
            // year as today, is raised to 0; ageYears keeps this adjusted value.
            years += 1;
        }


        ageYears = years;
        yearsText.setText(BanglaText.toBanglaDigits(years + ""));
    }

    /**
     * Measures forward from today to birth, which createBirthdayTable has moved one year ahead,
     * using the same borrowing as computeAgeFields but in reverse. Example: today is day 20 of
     * month 5 and birth is day 10 of month 2; days are 10-20+31 = 21, months are 2-5-1+12 = 8,
     * giving "8 মাস 21 দিন" in Bangla digits.
     */
    void computeBirthdayCountdown(Calendar birth, Calendar today, TextView monthsText, TextView daysText) {
        int years, months, days;

        int todayDays = today.get(Calendar.DATE);
        int birthDays = birth.get(Calendar.DATE);
        boolean carryMonth = false; // Carry Months when birth < today

        days = birthDays - todayDays;

        if (days < 0) {

            days += 31; //Though there are a month with  31 days, I am taking the max to support all the months of the year

            carryMonth = true;
        }

        daysText.setText(BanglaText.toBanglaDigits(days + ""));

        /*CALCULATE MONTHS----------------------------*/

        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);

        months = birthMonth - todayMonth;
        boolean carryYear = false;

        if (carryMonth) {

            months -= 1;
            carryMonth = false;
        }

        if (months < 0) {

            months += 12;

            carryYear = true;
        }

        monthsText.setText(BanglaText.toBanglaDigits(months + ""));

        /*CALCULATE YEARS ------------------------------*/
        int todayYear = today.get(Calendar.YEAR);
        int birthYear = birth.get(Calendar.YEAR);

        years = birthYear - todayYear;

        if (months == 0) {
            years = 0;
        }

        String resultText;

        if (months == 0) {

            if (days == 0) {
                // Zero months and zero days means the birthday falls on today's date, and the text
                // then reports 365 days instead of 0.
                days = 365; // 1 year somehow
            }

            resultText = "দিন " + days;
        } else {

            resultText = months + " মাস " + days + " দিন";
        }

        resultText = BanglaText.toBanglaDigits(resultText);

        // use this for sharing
        ageText = resultText;
        // These feed setupCapabajiCard; in the zero-months, zero-days case ageDays holds the
        // substituted 365.
        ageMonths = months;
        ageDays = days;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_item_share) {
            // Shares shareText, which is still null when setupCapabajiCard returned early.
            sharePlainText(shareText, "Sharing is Caring");
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
