/*
 * Holds a typed property for each FinanceCompany column, which is used to build queries such as
 * the id clause in FinanceCompany_Adapter. It also maps a column name, bare or backtick-quoted,
 * back to its property.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class FinanceCompany_Table {
  /**
   * Content-provider hook that delegates to getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
     @SuppressWarnings("unchecked")
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IntProperty id = new IntProperty(FinanceCompany.class,"id");

  public static final Property<String> finance_key = new Property<String>(FinanceCompany.class,"finance_key");

  public static final Property<String> finance_name = new Property<String>(FinanceCompany.class,"finance_name");

  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
      return id;
      case "`finance_key`":
      return finance_key;
      case "`finance_name`":
      return finance_name;
      default:
      // Names other than the three listed columns throw instead of returning null.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
