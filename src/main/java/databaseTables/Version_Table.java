/*
 * Holds one typed column handle per Version table column, used to build queries such as
 * Version_Table.id.eq(...) in Version_Adapter, and maps a column name back to its handle.
 * getProperty backtick-quotes the name with QueryBuilder.quoteIfNeeded before the switch, so
 * "make_id" and "`make_id`" both return make_id. PROPERTY_CONVERTER sends content-provider lookups
 * through the same path.
 */
package databaseTables;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the {@link Version} table.
 */
public final class Version_Table{
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        @SuppressWarnings("unchecked")
        public IProperty fromName(String name) {
            return Version_Table.getProperty(name);
        }
    };

    /**
     * id is the only IntProperty; Version_Adapter builds its primary-key clause from it.
     */
    public static final IntProperty id = new IntProperty(Version.class, "id");

    /**
     * version_id is the column declared UNIQUE in the table creation query.
     */
    public static final Property<String> version_id = new Property<>(Version.class, "version_id");

    public static final Property<String> variantName = new Property<>(Version.class, "variantName");

    public static final Property<String> version = new Property<>(Version.class, "version");

    public static final Property<String> make_id = new Property<>(Version.class, "make_id");

    public static final Property<String> make = new Property<>(Version.class, "make");

    public static final Property<String> model_id = new Property<>(Version.class, "model_id");

    public static final Property<String> model = new Property<>(Version.class, "model");

    public static final Property<String> makeModelVersion = new Property<>(Version.class, "makeModelVersion");

    public static final Property<String> seats = new Property<>(Version.class, "seats");

    /**
     * isActive holds the API's status string as TEXT, not a boolean.
     */
    public static final Property<String> isActive = new Property<>(Version.class, "isActive");

    /**
     * The only Integer-typed handle besides id, matching the INTEGER variantLocaleId column.
     */
    public static final Property<Integer> variantLocaleId = new Property<>(Version.class, "variantLocaleId");

    public static final Property<String> fuelName = new Property<>(Version.class, "fuelName");

    /**
     * Matching is exact and case-sensitive: "Make_id" is quoted to "`Make_id`", hits no case and
     * throws.
     */
    public static BaseProperty getProperty(String columnName){

        switch (QueryBuilder.quoteIfNeeded(columnName)){

            case "`id`" :

                return id;

            case "`version_id`" :

                return version_id;

            case "`variantName`" :

                return variantName;

            case "`version`" :

                return version;

            case "`make_id`" :

                return make_id;

            case "`make`" :

                return make;

            case "`model_id`" :

                return model_id;

            case "`model`" :

                return model;

            case "`makeModelVersion`" :

                return makeModelVersion;

            case "`seats`" :

                return seats;

            case "`isActive`" :

                return isActive;

            case "`variantLocaleId`" :

                return variantLocaleId;

            case "`fuelName`" :

                return fuelName;

            default:

                // Names of columns from other tables, such as State's stateName, also end here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

        }
    }
}
