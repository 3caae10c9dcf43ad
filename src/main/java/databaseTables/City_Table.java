package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for City queries, looked up by quoted name.
 */
public final class City_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
     @SuppressWarnings("unchecked")
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IntProperty id = new IntProperty(City.class,"id");

  public static final Property<Integer> cityId = new Property<Integer>(City.class,"cityId");

  public static final Property<String> cityName = new Property<String>(City.class,"cityName");

  public static final Property<Integer> stateId = new Property<Integer>(City.class,"stateId");

  /**
   * Accepts quoted or bare names; any other name throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
      return id;
      case "`cityId`":
      return cityId;
      case "`cityName`":
      return cityName;
      case "`stateId`":
      return stateId;
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
