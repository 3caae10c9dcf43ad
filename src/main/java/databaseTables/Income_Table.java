/*
 * Holds one typed property per `Income` column for DBFlow queries and maps column names back to
 * them. getProperty quotes the name with backticks first, so "income_key" and "`income_key`" both
 * resolve, while any other name, including a different case, throws IllegalArgumentException.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Income_Table {
  /**
   * Typed as IntProperty so the adapter's primary-key clause can compare it with an int id.
   */
  public static final IntProperty id = new IntProperty(Income.class,"id");

  public static final Property<String> income_key = new Property<String>(Income.class,"income_key");

  public static final Property<String> income_name = new Property<String>(Income.class,"income_name");

  /**
   * Gives a content provider the same name-to-property lookup, including the exception for unknown
   * columns.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedName) {
      case "`id`": {
        return id;
      }
      case "`income_key`": {
        return income_key;
      }
      case "`income_name`": {
        return income_name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
