/*
 * Exposes one typed property for each PrevFinanceCompany column, used in queries and conditions.
 * It also looks a property up by column name, directly or through PROPERTY_CONVERTER, which
 * forwards to getProperty for content-provider callers.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

@SuppressWarnings ({"UnusedDeclaration", "unchecked" })
public final class PrevFinanceCompany_Table {
          public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
          @Override
          public IProperty fromName(String name) {
            return PrevFinanceCompany_Table.getProperty(name);
          }
        };
                public static final IntProperty id = new IntProperty(PrevFinanceCompany.class, "id");
          public static final Property<String> preInsurerId = new Property<String>(PrevFinanceCompany.class, "preInsurerId");
          public static final Property<String> preInsurerName = new Property<String>(PrevFinanceCompany.class, "preInsurerName");
      public static BaseProperty getProperty(String columnName) {
    // The name is quoted before the switch, so "preInsurerName" and "`preInsurerName`" match the
    // same case. Names that are not columns of this table throw IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
                            case "`id`":
        {
          return id; }
                    case "`preInsurerId`":
        {
          return preInsurerId; }
                    case "`preInsurerName`":
        {
          return preInsurerName; }
            }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
      }
