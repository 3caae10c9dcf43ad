// Stand-in for DBFlow's Where: builds the SELECT and runs it with its values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.BaseDatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions (joined by AND) and GROUP BY of a query, and the calls that run it. Rows are
 * loaded through the table's adapter, so columns not selected keep the adapter's defaults.
 */
public class Where<T> {

    private final From<T> from;

    private final ConditionGroup conditions = ConditionGroup.clause();

    private IProperty[] groupBy = {};

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        groupBy = properties;
        return this;
    }

    public Cursor query() {
        BaseDatabaseDefinition database = FlowManager.getDatabaseForTable(from.table);
        StringBuilder sql = new StringBuilder("SELECT ");
        if (from.select.distinct) {
            sql.append("DISTINCT ");
        }
        sql.append(from.select.properties.length == 0 ? "*" : join(from.select.properties));
        sql.append(" FROM ").append(database.getModelAdapter(from.table).getTableName());
        List<String> args = new ArrayList<>();
        if (!conditions.conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        if (groupBy.length > 0) {
            sql.append(" GROUP BY ").append(join(groupBy));
        }
        return database.getWritableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getDatabaseForTable(from.table).getModelAdapter(from.table);
        List<T> models = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * Returns the first column of the first row, as for a Select of Method.count().
     */
    public long count() {
        Cursor cursor = query();
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String join(IProperty[] properties) {
        StringBuilder names = new StringBuilder();
        for (IProperty property : properties) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(property.getQuery());
        }
        return names.toString();
    }
}
