// Stand-in for DBFlow's FlowManager: loads the project's GeneratedDatabaseHolder and opens its databases.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Entry point of the database layer. init and destroy may each be called more than once.
 */
public class FlowManager {

    private static Context context;

    private static DatabaseHolder holder;

    public static synchronized void init(Context context) {
        if (holder != null) {
            return;
        }
        FlowManager.context = context.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedDatabaseHolder could not be created", e);
        }
        for (BaseDatabaseDefinition database : holder.databaseDefinitions.values()) {
            database.getWritableDatabase();
        }
    }

    public static synchronized void destroy() {
        if (holder == null) {
            return;
        }
        for (BaseDatabaseDefinition database : holder.databaseDefinitions.values()) {
            database.destroy();
        }
        holder = null;
    }

    public static Context getContext() {
        return context;
    }

    public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        return holder.databaseDefinitions.get(table);
    }
}
