/*
 * Shows a date picker dialog whose starting date and result depend on the static
 * MainActivity.dateTarget. When that target is null or "today", the picker opens on the current
 * date, and that moment is stored in MainActivity.todayMillis. For any other target, it opens on
 * MainActivity.birthMillis, which is first seeded with the current time if it still holds -1. When
 * the user picks a date, the choice goes to the hosting Context, found in onCreate, through
 * DateSelectionListener, tagged "today" or "birth". The host is expected to implement that
 * interface, because onDateSet calls it without a check.
 */
package com.apps.age_calculator_bangla.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Set in onCreate from the host Context; it stays null when the host does not implement
     * DateSelectionListener.
     */
    DateSelectionListener dateListener;
    public interface DateSelectionListener{
        void onDateChosen(int year, int month, int dayOfMonth, String target, long millis);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();

        if (context instanceof DateSelectionListener){
            dateListener = (DateSelectionListener) context;
        }
        else{
            dateListener = null;
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();
        ContextThemeWrapper ctw = getActivity();

        if (needsDialogThemeWrapper()) {
            ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }
        // A null target is handled the same as "today", here and again in onDateSet.
        if (MainActivity.dateTarget == null || MainActivity.dateTarget.equals("today")){
            // show today's date always on date picker
            MainActivity.todayMillis = c.getTimeInMillis();

        }
        else{

            // A value of -1 means no birth date has been chosen yet, so the picker opens on today,
            // and the shared field keeps that value afterwards.
            if (MainActivity.birthMillis == -1) {
                MainActivity.birthMillis = c.getTimeInMillis();
            }

            c.setTimeInMillis(MainActivity.birthMillis);
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(ctw,
                this, year, month, day);
    }

    /**
     * The dialog uses the Holo light theme if:
     * <ul>
     * <li>the MANUFACTURER is unknown</li>
     * </ul>
     * or:
     * <ul>
     * <li>the MANUFACTURER is Samsung</li>
     * <li>the SDK is API level 21 or 22</li>
     * </ul>
     */
    private static boolean needsDialogThemeWrapper() {
        return (Build.MANUFACTURER == null
                || (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isSdkVersionInRange(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1)));
    }

    private static boolean isSdkVersionInRange(int min, int max) {
        // Both ends are inclusive, so a call with 21 and 22 matches either of those API levels.
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user
        if (MainActivity.dateTarget == null || MainActivity.dateTarget.equals("today")){
            // The millis argument is the value stored in MainActivity, not the picked date; the
            // picked date arrives only as year, zero-based month and day.
            dateListener.onDateChosen(year, month, day, "today", MainActivity.todayMillis);
        }
        else{
            dateListener.onDateChosen(year, month, day, "birth", MainActivity.birthMillis);
        }
    }
}
