package com.raizlabs.android.dbflow.config;

/**
 * The holder that DBFlow's annotation processor would generate: FlowManager.init creates it by
 * name, and it builds the one database definition, which registers its tables with this holder.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new DataBasevehicles_Database(this);
    }
}
