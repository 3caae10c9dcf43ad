/*
 * Maps Fuel objects to and from rows of the `Fuel` SQLite table for DBFlow's ModelAdapter
 * machinery. Inserts bind only the four data columns and let SQLite assign `id`, which
 * updateAutoIncrement then writes back to the model. Full saves bind `id` first and reuse the same
 * binder shifted by one slot. loadFromCursor reverses the mapping, and exists and
 * getPrimaryConditionClause identify a row by `id` alone. Placeholders are bound by position, so
 * the column order in the query strings, the creation query and both binders must stay in step.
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

public final class Fuel_Adapter extends ModelAdapter<Fuel> {
  public Fuel_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Fuel> getModelClass() {
    return Fuel.class;
  }

  @Override
  public final String getTableName() {
    return "`Fuel`";
  }

  @Override
  public final void updateAutoIncrement(Fuel model, Number id) {
    // Called with the row id SQLite assigned after an insert; intValue narrows it to the int
    // field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Fuel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Leaves `id` out so the database assigns it; null fields become explicit SQL NULL entries
   * rather than missing keys.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Fuel model) {
    if (model.fuelId != null) {
      values.put("`fuelId`", model.fuelId);
    } else {
      values.putNull("`fuelId`");
    }
    if (model.fuelName != null) {
      values.put("`fuelName`", model.fuelName);
    } else {
      values.putNull("`fuelName`");
    }
    if (model.unit != null) {
      values.put("`unit`", model.unit);
    } else {
      values.putNull("`unit`");
    }
    if (model.updatedAt != null) {
      values.put("`updatedAt`", model.updatedAt);
    } else {
      values.putNull("`updatedAt`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Fuel model) {
    // `id` is put even when it is 0, so this map carries all five columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Fuel model, int start) {
    if (model.fuelId != null) {
      statement.bindLong(1 + start, model.fuelId);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.fuelName != null) {
      statement.bindString(2 + start, model.fuelName);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.unit != null) {
      statement.bindString(3 + start, model.unit);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.updatedAt != null) {
      statement.bindString(4 + start, model.updatedAt);
    } else {
      statement.bindNull(4 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Fuel model) {
    // Slot 1 is `id`, matching the first column of getCompiledStatementQuery; the data columns
    // follow at 2 to 5.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // INSERT OR REPLACE combined with the UNIQUE `fuelId` column means inserting a fuelId already
    // stored deletes that older row and adds a new one with a fresh `id`.
    return "INSERT OR REPLACE INTO `Fuel`(`fuelId`,`fuelName`,`unit`,`updatedAt`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `Fuel`(`id`,`fuelId`,`fuelName`,`unit`,`updatedAt`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id INTEGER` as the sole primary key makes it SQLite's rowid, which is why inserts may omit
    // it.
    return "CREATE TABLE IF NOT EXISTS `Fuel`(`id` INTEGER,`fuelId` INTEGER UNIQUE,`fuelName` TEXT,`unit` TEXT,`updatedAt` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Fuel model) {
    // Columns are looked up by name, so a cursor whose projection lacks a column still loads; a
    // missing or NULL column gives 0 for `id` and null for the rest.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_fuelId = cursor.getColumnIndex("fuelId");
    if(index_fuelId != -1 && !cursor.isNull(index_fuelId)) {
      model.fuelId = cursor.getInt(index_fuelId);
    } else {
      model.fuelId = null;
    }
    int index_fuelName = cursor.getColumnIndex("fuelName");
    if(index_fuelName != -1 && !cursor.isNull(index_fuelName)) {
      model.fuelName = cursor.getString(index_fuelName);
    } else {
      model.fuelName = null;
    }
    int index_unit = cursor.getColumnIndex("unit");
    if(index_unit != -1 && !cursor.isNull(index_unit)) {
      model.unit = cursor.getString(index_unit);
    } else {
      model.unit = null;
    }
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if(index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.updatedAt = cursor.getString(index_updatedAt);
    } else {
      model.updatedAt = null;
    }
  }

  @Override
  public final boolean exists(Fuel model) {
    // An id of 0 or less is taken as never saved and returns false without querying; otherwise it
    // counts rows with this id.
    return model.id > 0 && new Select(Method.count()).from(Fuel.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Fuel model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Fuel_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Fuel newInstance() {
    return new Fuel();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Fuel_Table.getProperty(name);
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Both conflict actions are REPLACE, so a constraint clash overwrites the existing row instead
    // of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }
}
