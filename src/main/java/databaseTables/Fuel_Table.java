/*
 * Exposes one typed property per `Fuel` column for building DBFlow queries, and resolves column
 * names back to those properties. getProperty backtick-quotes the name before matching, so
 * "fuelName" and "`fuelName`" both return fuelName, while an unknown or differently cased name
 * throws IllegalArgumentException.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Fuel_Table {
  /**
   * Typed as IntProperty so the adapter's primary-key clause can compare it directly with the
   * model's int id.
   */
  public static final IntProperty id = new IntProperty(Fuel.class,"id");

  public static final Property<Integer> fuelId = new Property<Integer>(Fuel.class,"fuelId");

  public static final Property<String> fuelName = new Property<String>(Fuel.class,"fuelName");

  public static final Property<String> unit = new Property<String>(Fuel.class,"unit");

  public static final Property<String> updatedAt = new Property<String>(Fuel.class,"updatedAt");

  /**
   * Lets a content provider resolve column names through the same lookup, with the same exception
   * for unknown names.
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
      case "`fuelId`": {
        return fuelId;
      }
      case "`fuelName`": {
        return fuelName;
      }
      case "`unit`": {
        return unit;
      }
      case "`updatedAt`": {
        return updatedAt;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
