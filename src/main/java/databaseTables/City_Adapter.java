/*
 * Maps City objects to and from the `City` SQLite table for DBFlow, keyed by an int id with cityId
 * as a second, unique key. Writes bind either ContentValues or statement parameters, and the
 * full-row methods put id in front of the insert-only ones. Reads rebuild a City from a cursor,
 * and the existence and key clauses use City_Table.id. Inserts and updates replace conflicting
 * rows.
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

public final class City_Adapter extends ModelAdapter<City> {
  /**
   * Creates an instance of adapter for {@link City}
   *
   * @param databaseDefinition The database that this model is a part of.
   */
  public City_Adapter(DatabaseHolder databaseDefinition) {
  }

  @Override
  public final Class<City> getModelClass() {
    return City.class;
  }

  @Override
  public final String getTableName() {
    return "`City`";
  }

  @Override
  public final void updateAutoIncrement(City model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(City model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, City model) {
    // Each boxed Integer is null-checked first, so a missing cityId or stateId is written as SQL
    // NULL instead of being unboxed.
    if (model.cityId != null) {
      values.put("`cityId`",model.cityId);
    } else {
      values.putNull("`cityId`");
    }
    if (model.cityName != null) {
      values.put("`cityName`",model.cityName);
    } else {
      values.putNull("`cityName`");
    }
    if (model.stateId != null) {
      values.put("`stateId`",model.stateId);
    } else {
      values.putNull("`stateId`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, City model) {
    values.put("`id`",model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, City model, int start) {
    if (model.cityId != null) {
      // Integers are widened to long for bindLong; cityId lands at start+1, cityName at start+2
      // and stateId at start+3.
      statement.bindLong(start + 1,model.cityId);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.cityName != null) {
      statement.bindString(start + 2,model.cityName);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.stateId != null) {
      statement.bindLong(start + 3,model.stateId);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, City model) {
    // With id in parameter 1 and start 1, the three data columns fill placeholders 2 to 4 of the
    // compiled query.
    statement.bindLong(1,model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out, so SQLite assigns a new one. A cityId already in the table makes REPLACE
    // delete that row and insert this one under the new id.
    return "INSERT OR REPLACE INTO `City`(`cityId`,`cityName`,`stateId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `City`(`id`,`cityId`,`cityName`,`stateId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Under SQLite rules, NULL values never collide on a UNIQUE column, so several cities without
    // a cityId can coexist.
    return "CREATE TABLE IF NOT EXISTS `City`(`id` INTEGER,`cityId` INTEGER UNIQUE,`cityName` TEXT,`stateId` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * A missing or NULL column resets id to 0 but the Integer fields to null, which keeps an absent
   * value apart from 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, City model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_cityId = cursor.getColumnIndex("cityId");
    if(index_cityId != -1 && !cursor.isNull(index_cityId)) {
      model.cityId = cursor.getInt(index_cityId);
    } else {
      model.cityId = null;
    }
    int index_cityName = cursor.getColumnIndex("cityName");
    if(index_cityName != -1 && !cursor.isNull(index_cityName)) {
      model.cityName = cursor.getString(index_cityName);
    } else {
      model.cityName = null;
    }
    int index_stateId = cursor.getColumnIndex("stateId");
    if(index_stateId != -1 && !cursor.isNull(index_stateId)) {
      model.stateId = cursor.getInt(index_stateId);
    } else {
      model.stateId = null;
    }
  }

  @Override
  public final boolean exists(City model) {
    // Cities with id 0 or below are reported absent without querying.
    return model.id > 0
    && new Select(Method.count()).from(City.class).where(getPrimaryConditionClause(model)).count() > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(City model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(City_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final City newInstance() {
    return new City();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return City_Table.getProperty(name);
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
