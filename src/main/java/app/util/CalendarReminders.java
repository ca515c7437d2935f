/*
 * Manages daily reminder events in the device calendar through the CalendarContract provider.
 * insertEvent adds an event and its alert, hasEvent looks for an event tagged with a channel
 * number, and removeEvent deletes tagged events. Events are tagged with reminderChannel, which
 * comes from the app code. All three read or write the provider directly, so calendar permissions
 * must already be granted; the lint warning is suppressed and nothing here checks them.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import base.app.AppInfo;
import base.util.ToastUtil;

import com.android.base.application.BaseApp;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 描述：添加日历提醒
 */
public class CalendarReminders {
    /**
     * Tag written into each inserted event so that hasEvent and removeEvent can find this app's
     * entries.
     */
    public static final int reminderChannel = AppInfo.get().getAppCode();

    public static void addDailyReminder() {
        // The event starts today and repeats daily with Sunday as week start; the toast shows only
        // when the insert returned a row URI.
        if (insertEvent(0, "FREQ=DAILY;WKST=SU")) {
            ToastUtil.show("日程通知添加成功");
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean insertEvent(int dayCount, String rRule) {
        Calendar calendar = Calendar.getInstance();
        // dayCount shifts the date (0 is today, 1 is tomorrow), and the event spans 9:00 to 12:00
        // on that date.
        calendar.add(Calendar.DATE, dayCount);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        calendar.set(year, month, day, 9, 0);
        long start = calendar.getTimeInMillis();
        calendar.set(year, month, day, 12, 0);
        long end = calendar.getTimeInMillis();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.TITLE, AppInfo.get().getAppName() + "温馨提示：签到金币别忘了领哦");
        // Writes into calendar id 1.
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put("", reminderChannel);
        if (!TextUtils.isEmpty(rRule)) {
            event.put(CalendarContract.Events.RRULE, rRule);
        }
        // Uses the device's default zone so that 9:00 means local time.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri insert = BaseApp.instance().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // The reminder is added only when the event insert succeeded. Its own result is not
        // checked, so a true return means only that the event was inserted.
        if (insert != null) {
            long eventID = ContentUris.parseId(insert);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);// 事件提醒的设定
            values.put(CalendarContract.Reminders.MINUTES, 10);// 提前10分钟有提醒
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);// 提醒方式
            BaseApp.instance().getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        }
        return insert != null;
    }

    @SuppressLint("MissingPermission")
    public static boolean hasEvent(int channel) {
        boolean result = false;
        // Reads every event with all columns, then scans the rows in order.
        Cursor query = BaseApp.instance().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        if (query != null) {
            //游标不为空
            if (query.getCount() > 0) {
                //将游标指向第一行
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    int columnIndex = query.getColumnIndex("");
                    // Stops at the first row whose tag equals channel.
                    if (query.getInt(columnIndex) == channel) {
                        result = true;
                        break;
                    } else {
                        query.moveToNext();
                    }
                }
            }
        }

        // Closes the cursor on both the found and the not-found paths.
        if (query != null) {
            query.close();
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public static void removeEvent(int channel) {
        Cursor query = BaseApp.instance().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        if (query == null) { //游标查询失败
            return;
        }

        try {
            if (query.getCount() > 0) {
                //将游标指向第一行
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    int columnIndex = query.getColumnIndex("");
                    int eventChannel = query.getInt(columnIndex);
                    // Each match is deleted by its _ID and announced with a toast. A delete that
                    // removes no rows returns at once and leaves later matches in place; finally
                    // still closes the cursor.
                    if (eventChannel == channel) {
                        long eventId = query.getLong(query.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                        int rows = BaseApp.instance().getContentResolver().delete(deleteUri, null, null);
                        if (rows < 1) { //事件删除失败
                            return;
                        }

                        ToastUtil.show("日程通知删除成功");
                    }
                    query.moveToNext();
                }
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }
}
