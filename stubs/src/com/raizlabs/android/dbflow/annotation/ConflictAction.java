// Stand-in for DBFlow's ConflictAction: the only conflict action the project's adapters name.
package com.raizlabs.android.dbflow.annotation;

import android.database.sqlite.SQLiteDatabase;

/**
 * How SQLite resolves a constraint conflict, with the matching SQLiteDatabase algorithm.
 */
public enum ConflictAction {

    REPLACE(SQLiteDatabase.CONFLICT_REPLACE);

    public final int algorithm;

    ConflictAction(int algorithm) {
        this.algorithm = algorithm;
    }
}
