// Stand-in for DBFlow's DatabaseHelperListener: told when the open helper creates a new database file.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Receives the open helper's create call.
 */
public interface DatabaseHelperListener {

    void onCreate(SQLiteDatabase db);
}
