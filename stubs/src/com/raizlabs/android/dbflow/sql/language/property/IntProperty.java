// Stand-in for DBFlow's IntProperty: an int column such as the primary key.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * A column holding a primitive int.
 */
public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(columnName);
    }

    public Condition eq(int value) {
        return new Condition(getQuery(), "=", value);
    }
}
