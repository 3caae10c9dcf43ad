/*
 * Maps State objects to and from the State table, which has an integer id primary key, an integer
 * stateId with a UNIQUE constraint, and a text stateName. Writers fill ContentValues or prepared
 * statements in the column order of the two INSERT OR REPLACE strings, and loadFromCursor reads
 * rows back. Because stateId is a boxed Integer, it can be null and is bound as a long or as NULL.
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

public final class State_Adapter extends ModelAdapter<State> {

  public State_Adapter(DatabaseHolder databaseHolder) {
  }

  @Override
  public final Class<State> getModelClass() { return State.class; }

  @Override
  public final String getTableName() { return "`State`"; }

  /**
   * Stores the row id SQLite assigned to an insert without id, so the model then refers to the row
   * it created.
   */
  @Override
  public final void updateAutoIncrement(State model, Number id) {
            model.id = id.intValue(); }

  @Override
  public final Number getAutoIncrementingId(State model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() { return "id"; }

  @Override
  public final void bindToInsertValues(ContentValues values, State model
) {
              // stateId is boxed, so null is a real case: it becomes an explicit NULL column
              // value, and a non-null value is unboxed into ContentValues.
              if (model.stateId != null) {
        values.put("`stateId`", model.stateId);
                } else {
        values.putNull("`stateId`");
                      }
              if (model.stateName != null) {
        values.put("`stateName`", model.stateName);
                } else {
        values.putNull("`stateName`");
                      }
          }

  @Override
  public final void bindToContentValues(ContentValues values, State model
) {
          values.put("`id`", model.id);
        bindToInsertValues(values, model);
      }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, State model
, int start) {
              if (model.stateId != null) {
        // The Integer is unboxed and bound as a long; the null check before it keeps unboxing from
        // throwing. With start 1, stateId lands on placeholder 2, after the id.
        statement.bindLong(start + 1, model.stateId);
      } else {
        statement.bindNull(start + 1);
              }
              if (model.stateName != null) {
        statement.bindString(start + 2, model.stateName);
      } else {
        statement.bindNull(start + 2);
              }
          }

  @Override
  public final void bindToStatement(DatabaseStatement statement, State model
) {
          statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
      }

  @Override
  public final String getInsertStatementQuery() { return "INSERT OR REPLACE INTO `State`(`stateId`,`stateName`) VALUES (?,?)"; }

  @Override
  public final String getCompiledStatementQuery() { return "INSERT OR REPLACE INTO `State`(`id`,`stateId`,`stateName`) VALUES (?,?,?)"; }


  /**
   * Besides the id key, stateId is UNIQUE. Under INSERT OR REPLACE, saving a State whose stateId
   * already sits on another row deletes that other row, so each stateId is kept in at most one
   * row.
   */
  @Override
  public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `State`(`id` INTEGER,`stateId` INTEGER UNIQUE,`stateName` TEXT, PRIMARY KEY(`id`));"; }

  @Override
  public final void loadFromCursor(Cursor cursor, State model
) {
          int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
          int index_stateId = cursor.getColumnIndex("stateId");
    // A missing or NULL stateId column gives null rather than 0, keeping "no state id" distinct
    // from a stored 0.
    if (index_stateId != -1 && !cursor.isNull(index_stateId)) {
      model.stateId = cursor.getInt(index_stateId);
    } else {
      model.stateId = null;
    }
          int index_stateName = cursor.getColumnIndex("stateName");
    if (index_stateName != -1 && !cursor.isNull(index_stateName)) {
      model.stateName = cursor.getString(index_stateName);
    } else {
      model.stateName = null;
    }
      }

  @Override
  public final boolean exists(State model) {
    // The COUNT query runs only when id is positive; an unsaved State with id 0 reports false
    // straight away.
    return model.id > 0 && new Select(Method.count()).from(State.class).where(getPrimaryConditionClause(model)).count() > 0; }

  @Override
  public final ConditionGroup getPrimaryConditionClause(State model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(State_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final State newInstance() { return new State(); }

  @Override
  public final BaseProperty getProperty(String name) { return State_Table.getProperty(name); }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }
}
