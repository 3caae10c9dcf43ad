/*
 * Maps NomineeRelation objects to and from the NomineeRelation SQLite table, which holds an
 * integer id primary key and the text columns key and value. Writes go through ContentValues or
 * prepared statements, and the placeholder order must match the two INSERT OR REPLACE strings.
 * Reads copy a cursor row back into a model. NomineeRelation_Table supplies the column properties
 * that this adapter uses for the primary-key clause and for name lookups.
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

public final class NomineeRelation_Adapter extends ModelAdapter<NomineeRelation> {

  public NomineeRelation_Adapter(DatabaseHolder databaseHolder) {
  }

  @Override
  public final Class<NomineeRelation> getModelClass() { return NomineeRelation.class; }

  @Override
  public final String getTableName() { return "`NomineeRelation`"; }

  /**
   * Receives the row id the database assigned after an insert that omitted id, and stores it so
   * later saves and exists checks target that row.
   */
  @Override
  public final void updateAutoIncrement(NomineeRelation model, Number id) {
            model.id = id.intValue(); }

  @Override
  public final Number getAutoIncrementingId(NomineeRelation model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() { return "id"; }

  @Override
  public final void bindToInsertValues(ContentValues values, NomineeRelation model
) {
              // A null field is written as an explicit NULL rather than left out, so an update
              // through these values clears the column instead of keeping the old text.
              if (model.key != null) {
        values.put("`key`", model.key);
                } else {
        values.putNull("`key`");
                      }
              if (model.value != null) {
        values.put("`value`", model.value);
                } else {
        values.putNull("`value`");
                      }
          }

  @Override
  public final void bindToContentValues(ContentValues values, NomineeRelation model
) {
          values.put("`id`", model.id);
        bindToInsertValues(values, model);
      }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NomineeRelation model
, int start) {
              // Indices are start+1 and start+2. With start 0 they fill the two placeholders of
              // getInsertStatementQuery; with start 1 they fill positions 2 and 3, after the id,
              // in getCompiledStatementQuery.
              if (model.key != null) {
        statement.bindString(start + 1, model.key);
      } else {
        statement.bindNull(start + 1);
              }
              if (model.value != null) {
        statement.bindString(start + 2, model.value);
      } else {
        statement.bindNull(start + 2);
              }
          }

  @Override
  public final void bindToStatement(DatabaseStatement statement, NomineeRelation model
) {
          statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
      }

  @Override
  public final String getInsertStatementQuery() { return "INSERT OR REPLACE INTO `NomineeRelation`(`key`,`value`) VALUES (?,?)"; }

  @Override
  public final String getCompiledStatementQuery() { return "INSERT OR REPLACE INTO `NomineeRelation`(`id`,`key`,`value`) VALUES (?,?,?)"; }


  @Override
  public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `NomineeRelation`(`id` INTEGER,`key` TEXT,`value` TEXT, PRIMARY KEY(`id`));"; }

  @Override
  public final void loadFromCursor(Cursor cursor, NomineeRelation model
) {
          // getColumnIndex gives -1 when the cursor lacks the column. A missing or NULL column
          // resets the field to 0 or null, so a reused model keeps no stale value.
          int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
          int index_key = cursor.getColumnIndex("key");
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.key = cursor.getString(index_key);
    } else {
      model.key = null;
    }
          int index_value = cursor.getColumnIndex("value");
    if (index_value != -1 && !cursor.isNull(index_value)) {
      model.value = cursor.getString(index_value);
    } else {
      model.value = null;
    }
      }

  @Override
  public final boolean exists(NomineeRelation model) {
    // An id of 0, the int default of a model never saved or loaded, returns false without
    // querying. An id of 7 runs a COUNT filtered on id = 7 and is true when a row matches.
    return model.id > 0 && new Select(Method.count()).from(NomineeRelation.class).where(getPrimaryConditionClause(model)).count() > 0; }

  @Override
  public final ConditionGroup getPrimaryConditionClause(NomineeRelation model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(NomineeRelation_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final NomineeRelation newInstance() { return new NomineeRelation(); }

  @Override
  public final BaseProperty getProperty(String name) { return NomineeRelation_Table.getProperty(name); }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }
}
