/*
 * Maps Insurer objects to and from rows of the `Insurer` SQLite table for DBFlow. Inserts bind the
 * two text columns and let SQLite assign `id`, which updateAutoIncrement copies back. Full saves
 * bind `id` at slot 1 and then reuse the insert binder shifted by one. loadFromCursor reads rows
 * back, and exists and getPrimaryConditionClause identify a row by `id` only. Placeholders are
 * bound by position, so the column order in the query strings and both binders must stay in step.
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

public final class Insurer_Adapter extends ModelAdapter<Insurer> {
  public Insurer_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Insurer> getModelClass() {
    return Insurer.class;
  }

  @Override
  public final String getTableName() {
    return "`Insurer`";
  }

  @Override
  public final void updateAutoIncrement(Insurer model, Number id) {
    // Receives the rowid SQLite chose after an insert; intValue narrows it to the int field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Insurer model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Insurer model) {
    if (model.insurer_key != null) {
      values.put("`insurer_key`", model.insurer_key);
    } else {
      values.putNull("`insurer_key`");
    }
    if (model.insurer_name != null) {
      values.put("`insurer_name`", model.insurer_name);
    } else {
      values.putNull("`insurer_name`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Insurer model) {
    // `id` is put even when it is 0, so this map carries all three columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Insurer model, int start) {
    if (model.insurer_key != null) {
      statement.bindString(1 + start, model.insurer_key);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.insurer_name != null) {
      statement.bindString(2 + start, model.insurer_name);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Insurer model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `Insurer`(`insurer_key`,`insurer_name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // `id` is the only constrained column, so REPLACE takes effect only when a save binds an id
    // already present, overwriting that row.
    return "INSERT OR REPLACE INTO `Insurer`(`id`,`insurer_key`,`insurer_name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // A lone INTEGER primary key is SQLite's rowid, which is why inserts may leave it out.
    return "CREATE TABLE IF NOT EXISTS `Insurer`(`id` INTEGER,`insurer_key` TEXT,`insurer_name` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Insurer model) {
    // Lookup is by column name; a missing or NULL column yields 0 for `id` and null for the
    // strings.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_insurer_key = cursor.getColumnIndex("insurer_key");
    if(index_insurer_key != -1 && !cursor.isNull(index_insurer_key)) {
      model.insurer_key = cursor.getString(index_insurer_key);
    } else {
      model.insurer_key = null;
    }
    int index_insurer_name = cursor.getColumnIndex("insurer_name");
    if(index_insurer_name != -1 && !cursor.isNull(index_insurer_name)) {
      model.insurer_name = cursor.getString(index_insurer_name);
    } else {
      model.insurer_name = null;
    }
  }

  @Override
  public final boolean exists(Insurer model) {
    // A non-positive id short-circuits to false without a query; otherwise it counts rows matching
    // the id.
    return model.id > 0 && new Select(Method.count()).from(Insurer.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Insurer model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Insurer_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Insurer newInstance() {
    return new Insurer();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Insurer_Table.getProperty(name);
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }
}
