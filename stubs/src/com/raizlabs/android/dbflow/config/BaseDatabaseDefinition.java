// Stand-in for DBFlow's BaseDatabaseDefinition: one SQLite database, its tables and their adapters.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses register their tables in the constructor; the database is opened on first use and
 * a new file gets every table created in registration order.
 */
public abstract class BaseDatabaseDefinition {

    protected final List<Class<?>> models = new ArrayList<>();

    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();

    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    protected final DatabaseHelperListener internalHelperListener = new DatabaseHelperListener() {
        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class<?> table : models) {
                db.execSQL(modelAdapters.get(table).getCreationQuery());
            }
        }
    };

    private OpenHelper helper;

    public abstract OpenHelper createHelper();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = createHelper();
        }
        return helper.getWritableDatabase();
    }

    synchronized void destroy() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
