/*
 * Declares a DBFlow database definition that binds eleven table classes to itself in the shared
 * DatabaseHolder, then records each class, its table name and a generated adapter in the inherited
 * collections. The rest is fixed configuration read through overrides: an SQLite open helper built
 * from this definition, a name, a version of 1 and four feature flags that are all off.
 * Construction must finish before any lookup, because the holder entries and the three collections
 * are filled only in the constructor.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import database.DataBase;

import databaseTables.Bank;
import databaseTables.Bank_Adapter;
import databaseTables.City;
import databaseTables.City_Adapter;
import databaseTables.FinanceCompany;
import databaseTables.FinanceCompany_Adapter;
import databaseTables.Fuel;
import databaseTables.Fuel_Adapter;
import databaseTables.Income;
import databaseTables.Income_Adapter;
import databaseTables.Insurer;
import databaseTables.Insurer_Adapter;
import databaseTables.NomineeRelation;
import databaseTables.NomineeRelation_Adapter;
import databaseTables.Occupation;
import databaseTables.Occupation_Adapter;
import databaseTables.PrevFinanceCompany;
import databaseTables.PrevFinanceCompany_Adapter;
import databaseTables.State;
import databaseTables.State_Adapter;
import databaseTables.Version;
import databaseTables.Version_Adapter;

public final class DataBasevehicles_Database extends BaseDatabaseDefinition {

  public DataBasevehicles_Database(DatabaseHolder holder) {
    // Every table is registered with the holder before any adapter is created
    holder.putDatabaseForTable(FinanceCompany.class, this);
    holder.putDatabaseForTable(Insurer.class, this);
    holder.putDatabaseForTable(Bank.class, this);
    holder.putDatabaseForTable(Income.class, this);
    holder.putDatabaseForTable(NomineeRelation.class, this);
    holder.putDatabaseForTable(State.class, this);
    holder.putDatabaseForTable(Fuel.class, this);
    holder.putDatabaseForTable(Occupation.class, this);
    holder.putDatabaseForTable(City.class, this);
    holder.putDatabaseForTable(PrevFinanceCompany.class, this);
    holder.putDatabaseForTable(Version.class, this);

    // Each table is recorded three times in the same order: in the models list, in modelTableNames
    // keyed by a string equal to the class's simple name, and in modelAdapters keyed by the class.
    // Adding a table means adding all three lines plus its putDatabaseForTable call above.
    this.models.add(FinanceCompany.class);
    this.modelTableNames.put("FinanceCompany", FinanceCompany.class);
    this.modelAdapters.put(FinanceCompany.class, new FinanceCompany_Adapter(holder));

    this.models.add(Insurer.class);
    this.modelTableNames.put("Insurer", Insurer.class);
    this.modelAdapters.put(Insurer.class, new Insurer_Adapter(holder));

    this.models.add(Bank.class);
    this.modelTableNames.put("Bank", Bank.class);
    this.modelAdapters.put(Bank.class, new Bank_Adapter(holder));

    this.models.add(Income.class);
    this.modelTableNames.put("Income", Income.class);
    this.modelAdapters.put(Income.class, new Income_Adapter(holder));

    this.models.add(NomineeRelation.class);
    this.modelTableNames.put("NomineeRelation", NomineeRelation.class);
    this.modelAdapters.put(NomineeRelation.class, new NomineeRelation_Adapter(holder));

    this.models.add(State.class);
    this.modelTableNames.put("State", State.class);
    this.modelAdapters.put(State.class, new State_Adapter(holder));

    this.models.add(Fuel.class);
    this.modelTableNames.put("Fuel", Fuel.class);
    this.modelAdapters.put(Fuel.class, new Fuel_Adapter(holder));

    this.models.add(Occupation.class);
    this.modelTableNames.put("Occupation", Occupation.class);
    this.modelAdapters.put(Occupation.class, new Occupation_Adapter(holder));

    this.models.add(City.class);
    this.modelTableNames.put("City", City.class);
    this.modelAdapters.put(City.class, new City_Adapter(holder));

    this.models.add(PrevFinanceCompany.class);
    this.modelTableNames.put("PrevFinanceCompany", PrevFinanceCompany.class);
    this.modelAdapters.put(PrevFinanceCompany.class, new PrevFinanceCompany_Adapter(holder));

    this.models.add(Version.class);
    this.modelTableNames.put("Version", Version.class);
    this.modelAdapters.put(Version.class, new Version_Adapter(holder));
  }

  /**
   * Builds a new helper on each call, handing it this definition and the inherited
   * internalHelperListener.
   */
  public final OpenHelper createHelper() {
    return new FlowSQLiteOpenHelper(this, this.internalHelperListener);
  }

  /**
   * These four flags are constants, so any change applies to all eleven registered tables at once.
   */
  public final boolean isForeignKeysSupported() {
    return false;
  }

  public final boolean isInMemory() {
    return false;
  }

  public final boolean backupEnabled() {
    return false;
  }

  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * An SQLite open helper compares this number with the version stored in an existing database
   * file, and only a higher value here leads to an upgrade of an installed database.
   */
  public final int getDatabaseVersion() {
    return DataBase.VERSION;
  }

  /**
   * This name is not the same as DBConstants.DATABASE_NAME, so the two must not be assumed to
   * address one database.
   */
  public final String getDatabaseName() {
    return DataBase.NAME;
  }
}
