/*
 * Owns a SQLite helper for the invite-messages database, creating its single table on first open,
 * and deletes all rows from a given sender.
 */
package com.bralevo.shop.mobile.classroom.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 好友邀请消息(新朋友)的本地数据库表：每条记录是一个用户发来的邀请
 */
public class InviteMessgeDao {

    private static final String TABLE_NAME = "new_friends_msgs";
    private static final String COLUMN_NAME_ID = "id";
    private static final String COLUMN_NAME_FROM = "username";
    private static final String COLUMN_NAME_REASON = "reason";
    private static final String COLUMN_NAME_TIME = "time";

    private static final String DB_NAME = "invite_messages.db";
    private static final int DB_VERSION = 1;

    private final SQLiteOpenHelper helper;

    public InviteMessgeDao(Context context) {
        // The application context keeps the helper from holding a shorter-lived Activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is first created; id autoincrements and time is
                // stored as an integer.
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_NAME_FROM + " TEXT, " + COLUMN_NAME_REASON + " TEXT, " + COLUMN_NAME_TIME + " INTEGER)");
            }

            // Empty at DB_VERSION 1; if the version is raised without code here, existing files
            // keep their old schema.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 删除这个用户发来的邀请消息
     */
    public void deleteMessage(String from) {
        // Opens or creates the file on first use, which touches disk and can block the calling
        // thread.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row whose username equals from; binding through ? keeps the value out of
        // the SQL text.
        db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }
}
