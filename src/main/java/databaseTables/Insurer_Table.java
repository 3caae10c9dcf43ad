/*
 * Holds one typed property per `Insurer` column for DBFlow queries and maps column names back to
 * them. getProperty quotes the name with backticks first, so "insurer_key" and "`insurer_key`"
 * both resolve, while any other name, including a different case, throws IllegalArgumentException.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Insurer_Table {
  /**
   * Typed as IntProperty so the adapter's primary-key clause can compare it with an int id.
   */
  public static final IntProperty id = new IntProperty(Insurer.class,"id");

  public static final Property<String> insurer_key = new Property<String>(Insurer.class,"insurer_key");

  public static final Property<String> insurer_name = new Property<String>(Insurer.class,"insurer_name");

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
      case "`insurer_key`": {
        return insurer_key;
      }
      case "`insurer_name`": {
        return insurer_name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
