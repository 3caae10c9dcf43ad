/*
 * Defines one typed property per Occupation column, used to build typed queries and conditions. It
 * also maps a column name back to its property, both directly and through PROPERTY_CONVERTER,
 * which simply delegates to getProperty.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

@SuppressWarnings ({"UnusedDeclaration", "unchecked" })
public final class Occupation_Table {
          public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
          @Override
          public IProperty fromName(String name) {
            return Occupation_Table.getProperty(name);
          }
        };
                public static final IntProperty id = new IntProperty(Occupation.class, "id");
          public static final Property<String> occupation_key = new Property<String>(Occupation.class, "occupation_key");
          public static final Property<String> occupation_name = new Property<String>(Occupation.class, "occupation_name");
      public static BaseProperty getProperty(String columnName) {
    // Quoting first makes "occupation_key" and "`occupation_key`" resolve alike. A name outside
    // these three columns falls through the switch and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
                            case "`id`":
        {
          return id; }
                    case "`occupation_key`":
        {
          return occupation_key; }
                    case "`occupation_name`":
        {
          return occupation_name; }
            }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
      }
