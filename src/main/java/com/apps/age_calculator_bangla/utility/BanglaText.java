/*
 * Turns numbers, weekdays and months into display text, with AppHelper.appLanguage deciding
 * between Bangla and English. toBanglaDigits swaps ASCII digits for Bangla digits. formatNumber
 * groups a number into thousands before passing it through that swap. getWeekdayName falls back to
 * US English names when the language is not "bn", while getMonthName returns Bangla month names
 * whatever the language.
 */
package com.apps.age_calculator_bangla.utility;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BanglaText {

    /**
     * Unit labels from year down to second at indexes 0 to 6. Both arrays keep the same order, so
     * one index picks the same unit in either language. In both arrays the day label carries a
     * trailing space.
     */
    public static String[] banglaUnits = new String[]{"বছর", "মাস", "সপ্তাহ",
            "দিন ", "ঘন্টা", "মিনিট", "সেকেন্ড"};

    public static String[] englishUnits = new String[]{"Year", "Month", "Week",
            "Day ", "Hour", "Minute", "Second"};


    /**
     * Returns the input unchanged unless the language is "bn". Otherwise only the characters 0 to
     * 9 are replaced, and commas and other characters stay in place, so "1,234" becomes "১,২৩৪".
     */
    public static String toBanglaDigits(String engDigits) {
        if (!AppHelper.appLanguage.equals("bn"))
            return engDigits;

        StringBuilder valueBuilder = new StringBuilder(engDigits);
        for (int digitCounter = 0; digitCounter < engDigits.length(); digitCounter++) {
            char currentDigit = engDigits.charAt(digitCounter);
            if (!(currentDigit >= '0' && currentDigit <= '9')) continue;

            switch (currentDigit) {
                case '0':
                    currentDigit = '০';
                    break;
                case '1':
                    currentDigit = '১';
                    break;
                case '2':
                    currentDigit = '২';
                    break;
                case '3':
                    currentDigit = '৩';
                    break;
                case '4':
                    currentDigit = '৪';
                    break;
                case '5':
                    currentDigit = '৫';
                    break;
                case '6':
                    currentDigit = '৬';
                    break;
                case '7':
                    currentDigit = '৭';
                    break;
                case '8':
                    currentDigit = '৮';
                    break;
                case '9':
                    currentDigit = '৯';
                    break;
                default:
                    break;
            }

            // Writes back at the same index, which works because each ASCII digit and its Bangla
            // digit are both one char, so the length never changes.
            valueBuilder.setCharAt(digitCounter, currentDigit);
        }

        return valueBuilder.toString();

    }

    /**
     * The ###,### pattern groups by thousands, so 1234567 gives "1,234,567". In Bangla mode that
     * becomes "১,২৩৪,৫৬৭". Negative numbers keep their minus sign.
     */
    public static String formatNumber(long number) {
        DecimalFormat formatter = new DecimalFormat("###,###");
        String formattedNumber = formatter.format(number);
        if (AppHelper.isBangla())
            return toBanglaDigits(formattedNumber);

        return formattedNumber;
    }

    public static String getWeekdayName(Calendar date) {
        // For any language other than "bn", the full English weekday name, such as "Monday", comes
        // from the Calendar's time formatted with Locale.US.
        if (!AppHelper.appLanguage.equals("bn")) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
            return sdf.format(date.getTime());
        }
        String day = null;
        // Every DAY_OF_WEEK value from SUNDAY to SATURDAY has a case, so day is always set here; a
        // Calendar on a Monday yields "সোমবার".
        switch (date.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                day = "রবিবার";
                break;

            case Calendar.MONDAY:
                day = "সোমবার";
                break;

            case Calendar.TUESDAY:
                day = "মঙ্গলবার";
                break;

            case Calendar.WEDNESDAY:
                day = "বুধবার";
                break;

            case Calendar.THURSDAY:
                day = "বৃহস্পতিবার";
                break;

            case Calendar.FRIDAY:
                day = "শুক্রবার";
                break;

            case Calendar.SATURDAY:
                day = "শনিবার";
                break;
        }

        return day;

    }

    /**
     * monthIndex uses Calendar's zero-based months, so 0 is January and 11 is December. Any other
     * value returns null.
     */
    public static String getMonthName(int monthIndex) {
        String month = null;
        switch (monthIndex) {
            case Calendar.JANUARY:
                month = "\u099c\u09be\u09a8\u09c1\u09df\u09be\u09b0\u09bf";
                break;

            case Calendar.FEBRUARY:
                month = "\u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09df\u09be\u09b0\u09bf";
                break;

            case Calendar.MARCH:
                month = "মার্চ";
                break;

            case Calendar.APRIL:
                month = "এপ্রিল";
                break;

            case Calendar.MAY:
                month = "মে";
                break;

            case Calendar.JUNE:
                month = "জুন";
                break;

            case Calendar.JULY:
                month = "জুলাই";
                break;

            case Calendar.AUGUST:
                month = "আগস্ট";
                break;

            case Calendar.SEPTEMBER:
                month = "সেপ্টেম্বর";
                break;

            case Calendar.OCTOBER:
                month = "অক্টোবর";
                break;

            case Calendar.NOVEMBER:
                month = "নভেম্বর";
                break;

            case Calendar.DECEMBER:
                month = "ডিসেম্বর";
                break;
        }

        return month;
    }
}
