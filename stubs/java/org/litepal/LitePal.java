/*
 * Stand-in for LitePal (org.litepal): initialize(Context) and the one SQLite database that DataSupport uses.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static Context appContext;

    public static synchronized void initialize(Context context) {
        if (appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            // The database name and version are fixed here, while the library reads them from
            // litepal.xml.
            helper = new SQLiteOpenHelper(appContext, "litepal.db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) { }
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            };
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("LitePal is not initialized");
        return helper.getWritableDatabase();
    }
}
