/*
 * Writes an event with its alarm into the system calendar provider, and looks events up by exact
 * title so a screen can tell a lesson is already reserved. Failures are swallowed: the check
 * answers false and the add just returns.
 */
package com.lorlezo.lib_model.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Live-lesson reservations as events of the device calendar, found again by their title. Without
 * calendar access (no permission, no calendar provider) nothing is written and nothing is found.
 */
public class CalendarReminderUtils {
    private static final String ACCOUNT = "lorlezo";

    /**
     * Matches the title in every calendar on the device, not only in the app's own calendar.
     */
    public static boolean checkCalendarEvent(Context context, String title) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=?",
                new String[]{title}, null)) {
            // A null cursor means no provider answered; a missing permission throws and lands in
            // the catch.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds an event of one hour at startSeconds (seconds since the epoch, as the server sends the
     * lesson start), reminding remindMinutes before it.
     */
    public static void addCalendarEvent(Context context, String title, String description,
                                        long startSeconds, int remindMinutes) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // May create the app's local calendar as a side effect; a query refused for lack of
            // permission throws into the catch below.
            long calendarId = calendarId(resolver);
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            // Converts seconds to milliseconds: a start of 1000 gives DTSTART 1_000_000 and DTEND
            // 4_600_000.
            event.put(CalendarContract.Events.DTSTART, startSeconds * 1000);
            event.put(CalendarContract.Events.DTEND, startSeconds * 1000 + 3600_000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider rejects a timed event that has no time zone, so the device's zone is
            // set.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The inserted event's uri ends with its row id, and that id links the reminder to the
            // event.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The first calendar on the device, or a local one made for the app; -1 without access. */
    private static long calendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        // Reached only when no calendar exists; the new calendar is a local one that the app owns
        // and shows.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The provider lets only a sync adapter create calendars, so the insert claims that role
        // and names the account it writes for.
        Uri uri = resolver.insert(CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build(), calendar);
        // The new calendar's uri ends with its row id; a null uri gives -1, and addCalendarEvent
        // then stops.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }
}
