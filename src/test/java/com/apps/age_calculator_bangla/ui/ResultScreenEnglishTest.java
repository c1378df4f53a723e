/*
 * Runs the result screen and the BanglaText helpers with English resources, and pins the default
 * time zone to UTC before each test. result stores the two dates and opens ResultActivity, and row
 * reads one entry of its result list by index.
 */
package com.apps.age_calculator_bangla.ui;

import static com.apps.age_calculator_bangla.ui.Screens.calendar;
import static com.apps.age_calculator_bangla.ui.Screens.millis;
import static com.apps.age_calculator_bangla.ui.Screens.result;
import static com.apps.age_calculator_bangla.ui.Screens.row;
import static com.apps.age_calculator_bangla.ui.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.amaderlab.bangla_age_calculator.R;
import com.apps.age_calculator_bangla.utility.BanglaText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

/** The result screen on a phone set to English, and the English branches of the text helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class ResultScreenEnglishTest {

    @Before
    public void utc() {
        // Screens.millis then builds noon UTC, where each day is 86,400 seconds: 12,261 days give
        // 1,059,350,400.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void showsTheResultInEnglish() throws Exception {
        ResultActivity result = result(millis(1990, 8, 15), millis(2024, 3, 10));

        // From 15 Aug 1990 to 10 Mar 2024, the day borrows 31 (10 − 15 + 31 = 26), leaving 33
        // years and 6 months.
        assertArrayEquals(new String[]{"Born in 1990, your age is", "33", "6", "26"},
                row(result, 0, R.id.title, R.id.years, R.id.months, R.id.days));
        // Total Year counts calendar years, 2024 − 1990 = 34, not the 33 full years.
        assertArrayEquals(new String[]{"Total Year", "34"}, row(result, 4, R.id.first, R.id.second));
        assertArrayEquals(new String[]{"Total Second", "1059350400"}, row(result, 10, R.id.first, R.id.second));
        assertArrayEquals(new String[]{"August 15, 2024", "Thursday"}, row(result, 12, R.id.date, R.id.day));
        assertEquals("I am 33 years old, that is 1,059,350,400 seconds! I was born on a Wednesday in 1990. "
                + "My next birthday is 5 months and 5 days away.", text(result, R.id.huge_capabaji_text));
    }

    @Test
    public void helpersKeepEnglishDigitsAndNames() {
        // Under English resources the digits stay ASCII, but month names stay Bangla.
        assertEquals("1,234", BanglaText.toBanglaDigits("1,234"));
        assertEquals("1,234,567", BanglaText.formatNumber(1234567));
        assertEquals("Thursday", BanglaText.getWeekdayName(calendar(2024, 8, 15)));
        assertEquals("আগস্ট", BanglaText.getMonthName(Calendar.AUGUST));
    }
}
