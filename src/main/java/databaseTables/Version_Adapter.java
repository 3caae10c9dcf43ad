/*
 * Converts Version objects to and from rows of the Version table for the DBFlow ModelAdapter
 * machinery. The insert binders write the twelve non-id columns in one fixed order that must match
 * getInsertStatementQuery, and the full binders put id first to match getCompiledStatementQuery;
 * loadFromCursor reads the same columns back by name. Rows are keyed by id, which exists and
 * getPrimaryConditionClause compare against, while version_id is UNIQUE, so with the REPLACE
 * conflict action a second row with the same version_id displaces the first.
 */
package databaseTables;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * Maps {@link Version} models to and from the `Version` table.
 */
public final class Version_Adapter extends ModelAdapter<Version> {

    /**
     * The holder argument is not used; the adapter keeps no state of its own.
     */
    public Version_Adapter(DatabaseHolder holder) {
    }

    @Override
    public final Class<Version> getModelClass() {
        return Version.class;
    }

    @Override
    public final String getTableName() {
        return "`Version`";
    }

    @Override
    public final void updateAutoIncrement(Version o, Number id) {
        // Receives the rowid SQLite assigned after an insert that left id out; intValue keeps only
        // the low 32 bits of a larger value.
        o.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Version o) {
        return o.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Writes every non-id column, using putNull for null fields so an update through these values
     * clears the column instead of keeping its old content.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Version model) {

        if (model.version_id != null) {
            values.put("`version_id`", model.version_id);
        } else {
            values.putNull("`version_id`");
        }

        if (model.variantName != null) {
            values.put("`variantName`", model.variantName);
        } else {
            values.putNull("`variantName`");
        }

        if (model.version != null) {
            values.put("`version`", model.version);
        } else {
            values.putNull("`version`");
        }

        if (model.make_id != null) {
            values.put("`make_id`", model.make_id);
        } else {
            values.putNull("`make_id`");
        }

        if (model.make != null) {
            values.put("`make`", model.make);
        } else {
            values.putNull("`make`");
        }

        if (model.model_id != null) {
            values.put("`model_id`", model.model_id);
        } else {
            values.putNull("`model_id`");
        }

        if (model.model != null) {
            values.put("`model`", model.model);
        } else {
            values.putNull("`model`");
        }

        if (model.makeModelVersion != null) {
            values.put("`makeModelVersion`", model.makeModelVersion);
        } else {
            values.putNull("`makeModelVersion`");
        }

        if (model.seats != null) {
            values.put("`seats`", model.seats);
        } else {
            values.putNull("`seats`");
        }

        if (model.isActive != null) {
            values.put("`isActive`", model.isActive);
        } else {
            values.putNull("`isActive`");
        }

        // The Integer goes through ContentValues.put(String, Integer), so null is stored as NULL
        // rather than 0.
        if (model.variantLocaleId != null) {
            values.put("`variantLocaleId`", model.variantLocaleId);
        } else {
            values.putNull("`variantLocaleId`");
        }

        if (model.fuelName != null) {
            values.put("`fuelName`", model.fuelName);
        } else {
            values.putNull("`fuelName`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, Version model) {
        // id goes in explicitly here, so these values target the row with that id; the insert-only
        // variant leaves it out for SQLite to assign.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Binds the twelve non-id columns to parameters start+1 through start+12 in the column order
     * of getInsertStatementQuery; with start 0 fuelName lands on parameter 12, and with start 1 on
     * parameter 13 as getCompiledStatementQuery expects. Reordering a block here without changing
     * both queries writes values into the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement stmt, Version model, int start) {
        if (model.version_id != null) {
            stmt.bindString(start + 1, model.version_id);
        } else {
            stmt.bindNull(start + 1);
        }

        if (model.variantName != null) {
            stmt.bindString(start + 2, model.variantName);
        } else {
            stmt.bindNull(start + 2);
        }

        if (model.version != null) {
            stmt.bindString(start + 3, model.version);
        } else {
            stmt.bindNull(start + 3);
        }

        if (model.make_id != null) {
            stmt.bindString(start + 4, model.make_id);
        } else {
            stmt.bindNull(start + 4);
        }

        if (model.make != null) {
            stmt.bindString(start + 5, model.make);
        } else {
            stmt.bindNull(start + 5);
        }

        if (model.model_id != null) {
            stmt.bindString(start + 6, model.model_id);
        } else {
            stmt.bindNull(start + 6);
        }

        if (model.model != null) {
            stmt.bindString(start + 7, model.model);
        } else {
            stmt.bindNull(start + 7);
        }

        if (model.makeModelVersion != null) {
            stmt.bindString(start + 8, model.makeModelVersion);
        } else {
            stmt.bindNull(start + 8);
        }

        if (model.seats != null) {
            stmt.bindString(start + 9, model.seats);
        } else {
            stmt.bindNull(start + 9);
        }

        if (model.isActive != null) {
            stmt.bindString(start + 10, model.isActive);
        } else {
            stmt.bindNull(start + 10);
        }

        if (model.variantLocaleId != null) {
            // bindLong unboxes variantLocaleId, which is why the null check has to come first.
            stmt.bindLong(start + 11, model.variantLocaleId);
        } else {
            stmt.bindNull(start + 11);
        }

        if (model.fuelName != null) {
            stmt.bindString(start + 12, model.fuelName);
        } else {
            stmt.bindNull(start + 12);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement stmt, Version model) {
        // id takes parameter 1, and start 1 shifts the other columns to parameters 2 through 13.
        stmt.bindLong(1, model.id);
        bindToInsertStatement(stmt, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaving id out lets SQLite pick it, since an INTEGER column declared as the PRIMARY KEY
        // acts as the rowid; OR REPLACE means a clash on the UNIQUE version_id deletes the old row
        // and inserts a new one with a fresh id.
        return "INSERT OR REPLACE INTO `Version`(`version_id`,`variantName`,`version`,`make_id`,`make`,`model_id`,`model`,`makeModelVersion`,`seats`,`isActive`,`variantLocaleId`,`fuelName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Carries id as a bound value, so a statement with an existing id replaces that row
        // instead of adding one.
        return "INSERT OR REPLACE INTO `Version`(`id`,`version_id`,`variantName`,`version`,`make_id`,`make`,`model_id`,`model`,`makeModelVersion`,`seats`,`isActive`,`variantLocaleId`,`fuelName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so a changed column list here does not
        // alter a table already on the device.
        return "CREATE TABLE IF NOT EXISTS `Version`(`id` INTEGER,`version_id` TEXT UNIQUE,`variantName` TEXT,`version` TEXT,`make_id` TEXT,`make` TEXT,`model_id` TEXT,`model` TEXT,`makeModelVersion` TEXT,`seats` TEXT,`isActive` TEXT,`variantLocaleId` INTEGER,`fuelName` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Version model) {
        // getColumnIndex returns -1 when the cursor's projection lacks the column; the field is
        // then reset just as for SQL NULL, so a reused model never keeps values from an earlier
        // row.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getInt(index_id);
        } else {
            // A missing or NULL id becomes 0, which exists treats as not stored.
            model.id = 0;
        }

        int index_versionId = cursor.getColumnIndex("version_id");
        if (index_versionId != -1 && !cursor.isNull(index_versionId)) {
            model.version_id = cursor.getString(index_versionId);
        } else {
            model.version_id = null;
        }

        int index_variantName = cursor.getColumnIndex("variantName");
        if (index_variantName != -1 && !cursor.isNull(index_variantName)) {
            model.variantName = cursor.getString(index_variantName);
        } else {
            model.variantName = null;
        }

        int index_version = cursor.getColumnIndex("version");
        if (index_version != -1 && !cursor.isNull(index_version)) {
            model.version = cursor.getString(index_version);
        } else {
            model.version = null;
        }

        int index_makeId = cursor.getColumnIndex("make_id");
        if (index_makeId != -1 && !cursor.isNull(index_makeId)) {
            model.make_id = cursor.getString(index_makeId);
        } else {
            model.make_id = null;
        }

        int index_make = cursor.getColumnIndex("make");
        if (index_make != -1 && !cursor.isNull(index_make)) {
            model.make = cursor.getString(index_make);
        } else {
            model.make = null;
        }

        int index_modelId = cursor.getColumnIndex("model_id");
        if (index_modelId != -1 && !cursor.isNull(index_modelId)) {
            model.model_id = cursor.getString(index_modelId);
        } else {
            model.model_id = null;
        }

        int index_model = cursor.getColumnIndex("model");
        if (index_model != -1 && !cursor.isNull(index_model)) {
            model.model = cursor.getString(index_model);
        } else {
            model.model = null;
        }

        int index_makeModelVersion = cursor.getColumnIndex("makeModelVersion");
        if (index_makeModelVersion != -1 && !cursor.isNull(index_makeModelVersion)) {
            model.makeModelVersion = cursor.getString(index_makeModelVersion);
        } else {
            model.makeModelVersion = null;
        }

        int index_seats = cursor.getColumnIndex("seats");
        if (index_seats != -1 && !cursor.isNull(index_seats)) {
            model.seats = cursor.getString(index_seats);
        } else {
            model.seats = null;
        }

        int index_isActive = cursor.getColumnIndex("isActive");
        if (index_isActive != -1 && !cursor.isNull(index_isActive)) {
            model.isActive = cursor.getString(index_isActive);
        } else {
            model.isActive = null;
        }

        int index_variantLocaleId = cursor.getColumnIndex("variantLocaleId");
        if (index_variantLocaleId != -1 && !cursor.isNull(index_variantLocaleId)) {
            // Both a missing column and NULL leave variantLocaleId null, unlike id, which falls
            // back to 0.
            model.variantLocaleId = cursor.getInt(index_variantLocaleId);
        } else {
            model.variantLocaleId = null;
        }

        int index_fuelName = cursor.getColumnIndex("fuelName");
        if (index_fuelName != -1 && !cursor.isNull(index_fuelName)) {
            model.fuelName = cursor.getString(index_fuelName);
        } else {
            model.fuelName = null;
        }
    }

    @Override
    public final boolean exists(Version model) {
        // Ids of 0 or below short-circuit to false without a query; otherwise a COUNT on the id
        // clause decides, so a model with id 5 exists only if a row with id 5 is present.
        return model.id > 0 &&
                new Select(Method.count()).from(Version.class).where(getPrimaryConditionClause(model)).count() > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Version model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id forms the key; two rows sharing every other value are still distinct.
        clause.and(Version_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final Version newInstance() {
        return new Version();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Unknown column names throw IllegalArgumentException from Version_Table.
        return Version_Table.getProperty(columnName);
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // REPLACE applies on update as well, so an update that collides with another row's
        // version_id deletes that other row.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }
}
