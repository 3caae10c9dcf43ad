package genericdb;

import android.database.Cursor;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;

import databaseTables.Bank;
import databaseTables.City;
import databaseTables.City_Table;
import databaseTables.FinanceCompany;
import databaseTables.Fuel;
import databaseTables.Fuel_Table;
import databaseTables.Income;
import databaseTables.Insurer;
import databaseTables.NomineeRelation;
import databaseTables.Occupation;
import databaseTables.PrevFinanceCompany;
import databaseTables.State;
import databaseTables.State_Table;
import databaseTables.Version;
import databaseTables.Version_Table;

import java.util.List;

public class AccessDB {
	
	private static final String TAG= AccessDB.class.getCanonicalName();
	/*
	 * get all data from bank table
	 */
	public static List<Bank> fetchBankData() {
		
		return  new Select().from(Bank.class).queryList();
	}
	
	/*
	 * get all data from city table
	 */
	public static List<City> fetchCityData() {
		
		return  new Select().from(City.class).queryList();
	}
	
	/*
	 * get all data from insurer table
	 */
	public static List<Insurer> fetchInsurerData() {
		
		return  new Select().from(Insurer.class).queryList();
	}

	/*
	 * get all data from prev finance company table
	 */
	public static List<PrevFinanceCompany> fetchPrevInsurerData() {
		
		return  new Select().from(PrevFinanceCompany.class).queryList();
	}
	
	/*
	 * get all data from finance company table
	 */
	public static List<FinanceCompany> fetchFinanceCompanyData() {
		return  new Select().from(FinanceCompany.class).queryList();
	}
	
	/*
	 * get all data from nomineerelation table
	 */
	public static List<NomineeRelation> fetchNomineeRelationData() {
		return  new Select().from(NomineeRelation.class).queryList();
	}
	
	/*
	 * get all data from income table
	 */
	public static List<Income> fetchIncomeData() {
		return  new Select().from(Income.class).queryList();
	}
	
	/*
	 * get all data from occupation table
	 */
	public static List<Occupation> fetchOccupationData() {
		return  new Select().from(Occupation.class).queryList();
	}
	

	/*
	 * This will return cursor
	 * represent all active models containing tobeSearch 
	 */
	public static Cursor fetchLikeModel(String tobeSearch)
	{
		// Matches any active row whose model contains tobeSearch anywhere; an empty string
		// therefore matches every active model. The caller owns the returned cursor and must close
		// it.
		return new Select().from(Version.class).where(Version_Table.model.
				like("%"+tobeSearch+"%"),Version_Table.isActive.eq("Active")).query();
		
	}
	
	/*
	 * This will give all make and model names
	 */
	
	public static List<Version> fetchVersionFromDb() {
		
		return  new Select(Version_Table.make,Version_Table.model).from(Version.class)
			.queryList();
	}
	
	/*
	 * This will give the distinct model names with their make
	 */
	
	public static List<Version> fetchMakeDistinctModelFromDb() {
		List<Version> listVersions= null;
		try {
			
			// Distinct applies to the whole make, model and model_id triple, so a model listed
			// under two makes or ids appears once per pair.
			listVersions= new Select(Version_Table.make,Version_Table.model
					,Version_Table.model_id).distinct().from(Version.class).
					queryList();
		} catch (Exception e) {

			// On failure this returns null rather than an empty list, so callers must check for
			// null. getMessage can itself be null, which Log.d does not accept, so it is logged
			// through String.valueOf.
			Log.d(TAG, String.valueOf(e.getMessage()));

		}
		return listVersions;
	}
	
	/*
	 * This will give the make and model name with respect to versionId
	 */
	public static List<Version> fetchVersionFromDbById(String id) {
		List<Version> listVersions= null;
		try {
			listVersions= new Select(Version_Table.make,Version_Table.model)
			.from(Version.class).
			where(Version_Table.version_id.eq(id)).queryList();
		} catch (Exception e) {

			Log.d(TAG, String.valueOf(e.getMessage()));

		}
		return listVersions;
	}
	
	/*
	 * This will give the active or discontinued versions of a model, with fuel name
	 */
   public static List<Version> fetchVersionFromDbByModelId(String id) {
		List<Version> listVersions= null;
		try {
			// Only rows whose isActive is the text Active or Discontinued are returned; other
			// values are left out.
			listVersions= new Select(Version_Table.makeModelVersion,Version_Table.make
					,Version_Table.model,Version_Table.version_id,
					Version_Table.version,Version_Table.variantName,
					Version_Table.isActive,Version_Table.fuelName)
			.from(Version.class).
			where(Version_Table.model_id.eq(id))
			.and(ConditionGroup.clause()
					.or(Version_Table.isActive.eq("Active"))
			.or(Version_Table.isActive.eq("Discontinued")))
			.queryList();
		} catch (Exception e) {

			Log.d(TAG, String.valueOf(e.getMessage()));

		}
		return listVersions;
	}
	
	/*
	 * This method will get Fuel type from fuelId
	 */
	
	public static List<Fuel> fetchFuelByFuelId(int fuelId)
	{
		List<Fuel> fuelList=null;
		try {
			// Only fuelName, updatedAt and unit are filled in; the other fields of each Fuel keep
			// their default values.
			fuelList=new Select(Fuel_Table.fuelName,Fuel_Table.updatedAt,
								Fuel_Table.unit).from(Fuel.class).where(Fuel_Table.fuelId.eq(fuelId)).queryList();
			
		} catch (Exception e) {
			
			Log.d(TAG, String.valueOf(e.getMessage()));
		}
		return fuelList;
	}

	/*
	 * This will give the make and make_id from modelId
	 */
	public static List<Version> fetchMakeDetailsByModelId(String modelId) {
		List<Version> versionsList= null;
		try {
			versionsList= new Select(Version_Table.makeModelVersion,Version_Table.make,
					Version_Table.make_id)
			.from(Version.class).
			where(Version_Table.model_id.eq(modelId)).queryList();
		} catch (Exception e) {

			Log.d(TAG, String.valueOf(e.getMessage()));

		}
		return versionsList;
	}
	
	/*
	 * This will give the make name from make id
	 */
	
	public static List<Version> fetchMakeFromDBByMakeId(String makeId) {
		List<Version> makeList= null;
		try {
			// Grouping by make_id collapses the many version rows of one make into a single row,
			// so at most one entry comes back.
			makeList= new Select(Version_Table.make)
			.from(Version.class).
			where(Version_Table.make_id.eq(makeId))
			.groupBy(Version_Table.make_id)
			.queryList();
		} catch (Exception e) {

			Log.d(TAG, String.valueOf(e.getMessage()));

		}
		return makeList;
	}
	
	/*
	 * This will give the model from model id
	 */

	public static List<Version> fetchModelFromDBByModelId(String modelId) {
		List<Version> modelList= null;
		try {
			// Grouping by model_id likewise gives at most one row per model, so the list holds
			// zero or one entry.
			modelList= new Select(Version_Table.model)
			.from(Version.class).
			where(Version_Table.model_id.eq(modelId))
			.groupBy(Version_Table.model_id).
			queryList();
		} catch (Exception e) {

			Log.d(TAG, String.valueOf(e.getMessage()));

		}
		return modelList;
	}
	
	/**
	 * Fills every column a caller needs to rebuild the make, model and version selection from a
	 * single version id. Returns null on failure.
	 */
	public static List<Version> fetchVersionFromDbByVersionId(String versionId) {
		List<Version> versionsList= null;
		try {
			versionsList= new Select(Version_Table.makeModelVersion,Version_Table.make
					,Version_Table.model,Version_Table.model_id,
					Version_Table.make_id,Version_Table.version_id,
					Version_Table.version,
					Version_Table.variantName,
					Version_Table.fuelName)
			.from(Version.class).
			where(Version_Table.version_id.eq(versionId))
			.queryList();
		} catch (Exception e) {

			Log.d(TAG, String.valueOf(e.getMessage()));

		}
		return versionsList;
	}
	
	public static List<State> fetchState()
	{
		List<State> stateList=null;
		try {
			
			// Distinct removes repeated stateId and stateName pairs; an exception prints a stack
			// trace and returns null.
			stateList = new Select(State_Table.stateId,State_Table.stateName).distinct()
					.from(State.class).
					queryList();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return stateList;
	}
	
	public static List<City> fetchCityFromStateId(int stateId)
	{
		List<City> cityList=null;
		try {
			
			// Only cityId and cityName are read; stateId is used in the filter but is not filled
			// in on the results.
			cityList = new Select(City_Table.cityId,City_Table.cityName)
					.from(City.class).
					where(City_Table.stateId.eq(stateId)).
					queryList();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return cityList;
	}
	
	public static List<City> fetchCityFromCityId(int cityId)
	{
		List<City> cityList=null;
		try {
			
			cityList = new Select(City_Table.cityId,City_Table.cityName)
					.from(City.class).
					where(City_Table.cityId.eq(cityId)).
					queryList();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return cityList;
	}
	
	public static List<State> fetchStateFromStateId(int stateId)
	{
		List<State> stateList=null;
		try {
			
			stateList = new Select(State_Table.stateId,State_Table.stateName)
					.from(State.class).
					where(State_Table.stateId.eq(stateId)).
					queryList();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return stateList;
	}
	
}
