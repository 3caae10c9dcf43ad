// Stand-in for DBFlow's IProperty: anything that can stand in a SELECT or GROUP BY list.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column or expression as it is written in SQL.
 */
public interface IProperty {

    String getQuery();
}
