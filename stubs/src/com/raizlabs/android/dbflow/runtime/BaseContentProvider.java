// Stand-in for DBFlow's BaseContentProvider: only its PropertyConverter, which the _Table classes implement.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Holds the column-name converter that each table's properties class offers.
 */
public abstract class BaseContentProvider {

    /**
     * Turns a column name into the table's property.
     */
    public interface PropertyConverter {

        IProperty fromName(String name);
    }
}
