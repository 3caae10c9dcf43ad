package contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import constants.DBConstants;

/**
 * Opens the database behind CustomContentProvider, with the tables its URIs name and the columns
 * that the provider, DirectAccessDB and util.Tables use. Makes, models, versions and cities are
 * unique on their ids, so the provider's replacing inserts and id-keyed updates hit one row.
 */
public class PracticeDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "PracticeDatabaseHelper";
    private static PracticeDatabaseHelper instance;

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE allmake (_id INTEGER PRIMARY KEY AUTOINCREMENT, make_id TEXT UNIQUE, make TEXT,"
                    + " imageUrl TEXT)",
            "CREATE TABLE allmodel (_id INTEGER PRIMARY KEY AUTOINCREMENT, model_id TEXT UNIQUE, model TEXT,"
                    + " make_id TEXT, makename TEXT, makemodel TEXT, imageUrl TEXT, parent_model_id TEXT, rank TEXT)",
            "CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_id TEXT UNIQUE, city_name TEXT,"
                    + " state_id TEXT, order_by TEXT, region_id TEXT)",
            "CREATE TABLE color (_id INTEGER PRIMARY KEY AUTOINCREMENT, SNo TEXT, lastFetch TEXT)",
            "CREATE TABLE price (_id INTEGER PRIMARY KEY AUTOINCREMENT, SNo TEXT, lastFetch TEXT)",
            "CREATE TABLE version (_id INTEGER PRIMARY KEY AUTOINCREMENT, version_id TEXT UNIQUE, version TEXT,"
                    + " make_id TEXT, make TEXT, model_id TEXT, model TEXT, makeModel TEXT, modelVersion TEXT,"
                    + " makeModelVersion TEXT, engineCC TEXT, fuelType TEXT, transmissionType TEXT,"
                    + " start_year TEXT, end_year TEXT, isActive TEXT)",
            "CREATE TABLE metadata (_id INTEGER PRIMARY KEY AUTOINCREMENT, SNo TEXT, lastFetch TEXT)",
            DBConstants.CREATE_TABLE.CREATE_BANK_TABLE
    };

    private PracticeDatabaseHelper(Context context) {
        super(context, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);
    }

    /**
     * Lazy singleton; only the first caller's context is kept.
     */
    public static PracticeDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PracticeDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String createTable : CREATE_TABLES) {
            db.execSQL(createTable);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the writable database, or null when it cannot be opened.
     */
    public SQLiteDatabase openDataBase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e(TAG, "openDataBase failed", e);
            return null;
        }
    }
}
