// Stand-in for DBFlow's SaveModelTransaction: saves models through their adapter.
package com.raizlabs.android.dbflow.runtime.transaction.process;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.BaseDatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Saves every model inside one database transaction, so either all are written or none.
 */
public class SaveModelTransaction<T> {

    private final ProcessModelInfo<T> modelInfo;

    public SaveModelTransaction(ProcessModelInfo<T> modelInfo) {
        this.modelInfo = modelInfo;
    }

    @SuppressWarnings("unchecked")
    public void onExecute() {
        if (modelInfo.models.isEmpty()) {
            return;
        }
        Class<T> table = (Class<T>) modelInfo.models.iterator().next().getClass();
        BaseDatabaseDefinition database = FlowManager.getDatabaseForTable(table);
        ModelAdapter<T> adapter = database.getModelAdapter(table);
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (T model : modelInfo.models) {
                adapter.save(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
