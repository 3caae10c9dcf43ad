/*
 * Converts Occupation objects to and from the Occupation table, which has an integer id primary
 * key and the text columns occupation_key and occupation_name. ContentValues and
 * prepared-statement binders write the same column set in a fixed order that matches the insert
 * strings. loadFromCursor reads a row back, and exists and getPrimaryConditionClause locate a row
 * by id through Occupation_Table.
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

public final class Occupation_Adapter extends ModelAdapter<Occupation> {

  public Occupation_Adapter(DatabaseHolder databaseHolder) {
  }

  @Override
  public final Class<Occupation> getModelClass() { return Occupation.class; }

  @Override
  public final String getTableName() { return "`Occupation`"; }

  /**
   * Stores the id the database generated for a row inserted without one. The model's id then
   * addresses that row in later updates and deletes.
   */
  @Override
  public final void updateAutoIncrement(Occupation model, Number id) {
            model.id = id.intValue(); }

  @Override
  public final Number getAutoIncrementingId(Occupation model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() { return "id"; }

  @Override
  public final void bindToInsertValues(ContentValues values, Occupation model
) {
              if (model.occupation_key != null) {
        values.put("`occupation_key`", model.occupation_key);
                } else {
        values.putNull("`occupation_key`");
                      }
              if (model.occupation_name != null) {
        values.put("`occupation_name`", model.occupation_name);
                } else {
        values.putNull("`occupation_name`");
                      }
          }

  @Override
  public final void bindToContentValues(ContentValues values, Occupation model
) {
          // id is put first, and the two text columns come from bindToInsertValues, so both
          // ContentValues paths share one column list.
          values.put("`id`", model.id);
        bindToInsertValues(values, model);
      }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Occupation model
, int start) {
              // The offset lets one method serve both statements. With start 0, occupation_key
              // binds to placeholder 1 of the two-column insert; with start 1 it binds to
              // placeholder 2, after the id, in the three-column statement.
              if (model.occupation_key != null) {
        statement.bindString(start + 1, model.occupation_key);
      } else {
        statement.bindNull(start + 1);
              }
              if (model.occupation_name != null) {
        statement.bindString(start + 2, model.occupation_name);
      } else {
        statement.bindNull(start + 2);
              }
          }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Occupation model
) {
          // Placeholder 1 of getCompiledStatementQuery is the id, which is why the text columns
          // are bound from offset 1.
          statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
      }

  @Override
  public final String getInsertStatementQuery() { return "INSERT OR REPLACE INTO `Occupation`(`occupation_key`,`occupation_name`) VALUES (?,?)"; }

  @Override
  public final String getCompiledStatementQuery() { return "INSERT OR REPLACE INTO `Occupation`(`id`,`occupation_key`,`occupation_name`) VALUES (?,?,?)"; }


  /**
   * id is declared INTEGER and is the primary key, so SQLite treats it as the row id and assigns a
   * value when an insert leaves it out.
   */
  @Override
  public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `Occupation`(`id` INTEGER,`occupation_key` TEXT,`occupation_name` TEXT, PRIMARY KEY(`id`));"; }

  @Override
  public final void loadFromCursor(Cursor cursor, Occupation model
) {
          int index_id = cursor.getColumnIndex("id");
    // When the column is absent (index -1) or NULL, the field is reset to 0 or null rather than
    // keeping a value from an earlier row.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
          int index_occupation_key = cursor.getColumnIndex("occupation_key");
    if (index_occupation_key != -1 && !cursor.isNull(index_occupation_key)) {
      model.occupation_key = cursor.getString(index_occupation_key);
    } else {
      model.occupation_key = null;
    }
          int index_occupation_name = cursor.getColumnIndex("occupation_name");
    if (index_occupation_name != -1 && !cursor.isNull(index_occupation_name)) {
      model.occupation_name = cursor.getString(index_occupation_name);
    } else {
      model.occupation_name = null;
    }
      }

  @Override
  public final boolean exists(Occupation model) {
    // The id > 0 test short-circuits, so an unsaved model with the default id 0 never triggers the
    // COUNT query.
    return model.id > 0 && new Select(Method.count()).from(Occupation.class).where(getPrimaryConditionClause(model)).count() > 0; }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Occupation model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(Occupation_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final Occupation newInstance() { return new Occupation(); }

  @Override
  public final BaseProperty getProperty(String name) { return Occupation_Table.getProperty(name); }

  /**
   * Both conflict actions are REPLACE, matching INSERT OR REPLACE: saving a model whose id already
   * exists overwrites that row rather than raising a constraint error.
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
