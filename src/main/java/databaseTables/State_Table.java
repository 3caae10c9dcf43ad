/*
 * Holds typed column handles for the State table and resolves a column name to its handle.
 * getProperty backtick-quotes the name through QueryBuilder.quoteIfNeeded before matching, so
 * "stateName" and "`stateName`" both return stateName, and any other name throws
 * IllegalArgumentException. PROPERTY_CONVERTER routes content-provider name lookups through the
 * same method.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the {@link State} table.
 */
public final class State_Table{
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        @SuppressWarnings("unchecked")
        public IProperty fromName(String name) {
            return State_Table.getProperty(name);
        }
    };

    public static final IntProperty id = new IntProperty(State.class, "id");

    public static final Property<Integer> stateId = new Property<>(State.class, "stateId");

    public static final Property<String> stateName = new Property<>(State.class, "stateName");

    public static BaseProperty getProperty(String columnName){

        switch (QueryBuilder.quoteIfNeeded(columnName)){

            case "`id`":

                return id;

            case "`stateId`":

                return stateId;

            case "`stateName`":

                return stateName;

            default:

                // Names from other tables land here too, since matching is exact and
                // case-sensitive.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

        }
    }
}
