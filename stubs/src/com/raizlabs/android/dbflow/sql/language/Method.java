// Stand-in for DBFlow's Method: only COUNT(*).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * An SQL function used as a selected column.
 */
public class Method implements IProperty {

    public static Method count() {
        return new Method();
    }

    @Override
    public String getQuery() {
        return "COUNT(*)";
    }
}
