/*
 * Checks ResultActivity under Bangla resources: the age row, the next-birthday countdown, the
 * seven totals, the list of coming birthdays and the shareable card. It also covers the two share
 * paths and the BanglaText helpers. Each screen test stores the two dates and opens the result,
 * with the zone pinned to UTC so that noon-based dates differ by whole days. age and countdown
 * call the activity's computation methods directly on throwaway views, so the borrowing rules can
 * be probed with arbitrary dates.
 */
package com.apps.age_calculator_bangla.ui;

import static com.apps.age_calculator_bangla.ui.Screens.calendar;
import static com.apps.age_calculator_bangla.ui.Screens.millis;
import static com.apps.age_calculator_bangla.ui.Screens.nextStarted;
import static com.apps.age_calculator_bangla.ui.Screens.result;
import static com.apps.age_calculator_bangla.ui.Screens.row;
import static com.apps.age_calculator_bangla.ui.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.utility.BanglaText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** The result screen and its sharing on a phone set to Bangla, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "bn")
public class ResultScreenTest {

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void showsAgeCountdownSummaryNextBirthdaysAndCard() throws Exception {
        ResultActivity result = result(millis(1990, 8, 15), millis(2024, 3, 10));

        assertArrayEquals(new String[]{"১৯৯০ সালে জন্ম, আপনার বয়স", "৩৩", "৬", "২৬"},
                row(result, 0, R.id.title, R.id.years, R.id.months, R.id.days));
        // Next birthday: 8 − 3 = 5 months and 15 − 10 = 5 days.
        assertArrayEquals(new String[]{"৫", "৫"}, row(result, 1, R.id.months, R.id.days));
        // All totals follow from 12,261 days: weeks are 12,261 / 7 = 1,751 rounded down, then
        // hours × 24, minutes × 1,440 and seconds × 86,400. Years are 2024 − 1990 = 34 and months
        // are 34 × 12 = 408.
        String[][] summary = {{"বছর", "৩৪"}, {"মাস", "৪০৮"}, {"সপ্তাহ", "১৭৫১"}, {"দিন ", "১২২৬১"},
                {"ঘন্টা", "২৯৪২৬৪"}, {"মিনিট", "১৭৬৫৫৮৪০"}, {"সেকেন্ড", "১০৫৯৩৫০৪০০"}};
        for (int i = 0; i < 7; i++)
            assertArrayEquals(new String[]{"মোট " + summary[i][0], summary[i][1]}, row(result, 4 + i, R.id.first, R.id.second));
        // Rows 12 to 18 list the birthdays of 2024 through 2030 with their weekdays.
        assertArrayEquals(new String[]{"১৫ আগস্ট,২০২৪", "বৃহস্পতিবার"}, row(result, 12, R.id.date, R.id.day));
        assertArrayEquals(new String[]{"১৫ আগস্ট,২০৩০", "বৃহস্পতিবার"}, row(result, 18, R.id.date, R.id.day));
        assertEquals("আমার বয়স ৩৩ বছর, মানে ১,০৫৯,৩৫০,৪০০ সেকেন্ড! আমার জন্ম ১৯৯০ সালের আগস্ট মাসে, এক বুধবার। "
                + "পরের জন্মদিন আসতে বাকি ৫ মাস ৫ দিন।", text(result, R.id.huge_capabaji_text));
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(result).clickMenuItem(android.R.id.home);
        assertTrue(result.isFinishing());
    }

    @Test
    public void birthdayTodayToastsAndCountsAYear() throws Exception {
        ResultActivity result = result(millis(1990, 3, 10), millis(2024, 3, 10));
        // On the birthday itself the next one is a full year off: 10 March 2024 to 10 March 2025
        // is 365 days.
        assertEquals(result.getString(R.string.today_birthday), ShadowToast.getTextOfLatestToast());
        assertTrue(text(result, R.id.huge_capabaji_text).endsWith("বাকি দিন ৩৬৫।"));
    }

    @Test
    public void sharesTheCardThroughTheMenuAndFacebook() throws Exception {
        ResultActivity result = result(millis(1990, 8, 15), millis(2024, 3, 10));
        String card = text(result, R.id.huge_capabaji_text);

        shadowOf(result).clickMenuItem(R.id.menu_item_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The menu share appends the download link to the card text.
        assertEquals(card + "\nDownload App: https://play.google.com/store/apps/details?id=com.example.agecalculator",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        result.findViewById(R.id.share_capabaji).performClick();
        Intent facebook = nextStarted();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // holds searches nested bundles too, so the card text may sit at any depth of the extras.
        assertTrue(holds(facebook.getExtras(), card));
    }

    private static boolean holds(Bundle bundle, String text) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // && binds tighter than ||, so the instanceof test guards the cast.
            if (text.equals(value) || value instanceof Bundle && holds((Bundle) value, text)) return true;
        }
        return false;
    }

    private static String[] age(ResultActivity result, Calendar today, Calendar birth) {
        TextView years = new TextView(result), months = new TextView(result), days = new TextView(result);
        // Writes the three results straight into the given views; note that today comes first
        // here.
        result.computeAgeFields(today, birth, years, months, days);
        return new String[]{years.getText().toString(), months.getText().toString(), days.getText().toString()};
    }

    private static String countdown(ResultActivity result, Calendar birth, Calendar today) {
        result.computeBirthdayCountdown(birth, today, new TextView(result), new TextView(result));
        // The countdown is read from ageText, which the method sets alongside the two views.
        return result.ageText;
    }

    @Test
    public void ageAndCountdownBorrow() throws Exception {
        ResultActivity result = result(millis(1990, 8, 15), millis(2024, 3, 10));
        // For 20 Sep 2024 against 15 Aug 1990: 34 years, 9 − 8 = 1 month and 20 − 15 = 5 days.
        assertArrayEquals(new String[]{"৩৪", "১", "৫"}, age(result, calendar(2024, 9, 20), calendar(1990, 8, 15)));
        // On 10 Sep the day borrows 31 (10 − 15 + 31 = 26), and the month becomes 9 − 8 − 1 = 0.
        assertArrayEquals(new String[]{"৩৪", "০", "২৬"}, age(result, calendar(2024, 9, 10), calendar(1990, 8, 15)));
        // A birth date after today gives 0 years, months 3 − 5 + 12 = 10 and days 10 − 1 = 9.
        assertArrayEquals(new String[]{"০", "১০", "৯"}, age(result, calendar(2024, 3, 10), calendar(2024, 5, 1)));

        // Only month and day count here: 5 − 3 − 1 = 1 month and 1 − 10 + 31 = 22 days.
        assertEquals("১ মাস ২২ দিন", countdown(result, calendar(2025, 5, 1), calendar(2024, 3, 10)));
        assertEquals("১০ মাস ২৬ দিন", countdown(result, calendar(2025, 8, 15), calendar(2024, 9, 20)));
        // With no whole months left, the text drops the month part.
        assertEquals("দিন ৫", countdown(result, calendar(2025, 8, 15), calendar(2024, 8, 10)));
    }

    @Test
    public void banglaDigitsNumbersAndNames() {
        // Only ASCII digits change; commas, signs and letters pass through.
        assertEquals("১,২৩৪-x৯০", BanglaText.toBanglaDigits("1,234-x90"));
        assertEquals("১,২৩৪,৫৬৭", BanglaText.formatNumber(1234567));
        String[] week = {"রবিবার", "সোমবার", "মঙ্গলবার", "বুধবার", "বৃহস্পতিবার", "শুক্রবার", "শনিবার"};
        for (int day = 0; day < 7; day++)
            assertEquals(week[day], BanglaText.getWeekdayName(calendar(2024, 3, 10 + day)));
        String[] months = {"মার্চ", "এপ্রিল", "মে", "জুন", "জুলাই", "আগস্ট", "সেপ্টেম্বর", "অক্টোবর", "নভেম্বর", "ডিসেম্বর"};
        for (int month = Calendar.MARCH; month <= Calendar.DECEMBER; month++)
            assertEquals(months[month - Calendar.MARCH], BanglaText.getMonthName(month));
        // 12 is past Calendar.DECEMBER (11), so there is no name for it.
        assertNull(BanglaText.getMonthName(12));
    }
}
