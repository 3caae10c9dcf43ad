/*
 * Holds one typed column property per Bank column, which is used to build queries such as the id
 * clause in Bank_Adapter. It also resolves a column name back to its property. Names are passed
 * through quoteIfNeeded before matching, so callers may pass them bare or already backtick-quoted.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Bank_Table {
  /**
   * Lets a content provider turn a column name into a property by delegating to getProperty, which
   * also passes on its exception.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
     @SuppressWarnings("unchecked")
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IntProperty id = new IntProperty(Bank.class,"id");

  public static final Property<String> bankId = new Property<String>(Bank.class,"bankId");

  public static final Property<String> bankName = new Property<String>(Bank.class,"bankName");

  public static final Property<String> disPriority = new Property<String>(Bank.class,"disPriority");

  public static final Property<String> status = new Property<String>(Bank.class,"status");

  public static BaseProperty getProperty(String columnName) {
    // Example: both "status" and "`status`" reach the "`status`" case.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
      return id;
      case "`disPriority`":
      return disPriority;
      case "`status`":
      return status;
      case "`bankId`":
      return bankId;
      case "`bankName`":
      return bankName;
      default:
      // Any name outside these five columns throws here rather than returning null.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
