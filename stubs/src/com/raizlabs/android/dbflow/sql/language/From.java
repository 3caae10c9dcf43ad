// Stand-in for DBFlow's From: a Select on one table.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Runs the Select on the table of a registered model class.
 */
public class From<T> {

    final Select select;

    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
