/*
 * Maps Income objects to and from rows of the `Income` SQLite table for DBFlow. Inserts bind the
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

public final class Income_Adapter extends ModelAdapter<Income> {
  public Income_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<Income> getModelClass() {
    return Income.class;
  }

  @Override
  public final String getTableName() {
    return "`Income`";
  }

  @Override
  public final void updateAutoIncrement(Income model, Number id) {
    // Receives the rowid SQLite chose after an insert; intValue narrows it to the int field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Income model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Income model) {
    if (model.income_key != null) {
      values.put("`income_key`", model.income_key);
    } else {
      values.putNull("`income_key`");
    }
    if (model.income_name != null) {
      values.put("`income_name`", model.income_name);
    } else {
      values.putNull("`income_name`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Income model) {
    // `id` is put even when it is 0, so this map carries all three columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Income model, int start) {
    if (model.income_key != null) {
      statement.bindString(1 + start, model.income_key);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.income_name != null) {
      statement.bindString(2 + start, model.income_name);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Income model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `Income`(`income_key`,`income_name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // `id` is the only constrained column, so REPLACE takes effect only when a save binds an id
    // already present, overwriting that row.
    return "INSERT OR REPLACE INTO `Income`(`id`,`income_key`,`income_name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // A lone INTEGER primary key is SQLite's rowid, which is why inserts may leave it out.
    return "CREATE TABLE IF NOT EXISTS `Income`(`id` INTEGER,`income_key` TEXT,`income_name` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Income model) {
    // Lookup is by column name; a missing or NULL column yields 0 for `id` and null for the
    // strings.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_income_key = cursor.getColumnIndex("income_key");
    if(index_income_key != -1 && !cursor.isNull(index_income_key)) {
      model.income_key = cursor.getString(index_income_key);
    } else {
      model.income_key = null;
    }
    int index_income_name = cursor.getColumnIndex("income_name");
    if(index_income_name != -1 && !cursor.isNull(index_income_name)) {
      model.income_name = cursor.getString(index_income_name);
    } else {
      model.income_name = null;
    }
  }

  @Override
  public final boolean exists(Income model) {
    // A non-positive id short-circuits to false without a query; otherwise it counts rows matching
    // the id.
    return model.id > 0 && new Select(Method.count()).from(Income.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Income model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Income_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Income newInstance() {
    return new Income();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Income_Table.getProperty(name);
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
