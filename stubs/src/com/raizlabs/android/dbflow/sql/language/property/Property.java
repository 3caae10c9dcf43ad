// Stand-in for DBFlow's Property: a typed column that builds conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * A column holding values of type T; the table class is not needed for single-table queries.
 */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(columnName);
    }

    public Condition eq(T value) {
        return new Condition(getQuery(), "=", value);
    }

    public Condition like(String pattern) {
        return new Condition(getQuery(), " LIKE ", pattern);
    }
}
