/*
 * Defaults used when a key is absent from shared preferences, plus the notification text and the
 * colour used for label shadows. The fields are public static and not final, so any code can
 * change them at run time.
 */
package com.cymelia.balloonzipperlockscreen;

import android.graphics.Color;

public class Constants {
    public static boolean SHOW_TIME_DEFVAL = true;
    public static boolean SHOW_DATE_DEFVAL = true;
    public static boolean SHOW_BATTERY_DEFVAL = true;
    public static boolean VIBRATION_DEFVAL = true;
    public static boolean TIME_FORMAT_DEFVAL = true;

    public static int BACKGROUND_DEFVAL = 2;
    public static int FOREGROUND_DEFVAL = 1;
    public static int TITLE_COLOR_DEFVAL = Color.rgb(255, 255, 255);
    /**
     * Fully opaque black; ULabel uses it for its shadow paint.
     */
    public static int SHADOW_COLOR_DEFVAL = Color.argb(255, 0, 0, 0);
    /**
     * Font defaults are indices as stored by FontDialog, where 0 is the first of its three fonts.
     */
    public static int TITLE_FONT_DEFVAL = 0;
    public static int TIME_FONT_DEFVAL = 0;
    public static int DATE_FONT_DEFVAL = 0;
    public static int BATTERY_FONT_DEFVAL = 0;
    public static int ZIPPER_DEFVAL = 0;
    public static int CHAIN_DEFVAL = 0;

    public static String TITLE_TEXT_DEFVAL = "Lock Screen";
    /**
     * Used as the content text of the reminder notification in AlarmReceiver.
     */
    public static String NOTIFICATION_CONTENT = "Customize the look of your lock screen";
}
