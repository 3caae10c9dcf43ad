// Stand-in for DBFlow's OpenHelper: what a database definition asks of its open helper.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Opens and closes one database.
 */
public interface OpenHelper {

    SQLiteDatabase getWritableDatabase();

    void close();
}
