/*
 * Reads make, model, version, city and bank rows through the content resolver, addressing each
 * table by a URI that CustomContentProvider defines. One shared instance, created on the first
 * getInstance call, keeps that call's context and serves every query. Each filtered method builds
 * its selection from a column name the caller supplies plus a bound value, and a null value drops
 * the filter to return all rows. Callers own each returned cursor and must close it.
 */
package genericdb;

import android.content.Context;
import android.database.Cursor;

import contentprovider.CustomContentProvider;

public class DirectAccessDB {

	private static DirectAccessDB instance;
	private Context mContext;

	/**
	 * Later calls return the existing instance and ignore the context they pass, so the context
	 * from the first call is the one used for all queries.
	 */
	public static DirectAccessDB getInstance(Context context) {
		
		// Create the instance object
		if (instance == null)
		{
			instance = new DirectAccessDB(context);
		}

		return instance;
	}

	private DirectAccessDB(Context context) {
		
		this.mContext = context;
	}

	public Cursor fetchMakeData(String whereColumn, String whereValue) {

		Cursor cursor = null;

		String projection[] = new String[] { "_id", "make", "make_id" };

		String sortOrder = "make";

		// The null branch also drops the isActive test, so inactive makes are returned as well.
		if (whereValue != null) {

			String selection = whereColumn + "=? and isActive=1";
			String[] args = new String[] { whereValue };
			cursor = mContext.getContentResolver().query(CustomContentProvider.ALL_MAKE_URI, projection, selection, args, sortOrder);

		} else {

			cursor = mContext.getContentResolver().query(CustomContentProvider.ALL_MAKE_URI, projection, null, null, sortOrder);

		}

		return cursor;
	}

	public Cursor fetchModelData(String whereColumn, String whereValue) {

		Cursor cursor = null;

		String projection[] = new String[] { "_id", "make", "make_id", "model", "model_id" };

		String sortOrder = "model";

		if (whereValue != null) {

			String selection = whereColumn + " = ? and isActive = ?";
			String[] args = new String[] { whereValue, "1" };

			cursor = mContext.getContentResolver().query(CustomContentProvider.ALL_MODEL_URI, projection, selection, args, sortOrder);

		} else {

			cursor = mContext.getContentResolver().query(CustomContentProvider.ALL_MODEL_URI, projection, null, null, sortOrder);

		}

		return cursor;
	}

	public Cursor fetchVersionData(String whereColumn, String whereValue) {

		Cursor cursor = null;

		// With a null projection every column is returned, and rows come back ordered by fuelType
		// descending.
		String sortOrder = "fuelType DESC";

		if (whereValue != null) {

			String selection = whereColumn + " = ? and isActive = ?";
			String[] args = new String[] { whereValue, "1" };

			cursor = mContext.getContentResolver().query(CustomContentProvider.ALL_VERSION_URI, null, selection, args, sortOrder);

		} else {

			cursor = mContext.getContentResolver().query(CustomContentProvider.ALL_VERSION_URI, null, null, null, sortOrder);

		}

		return cursor;
	}
	
	public Cursor fetchCityData(String whereColumn, String whereValue) {

		Cursor cursor = null;

		if (whereValue != null) {

			String selection = whereColumn + "=?";
			String[] args = new String[] { whereValue };

			// City queries pass no sort order, so row order is left to the provider.
			cursor = mContext.getContentResolver().query(CustomContentProvider.CITY_URI, null, selection, args, null);

		} else {

			cursor = mContext.getContentResolver().query(CustomContentProvider.CITY_URI, null, null, null, null);

		}

		return cursor;
	}

	public Cursor fetchLikeModelData(String whereColumn, String whereValue) {

		String projection[] = new String[] { "_id", "make", "make_id", "model", "model_id" };

		String sortOrder = "model";

		String selection = whereColumn + " like ? and isActive=1";

		// A null whereValue becomes the pattern "%null%" through string concatenation rather than
		// giving an unfiltered query.
		String[] selectionArgs = new String[] { "%" + whereValue + "%" };

		return mContext.getContentResolver().query(CustomContentProvider.ALL_MODEL_URI, projection, selection, selectionArgs, sortOrder);
	}

	/*
	 * This will return the all bank data
	 */

	public Cursor fetchBankData() {
		
		return mContext.getContentResolver().query(CustomContentProvider.BANK_URI,
				null, null, null, null);
	}

}
