/*
 * Creates and versions the local SQLite database, defining a ribot_profile table keyed by email,
 * with required name, colour and birth-date columns and optional avatar and bio. As a singleton
 * built on the application context, it gives one shared helper for opening the database.
 */
package com.zalmedor.net.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmedor.net.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DbOpenHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "ribots.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for databases created at a lower
     * version.
     */
    public static final int DATABASE_VERSION = 2;


    @Inject
    public DbOpenHelper(@ApplicationContext Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onConfigure(final SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // endTransaction commits only after setTransactionSuccessful, so an exception thrown by
        // execSQL rolls the schema back and leaves no partly created table.
        db.beginTransaction();
        try {
            // insert new table creation SQL statements here
            db.execSQL("CREATE TABLE ribot_profile ("
                            + "email TEXT PRIMARY KEY, "
                            + "first_name TEXT NOT NULL, "
                            + "last_name TEXT NOT NULL, "
                            + "hex_color TEXT NOT NULL, "
                            + "date_of_birth INTEGER NOT NULL, "
                            + "avatar TEXT, "
                            + "bio TEXT "
                            + "); "
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

}
