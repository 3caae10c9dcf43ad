/*
 * Moves PrevFinanceCompany objects in and out of the PrevFinanceCompany table, which has an
 * integer id primary key and the text columns preInsurerId and preInsurerName. Writers fill
 * ContentValues or prepared statements in the column order of the two INSERT OR REPLACE strings.
 * loadFromCursor rebuilds a model from a row, and exists and getPrimaryConditionClause find a row
 * by id through PrevFinanceCompany_Table.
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

public final class PrevFinanceCompany_Adapter extends ModelAdapter<PrevFinanceCompany> {

  public PrevFinanceCompany_Adapter(DatabaseHolder databaseHolder) {
  }

  @Override
  public final Class<PrevFinanceCompany> getModelClass() { return PrevFinanceCompany.class; }

  @Override
  public final String getTableName() { return "`PrevFinanceCompany`"; }

  /**
   * Called with the id SQLite generated for an insert that left id out. Copying it onto the model
   * keeps the object tied to its new row.
   */
  @Override
  public final void updateAutoIncrement(PrevFinanceCompany model, Number id) {
            model.id = id.intValue(); }

  @Override
  public final Number getAutoIncrementingId(PrevFinanceCompany model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() { return "id"; }

  @Override
  public final void bindToInsertValues(ContentValues values, PrevFinanceCompany model
) {
              // preInsurerId is a text column whatever it holds. A null is stored as an explicit
              // NULL, so an update through these values blanks the column instead of skipping it.
              if (model.preInsurerId != null) {
        values.put("`preInsurerId`", model.preInsurerId);
                } else {
        values.putNull("`preInsurerId`");
                      }
              if (model.preInsurerName != null) {
        values.put("`preInsurerName`", model.preInsurerName);
                } else {
        values.putNull("`preInsurerName`");
                      }
          }

  @Override
  public final void bindToContentValues(ContentValues values, PrevFinanceCompany model
) {
          // Adds the id only here; bindToInsertValues omits it so a plain insert lets the database
          // choose the id.
          values.put("`id`", model.id);
        bindToInsertValues(values, model);
      }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PrevFinanceCompany model
, int start) {
              // start shifts both placeholders. With start 0, the fields go to 1 and 2 of the
              // insert string; with start 1, they go to 2 and 3, after the id bound by
              // bindToStatement.
              if (model.preInsurerId != null) {
        statement.bindString(start + 1, model.preInsurerId);
      } else {
        statement.bindNull(start + 1);
              }
              if (model.preInsurerName != null) {
        statement.bindString(start + 2, model.preInsurerName);
      } else {
        statement.bindNull(start + 2);
              }
          }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PrevFinanceCompany model
) {
          statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
      }

  @Override
  public final String getInsertStatementQuery() { return "INSERT OR REPLACE INTO `PrevFinanceCompany`(`preInsurerId`,`preInsurerName`) VALUES (?,?)"; }

  @Override
  public final String getCompiledStatementQuery() { return "INSERT OR REPLACE INTO `PrevFinanceCompany`(`id`,`preInsurerId`,`preInsurerName`) VALUES (?,?,?)"; }


  /**
   * id is declared INTEGER and is the primary key, so SQLite uses it as the row id and fills it in
   * when an insert leaves it out.
   */
  @Override
  public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `PrevFinanceCompany`(`id` INTEGER,`preInsurerId` TEXT,`preInsurerName` TEXT, PRIMARY KEY(`id`));"; }

  @Override
  public final void loadFromCursor(Cursor cursor, PrevFinanceCompany model
) {
          int index_id = cursor.getColumnIndex("id");
    // A column that the cursor lacks (index -1) or that holds NULL sets the field to 0 or null, so
    // a reused model object carries no value from a previous row.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
          int index_preInsurerId = cursor.getColumnIndex("preInsurerId");
    if (index_preInsurerId != -1 && !cursor.isNull(index_preInsurerId)) {
      model.preInsurerId = cursor.getString(index_preInsurerId);
    } else {
      model.preInsurerId = null;
    }
          int index_preInsurerName = cursor.getColumnIndex("preInsurerName");
    if (index_preInsurerName != -1 && !cursor.isNull(index_preInsurerName)) {
      model.preInsurerName = cursor.getString(index_preInsurerName);
    } else {
      model.preInsurerName = null;
    }
      }

  @Override
  public final boolean exists(PrevFinanceCompany model) {
    // The query runs only for a positive id. The default id of 0 answers false at once, while for
    // example id 12 counts the rows with id = 12 and returns true if there is at least one.
    return model.id > 0 && new Select(Method.count()).from(PrevFinanceCompany.class).where(getPrimaryConditionClause(model)).count() > 0; }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PrevFinanceCompany model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PrevFinanceCompany_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final PrevFinanceCompany newInstance() { return new PrevFinanceCompany(); }

  @Override
  public final BaseProperty getProperty(String name) { return PrevFinanceCompany_Table.getProperty(name); }

  /**
   * REPLACE for both insert and update means that a second save with the same id replaces the
   * stored row instead of failing, consistent with the INSERT OR REPLACE strings.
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
