/*
 * Maps FinanceCompany objects to and from the `FinanceCompany` SQLite table for DBFlow. The
 * full-row bind methods write id and then delegate to the insert-only ones for finance_key and
 * finance_name. loadFromCursor rebuilds a model from a query row. The existence check and key
 * clause both use FinanceCompany_Table.id. Conflicts on insert and update resolve by replacing the
 * stored row.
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

public final class FinanceCompany_Adapter extends ModelAdapter<FinanceCompany> {
  /**
   * Creates an instance of adapter for {@link FinanceCompany}
   *
   * @param databaseDefinition The database that this model is a part of.
   */
  public FinanceCompany_Adapter(DatabaseHolder databaseDefinition) {
  }

  @Override
  public final Class<FinanceCompany> getModelClass() {
    return FinanceCompany.class;
  }

  @Override
  public final String getTableName() {
    return "`FinanceCompany`";
  }

  @Override
  public final void updateAutoIncrement(FinanceCompany model, Number id) {
    // Stores the row id produced by an insert, narrowed to int.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(FinanceCompany model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FinanceCompany model) {
    // A null field becomes an explicit NULL so the column is still written; id is added only by
    // bindToContentValues.
    if (model.finance_key != null) {
      values.put("`finance_key`",model.finance_key);
    } else {
      values.putNull("`finance_key`");
    }
    if (model.finance_name != null) {
      values.put("`finance_name`",model.finance_name);
    } else {
      values.putNull("`finance_name`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, FinanceCompany model) {
    values.put("`id`",model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FinanceCompany model,
      int start) {
    // finance_key binds at start+1 and finance_name at start+2, so start 0 fits the
    // two-placeholder insert query.
    if (model.finance_key != null) {
      statement.bindString(start + 1,model.finance_key);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.finance_name != null) {
      statement.bindString(start + 2,model.finance_name);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FinanceCompany model) {
    // id is bound at 1 and the two text columns at 2 and 3, matching the compiled query's column
    // order.
    statement.bindLong(1,model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `FinanceCompany`(`finance_key`,`finance_name`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `FinanceCompany`(`id`,`finance_key`,`finance_name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // No column besides id is UNIQUE, so REPLACE only fires on an id clash; saving the same
    // finance_key twice through the insert query adds a second row.
    return "CREATE TABLE IF NOT EXISTS `FinanceCompany`(`id` INTEGER,`finance_key` TEXT,`finance_name` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, FinanceCompany model) {
    // A missing or NULL column sets id to 0 and the text fields to null, so a reused model keeps
    // no stale values.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_finance_key = cursor.getColumnIndex("finance_key");
    if(index_finance_key != -1 && !cursor.isNull(index_finance_key)) {
      model.finance_key = cursor.getString(index_finance_key);
    } else {
      model.finance_key = null;
    }
    int index_finance_name = cursor.getColumnIndex("finance_name");
    if(index_finance_name != -1 && !cursor.isNull(index_finance_name)) {
      model.finance_name = cursor.getString(index_finance_name);
    } else {
      model.finance_name = null;
    }
  }

  @Override
  public final boolean exists(FinanceCompany model) {
    // An id of 0 or below means unsaved, and the method returns false without a count query.
    return model.id > 0
    && new Select(Method.count()).from(FinanceCompany.class).where(getPrimaryConditionClause(model)).count() > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(FinanceCompany model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(FinanceCompany_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final FinanceCompany newInstance() {
    return new FinanceCompany();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return FinanceCompany_Table.getProperty(name);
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
