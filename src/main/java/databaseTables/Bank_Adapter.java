/*
 * Maps Bank objects to and from the `Bank` SQLite table for DBFlow. Writes take one of two
 * parallel paths, ContentValues or bound statement parameters. On each path an insert-only method
 * writes the four data columns, and a full-row method puts id first and then calls it. Reads
 * rebuild a Bank from a cursor column by column, and the existence check and key clause both go
 * through Bank_Table.id. Inserts and updates resolve conflicts by replacing the old row.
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

public final class Bank_Adapter extends ModelAdapter<Bank> {
  /**
   * Creates an instance of adapter for {@link Bank}
   *
   * @param databaseDefinition The database that this model is a part of.
   */
  public Bank_Adapter(DatabaseHolder databaseDefinition) {
  }

  @Override
  public final Class<Bank> getModelClass() {
    return Bank.class;
  }

  @Override
  public final String getTableName() {
    return "`Bank`";
  }

  /**
   * Copies the row id assigned on insert back into the model, narrowed to int by intValue.
   */
  @Override
  public final void updateAutoIncrement(Bank model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Bank model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Null fields are written as explicit NULLs rather than left out, so an update built from these
   * values clears the column instead of keeping its old value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Bank model) {
    if (model.bankId != null) {
      values.put("`bankId`",model.bankId);
    } else {
      values.putNull("`bankId`");
    }
    if (model.bankName != null) {
      values.put("`bankName`",model.bankName);
    } else {
      values.putNull("`bankName`");
    }
    if (model.disPriority != null) {
      values.put("`disPriority`",model.disPriority);
    } else {
      values.putNull("`disPriority`");
    }
    if (model.status != null) {
      values.put("`status`",model.status);
    } else {
      values.putNull("`status`");
    }
  }

  /**
   * Full-row variant that adds id and then reuses the insert values, so both paths list the same
   * data columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Bank model) {
    values.put("`id`",model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the four columns at start+1 through start+4 in the order of the query's column list.
   * With start 0 they fill placeholders 1 to 4 of getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bank model, int start) {
    if (model.bankId != null) {
      statement.bindString(start + 1,model.bankId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.bankName != null) {
      statement.bindString(start + 2,model.bankName);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.disPriority != null) {
      statement.bindString(start + 3,model.disPriority);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.status != null) {
      statement.bindString(start + 4,model.status);
    } else {
      statement.bindNull(start + 4);
    }
  }

  /**
   * Parameter 1 takes id and the data columns shift by one: bankId goes to 2 and status to 5,
   * matching the five placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Bank model) {
    statement.bindLong(1,model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // REPLACE means a row colliding with the UNIQUE bankId column is deleted and rewritten instead
    // of failing.
    return "INSERT OR REPLACE INTO `Bank`(`bankId`,`bankName`,`disPriority`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Names id explicitly, so the model's id is written as given, 0 included, and a matching id
    // replaces that row.
    return "INSERT OR REPLACE INTO `Bank`(`id`,`bankId`,`bankName`,`disPriority`,`status`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // bankId is UNIQUE, so saving a bank again replaces its earlier row; banks may share a status.
    return "CREATE TABLE IF NOT EXISTS `Bank`(`id` INTEGER,`bankId` TEXT UNIQUE,`bankName` TEXT,`disPriority` TEXT,`status` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Columns are looked up by unquoted name. A column missing from the cursor (index -1) or holding
   * NULL resets the field to 0 or null, so a reused model keeps no stale values.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Bank model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_bankId = cursor.getColumnIndex("bankId");
    if(index_bankId != -1 && !cursor.isNull(index_bankId)) {
      model.bankId = cursor.getString(index_bankId);
    } else {
      model.bankId = null;
    }
    int index_bankName = cursor.getColumnIndex("bankName");
    if(index_bankName != -1 && !cursor.isNull(index_bankName)) {
      model.bankName = cursor.getString(index_bankName);
    } else {
      model.bankName = null;
    }
    int index_disPriority = cursor.getColumnIndex("disPriority");
    if(index_disPriority != -1 && !cursor.isNull(index_disPriority)) {
      model.disPriority = cursor.getString(index_disPriority);
    } else {
      model.disPriority = null;
    }
    int index_status = cursor.getColumnIndex("status");
    if(index_status != -1 && !cursor.isNull(index_status)) {
      model.status = cursor.getString(index_status);
    } else {
      model.status = null;
    }
  }

  @Override
  public final boolean exists(Bank model) {
    // An id of 0 or below returns false without a query, so an unsaved Bank counts as new.
    // Otherwise the method counts rows matching the id clause.
    return model.id > 0
    && new Select(Method.count()).from(Bank.class).where(getPrimaryConditionClause(model)).count() > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Bank model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Bank_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Bank newInstance() {
    return new Bank();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return Bank_Table.getProperty(name);
  }

  /**
   * REPLACE applies to updates too, so an update that collides with another row's bankId removes
   * that row.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }
}
