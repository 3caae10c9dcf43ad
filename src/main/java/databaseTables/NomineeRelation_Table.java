/*
 * Holds one typed property per NomineeRelation column, used to build queries and conditions. It
 * also resolves a column name to its property, both directly and through the converter that
 * content-provider code calls.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

@SuppressWarnings ({"UnusedDeclaration", "unchecked" })
public final class NomineeRelation_Table {
          public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
          @Override
          public IProperty fromName(String name) {
            return NomineeRelation_Table.getProperty(name);
          }
        };
                public static final IntProperty id = new IntProperty(NomineeRelation.class, "id");
          public static final Property<String> key = new Property<String>(NomineeRelation.class, "key");
          public static final Property<String> value = new Property<String>(NomineeRelation.class, "value");
      public static BaseProperty getProperty(String columnName) {
    // The name is quoted first so that "key" and "`key`" both hit the same case. Any other name,
    // such as one from another table, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
                            case "`id`":
        {
          return id; }
                    case "`key`":
        {
          return key; }
                    case "`value`":
        {
          return value; }
            }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
      }
