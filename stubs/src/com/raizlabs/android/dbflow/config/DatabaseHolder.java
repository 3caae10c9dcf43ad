// Stand-in for DBFlow's DatabaseHolder: maps each table class to the database definition that holds it.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Filled by the generated holder's database definitions; FlowManager looks tables up here.
 */
public class DatabaseHolder {

    final Map<Class<?>, BaseDatabaseDefinition> databaseDefinitions = new HashMap<>();

    void putDatabaseForTable(Class<?> table, BaseDatabaseDefinition databaseDefinition) {
        databaseDefinitions.put(table, databaseDefinition);
    }
}
