/*
 * Checks MainActivity's date rows under Bangla resources: what they show on opening and how
 * calculate validates, corrects and stores the dates before it opens the result. It also checks
 * how the two date pickers write back and how notification extras are handled at launch. fill
 * types ASCII digits into a row's three fields and assertDate reads them back, so the expected
 * values show the screen's own rewrite into Bangla digits. Dates pass between the main screen and
 * ResultActivity through the "birth_millis" and "today_millis" preferences.
 */
package com.apps.age_calculator_bangla.ui;

import static com.apps.age_calculator_bangla.ui.Screens.bangla;
import static com.apps.age_calculator_bangla.ui.Screens.millis;
import static com.apps.age_calculator_bangla.ui.Screens.nextStarted;
import static com.apps.age_calculator_bangla.ui.Screens.prefs;
import static com.apps.age_calculator_bangla.ui.Screens.start;
import static com.apps.age_calculator_bangla.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.amaderlab.bangla_age_calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The main screen on a phone set to Bangla: opening, calculating, the pickers, notification extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "bn")
public class MainScreenTest {

    private static void fill(MainActivity main, String day, String month, String year, boolean birth) {
        ((EditText) main.findViewById(birth ? R.id.date_birthday : R.id.date_today)).setText(day);
        ((EditText) main.findViewById(birth ? R.id.month_birthday : R.id.month_today)).setText(month);
        ((EditText) main.findViewById(birth ? R.id.year_birthday : R.id.year_today)).setText(year);
    }

    private static void assertDate(MainActivity main, boolean birth, String day, String month, String year) {
        assertEquals(day, text(main, birth ? R.id.date_birthday : R.id.date_today));
        assertEquals(month, text(main, birth ? R.id.month_birthday : R.id.month_today));
        assertEquals(year, text(main, birth ? R.id.year_birthday : R.id.year_today));
    }

    @Test
    public void opensWithTodayInBanglaDigitsAndTheStoredBirthDate() throws Exception {
        prefs().edit().putLong("birth_millis", millis(1990, 8, 15)).commit();
        MainActivity main = start(MainActivity.class, null);

        Calendar now = Calendar.getInstance();
        // Today's day is not zero-padded while the month is: on 5 March the row reads ৫ and ০৩.
        assertDate(main, false, bangla("" + now.get(Calendar.DAY_OF_MONTH)),
                bangla(String.format("%02d", now.get(Calendar.MONTH) + 1)), bangla("" + now.get(Calendar.YEAR)));
        // The stored noon of 15 August 1990 is shown as ১৫, ০৮, ১৯৯০.
        assertDate(main, true, "১৫", "০৮", "১৯৯০");
    }

    @Test
    public void calculateClampsSavesAndOpensTheResult() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        fill(main, "31", "04", "1800", true);
        fill(main, "0", "13", "2200", false);
        main.findViewById(R.id.shimmer_tv).performClick();

        // The screen corrects out-of-range fields before storing them. In the birthday row, day 31
        // of April becomes 30 and year 1800 becomes 1990. In today's row, day 0 becomes 1, month
        // 13 becomes 01 and year 2200 becomes 2016.
        assertDate(main, true, "৩০", "০৪", "১৯৯০");
        assertDate(main, false, "১", "০১", "২০১৬");
        Calendar birth = Calendar.getInstance();
        // A missing key falls back to -1, whose day is not 30, so the check below also proves the
        // save took place.
        birth.setTimeInMillis(prefs().getLong("birth_millis", -1));
        assertEquals(30, birth.get(Calendar.DAY_OF_MONTH));
        assertEquals(ResultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void calculateRefusesIncompleteOrReversedDates() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        fill(main, "15", "", "1990", true);
        main.findViewById(R.id.shimmer_tv).performClick();
        // While a birthday field is empty, the birthday toast is the one shown.
        assertEquals(main.getString(R.string.please_fill_dob), ShadowToast.getTextOfLatestToast());

        fill(main, "15", "08", "1990", true);
        fill(main, "10", "03", "", false);
        main.findViewById(R.id.shimmer_tv).performClick();
        assertEquals(main.getString(R.string.please_fill_today), ShadowToast.getTextOfLatestToast());

        fill(main, "10", "03", "2024", true);
        fill(main, "10", "03", "2024", false);
        main.findViewById(R.id.shimmer_tv).performClick();
        // Equal dates are refused too, so today must be strictly later than the birthday.
        assertEquals(main.getString(R.string.today_must_be_bigger), ShadowToast.getTextOfLatestToast());
        // None of the three refusals started the result screen.
        assertNull(nextStarted());
    }

    @Test
    public void datePickersFillTheirRowAndPrefs() throws Exception {
        prefs().edit().putLong("birth_millis", millis(1990, 8, 15)).commit();
        MainActivity main = start(MainActivity.class, null);

        main.findViewById(R.id.pick_birthday).performClick();
        Screens.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The birthday picker opens on the stored birth date.
        assertEquals(1990, picker.getDatePicker().getYear());
        assertEquals(15, picker.getDatePicker().getDayOfMonth());
        // updateDate takes a 0-based month, so MARCH appears as 3 in the row.
        picker.updateDate(1985, Calendar.MARCH, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(7, Integer.parseInt(text(main, R.id.date_birthday)));
        assertEquals(3, Integer.parseInt(text(main, R.id.month_birthday)));
        assertEquals(1985, Integer.parseInt(text(main, R.id.year_birthday)));
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(prefs().getLong("birth_millis", -1));
        assertEquals(1985, birth.get(Calendar.YEAR));

        main.findViewById(R.id.pick_today).performClick();
        Screens.idle();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The today picker opens on the current date.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getDatePicker().getYear());
        picker.updateDate(2020, Calendar.JANUARY, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2020, Integer.parseInt(text(main, R.id.year_today)));
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(prefs().getLong("today_millis", -1));
        assertEquals(2, today.get(Calendar.DAY_OF_MONTH));

        // A picker that Android restores in a new process finds no target yet: it counts as today's.
        MainActivity.dateTarget = null;
        // The fragment is shown directly, without the pick buttons that normally set the target.
        new DatePickerFragment().show(main.getSupportFragmentManager(), "datePicker");
        Screens.idle();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2021, Calendar.MAY, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2021, Integer.parseInt(text(main, R.id.year_today)));
        // The birthday row keeps the 1985 picked above.
        assertEquals(1985, Integer.parseInt(text(main, R.id.year_birthday)));
    }

    @Test
    public void notificationOpensTheStorePageBeforeTheUrl() throws Exception {
        // Extra "1" names a package for a store page, and "url" names a web page.
        Intent both = new Intent().putExtra("1", "com.example.other").putExtra("url", "https://example.com/news");
        MainActivity main = start(MainActivity.class, both);
        // With both extras present, the store page opens first and the main screen stays open.
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());
        assertFalse(main.isFinishing());

        start(MainActivity.class, new Intent().putExtra("url", "https://example.com/news"));
        Intent browser = nextStarted();
        // Without the package extra, the url is opened with a plain ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());
    }
}
