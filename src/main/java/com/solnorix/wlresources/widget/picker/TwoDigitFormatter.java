/*
 * Formats integers as zero-padded two-digit strings in the default locale's digits, reusing one
 * Formatter that writes into a single StringBuilder. Before each call it compares the cached zero
 * digit with the current default locale's and rebuilds the formatter when they differ.
 */
package com.solnorix.wlresources.widget.picker;

import java.text.DecimalFormatSymbols;
import java.util.Formatter;
import java.util.Locale;

/**
 * Formatter for formatting integers to two-digit strings.
 */
public class TwoDigitFormatter {
    private char zeroDigit;
    private Formatter formatter;
    private final StringBuilder buffer = new StringBuilder();
    final Object[] formatArgs = new Object[1];

    /**
     * Constructor
     */
    public TwoDigitFormatter() {
        updateLocale(Locale.getDefault());
    }

    private void updateLocale(Locale locale) {
        formatter = createFormatter(locale);
        zeroDigit = zeroDigitOf(locale);
    }

    /**
     * Format a integer to 2-digit string.
     *
     * @param value the integer to format
     * @return the formatted string
     */
    public String formatTwoDigits(int value) {
        Locale current = Locale.getDefault();
        if (zeroDigit != zeroDigitOf(current)) {
            updateLocale(current);
        }
        formatArgs[0] = value;
        // The Formatter appends to this shared buffer, so it must be emptied first; otherwise
        // formatting 7 and then 12 would return "0712".
        buffer.delete(0, buffer.length());
        formatter.format("%02d", formatArgs);
        return formatter.toString();
    }

    private static char zeroDigitOf(Locale locale) {
        // A null or US locale maps straight to '0' without looking up locale symbols.
        return (locale == null || locale.equals(Locale.US)) ?
                '0' : DecimalFormatSymbols.getInstance(locale).getZeroDigit();
    }

    private Formatter createFormatter(Locale locale) {
        return new Formatter(buffer, locale);
    }

}
