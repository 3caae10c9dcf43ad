// Stand-in for DBFlow's BaseProperty: a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column, written as its backticked name.
 */
public abstract class BaseProperty implements IProperty {

    private final String columnName;

    protected BaseProperty(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }
}
