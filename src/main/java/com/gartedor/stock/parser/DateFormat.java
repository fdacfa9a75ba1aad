/*
 * Holds two shared English-locale time formats: month, day and 12-hour clock with am/pm, and
 * 24-hour hour:minute.
 */
package com.gartedor.stock.parser;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormat {
    public static final SimpleDateFormat US_EDT = new SimpleDateFormat("MMM d hh:mma", Locale.ENGLISH);// ET time
    public static final SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
}
