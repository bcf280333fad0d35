/*
 * Sends Google Analytics events through EasyTracker and holds shared string constants for event
 * categories, actions and deck-type labels. The three-argument and four-argument trackEvent
 * overloads fill in defaults and delegate to the five-argument one, which alone checks the ENABLED
 * flag and builds the event.
 */
package rs.zaldevex.scrumtimeplanningpoker;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Date;

public class GoogleAnalytics
{
    /**
     * Non-final static switch; when false, every overload returns without sending anything.
     */
    private static boolean ENABLED = true;

    private static final String PLANNING_POKER = "planning poker";
    private static final String FIBONACCI = "fibonacci";
    private static final String NATURAL = "natural";
    private static final String T_SHIRT = "t shirt";
    private static final String CUSTOM_DECK = "custom";
    public static final String[] DECK_TYPES = new String[] { PLANNING_POKER, FIBONACCI, NATURAL, T_SHIRT, CUSTOM_DECK };

    public static final String BUTTON_CLICK_CATEGORY = "button";
    public static final String SETTINGS_CLICK = "settings";
    public static final String TIMER_CLICK = "timer";
    public static final String ABOUT = "about";
    public static final String RATE = "rate";
    public static final String SHARE = "share";
    public static final String CUSTOM_DECK_CLICK = "i want my own deck";
    public static final String SETTINGS_CATEGORY = "settings";
    public static final String DECK_TYPE_CHANGE_CATEGORY = "sequence change";

    public static void trackEvent(Context context, String category, String action, String label, Long value)
    {
        if(ENABLED)
        {
            EasyTracker easyTracker = EasyTracker.getInstance(context);
            // If getInstance returns null, the event is silently dropped.
            if (easyTracker != null)
                easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
        }
    }
    public static void trackEvent(Context context, String category, String action, String label)
    {
        // A null value builds an event with no numeric value attached.
        trackEvent(context, category, action, label, null);
    }
    // Uses the current date and time as the event label
    public static void trackEvent(Context context, String category, String action)
    {
        // Pattern letter kk is hour 1 to 24, so a quarter past midnight gives a time part of
        // 24:15:00; concatenating with an empty string turns the CharSequence into a String.
        trackEvent(context, category, action, "" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()), null);
    }


}
