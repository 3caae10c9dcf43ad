/*
 * Exposes a SQLite database through a ContentProvider. A UriMatcher turns each content URI under
 * one authority into an integer code, and query, getType, insert, delete and update switch on that
 * code to pick a table. onCreate must run first, because it opens the db field that every other
 * method shares. applyBatch runs a list of operations inside one transaction, and each operation
 * calls back into this provider's insert, update or delete. Writes call notifyChange so readers of
 * cursors from query can requery.
 */
package contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public class CustomContentProvider extends ContentProvider {

    public static final String PROVIDER_NAME = "myauthority";

    public static final Uri ALL_MAKE_URI = Uri.parse("content://" + PROVIDER_NAME + "/allmake");
    public static final Uri ALL_MODEL_URI = Uri.parse("content://" + PROVIDER_NAME + "/allmodel");
    public static final Uri CITY_URI = Uri.parse("content://" + PROVIDER_NAME + "/city");
    public static final Uri COLOR_URI = Uri.parse("content://" + PROVIDER_NAME + "/color");
    public static final Uri PRICE_URI = Uri.parse("content://" + PROVIDER_NAME + "/price");
    public static final Uri ALL_VERSION_URI = Uri.parse("content://" + PROVIDER_NAME + "/version");
    public static final Uri METADATA_URI = Uri.parse("content://" + PROVIDER_NAME + "/metadata");
    public static final Uri BANK_URI = Uri.parse("content://" + PROVIDER_NAME + "/bank");

    /**
     * The codes double as indexes into DbTables: CITY is 2 and DbTables[2] is "city". The two
     * orders must stay in step, or a code will reach the wrong table.
     */
    static final int ALL_MAKE = 0, ALL_MODEL = 1, CITY = 2, COLOR = 3, PRICE = 4, VERSION = 5, METADATA = 6, BANK = 7;

    /**
     * Unregistered paths return NO_MATCH, which sends every switch to its default branch. No path
     * has a wildcard segment, so a URI with an id appended, such as .../city/5, does not match
     * either.
     */
    static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {

        uriMatcher.addURI(PROVIDER_NAME, "allmake", ALL_MAKE);
        uriMatcher.addURI(PROVIDER_NAME, "allmodel", ALL_MODEL);
        uriMatcher.addURI(PROVIDER_NAME, "city", CITY);
        uriMatcher.addURI(PROVIDER_NAME, "color", COLOR);
        uriMatcher.addURI(PROVIDER_NAME, "price", PRICE);
        uriMatcher.addURI(PROVIDER_NAME, "version", VERSION);
        uriMatcher.addURI(PROVIDER_NAME, "metadata", METADATA);
        uriMatcher.addURI(PROVIDER_NAME, "bank", BANK);

    }

    /**
     * Opened once in onCreate and then used by every other method. It stays null if opening fails.
     */
    private SQLiteDatabase db;

    private Context mContext;

    /**
     * Index order matches the URI codes above, from ALL_MAKE = 0 through BANK = 7.
     */
    private static final String[] DbTables = {"allmake", "allmodel", "city", "color", "price", "version", "metadata", "bank"};
    private static final String TAG = "CustomContentProvider";

    @Override
    public boolean onCreate() {

        mContext = getContext();

        // Gets the helper for the provider's context and opens the database through it.
        PracticeDatabaseHelper dbHelper = PracticeDatabaseHelper.getInstance(mContext);

        db = dbHelper.openDataBase();


        // Returning false tells the platform that start-up failed.
        return (db != null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArg,
                        String sortOrder) {

        // The builder gets exactly one table per code. The projection, selection, arguments and
        // sort order pass through unchanged.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // Stays null for every code except the make and model ones, so those other tables return
        // each matching row ungrouped.
        String groupBy=null;

        switch (uriMatcher.match(uri)) {
            case ALL_MAKE:
                // makes and models are read from the version table, grouped by their id
                qb.setTables("version");
                groupBy = "make_id";
                break;

            case ALL_MODEL:
                qb.setTables("version");
                // This gives one result row per model_id found in the version table.
                groupBy = "model_id";
                break;

            case CITY:
                qb.setTables(DbTables[CITY]);
                break;

            case COLOR:
                qb.setTables(DbTables[COLOR]);
                break;

            case PRICE:
                qb.setTables(DbTables[PRICE]);
                break;

            case VERSION:
                qb.setTables(DbTables[VERSION]);
                break;

            case METADATA:
                qb.setTables(DbTables[METADATA]);
                break;

            case BANK:
                qb.setTables(DbTables[BANK]);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The having clause is null, so grouping only collapses rows. For example, version rows
        // with make_id 1, 1 and 2 give two make rows.
        Cursor c = qb.query(db, projection, selection, selectionArg, groupBy, null, sortOrder);
        // Ties the cursor to the request URI, so notifyChange calls for that path can prompt the
        // reader to requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Returns a bare name per table rather than a MIME type string: CITY gives "city",
        // ALL_MAKE gives "all_make". An unknown URI throws.
        String strToRtn;
        switch (uriMatcher.match(uri)) {
            case ALL_MAKE:
                strToRtn = "all_make";
                break;
            case ALL_MODEL:
                strToRtn = "all_model";
                break;

            case CITY:
                strToRtn = "city";
                break;

            case COLOR:
                strToRtn = "color";
                break;
            case PRICE:
                strToRtn = "price";
                break;

            case VERSION:
                strToRtn = "version";
                break;

            case METADATA:
                strToRtn = "metadata";
                break;

            case BANK:
                strToRtn = "bank";
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return strToRtn;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        // Results fill in operation order. Each operation receives the array so far and its own
        // index, so it can refer back to rows inserted earlier in the batch.
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];

        Log.d(TAG, "applyBatch Operation Size " + operations.size());

        int i = 0;
        Log.d(TAG, "Begin a transaction");
        // One transaction covers the whole batch. The allmake and allmodel branches of insert open
        // their own transactions, which nest inside this one.
        db.beginTransaction();
        try {
            for (ContentProviderOperation operation : operations) {
                results[i] = operation.apply(this, results, i);
                i++;
            }
            // Only reached when every operation applied. Otherwise endTransaction rolls the whole
            // batch back and the failure goes on to the caller.
            db.setTransactionSuccessful();
        } catch (OperationApplicationException e) {
            // Logs the failure and rethrows it, so the caller sees it. Other runtime exceptions
            // are not caught, but they still pass through the finally block.
            Log.d(TAG, "batch failed: " + e.getLocalizedMessage());
            throw e;
        } finally {
            // Runs on every path. It commits only if setTransactionSuccessful was reached;
            // otherwise it rolls the batch back.
            db.endTransaction();
            Log.d(TAG, "End transaction");
        }
        return results;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // If the insert fails, rowID stays -1 and _uri stays null, so the method returns null.
        long rowID = -1;
        Uri _uri = null;

        switch (uriMatcher.match(uri)) {
            case ALL_MAKE:
                db.beginTransaction();
                try {
                    // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is
                    // removed and the new row is written. Re-sending a record with the same key
                    // therefore overwrites it rather than failing. insertWithOnConflict returns -1
                    // on error.
                    rowID = db.insertWithOnConflict(DbTables[ALL_MAKE], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    /**
                     * If record is added successfully
                     */
                    if (rowID > 0) {
                        _uri = ContentUris.withAppendedId(ALL_MAKE_URI, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        // The insert commits only when a positive row id came back; otherwise
                        // endTransaction discards it.
                        db.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    // The exception is printed and swallowed here, so the caller only sees a null
                    // return.
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                break;

            case ALL_MODEL:
                db.beginTransaction();
                try {
                    rowID = db.insertWithOnConflict(DbTables[ALL_MODEL], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    /**
                     * If record is added successfully
                     */
                    if (rowID > 0) {
                        _uri = ContentUris.withAppendedId(ALL_MODEL_URI, rowID);
                        getContext().getContentResolver().notifyChange(_uri, null);
                        db.setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                break;

            case CITY:

                // From CITY onward no transaction is opened here. When called from applyBatch,
                // these inserts still fall under the batch transaction.
                rowID = db.insertWithOnConflict(DbTables[CITY], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                /**
                 * If record is added successfully
                 */
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(CITY_URI, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                }
                break;

            case COLOR:
                rowID = db.insertWithOnConflict(DbTables[COLOR], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                /**
                 * If record is added successfully
                 */
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(COLOR_URI, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                }
                break;
            case PRICE:
                rowID = db.insertWithOnConflict(DbTables[PRICE], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                /**
                 * If record is added successfully
                 */
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(PRICE_URI, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                }
                break;

            case VERSION:
                rowID = db.insertWithOnConflict(DbTables[VERSION], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                /**
                 * If record is added successfully
                 */
                if (rowID > 0) {
                    // Version rows are addressed under ALL_VERSION_URI, whose path is "version".
                    _uri = ContentUris.withAppendedId(ALL_VERSION_URI, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                }
                break;

            case METADATA:
                rowID = db.insertWithOnConflict(DbTables[METADATA], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                /**
                 * If record is added successfully
                 */
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(METADATA_URI, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                }
                break;

            case BANK:
                rowID = db.insertWithOnConflict(DbTables[BANK], null, values, SQLiteDatabase.CONFLICT_REPLACE);
                /**
                 * If record is added successfully
                 */
                if (rowID > 0) {
                    _uri = ContentUris.withAppendedId(BANK_URI, rowID);
                    getContext().getContentResolver().notifyChange(_uri, null);
                }
                break;

            default:
                // SQLException is unchecked, so an unknown URI reaches the caller as a runtime
                // failure.
                throw new SQLException("Failed to insert row into " + uri);
        }
        return _uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArg) {
        int count = 0;

        // There is no METADATA case, so a delete on the metadata URI lands in default and throws.
        switch (uriMatcher.match(uri)) {
            case ALL_MAKE:
                // A null selection deletes every row in the table. The count is the number of rows
                // removed.
                count = db.delete(DbTables[ALL_MAKE], selection, selectionArg);
                break;
            case ALL_MODEL:
                count = db.delete(DbTables[ALL_MODEL], selection, selectionArg);
                break;

            case CITY:
                count = db.delete(DbTables[CITY], selection, selectionArg);
                break;

            case COLOR:
                count = db.delete(DbTables[COLOR], selection, selectionArg);
                break;
            case PRICE:
                count = db.delete(DbTables[PRICE], selection, selectionArg);
                break;

            case VERSION:
                count = db.delete(DbTables[VERSION], selection, selectionArg);
                break;

            case BANK:
                count = db.delete(DbTables[BANK], selection, selectionArg);
                break;

            default:
                throw new SQLException("Failed to insert row into " + uri);
        }
        // Notifies the request URI even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArg) {
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case ALL_MAKE:
                // The caller's selection is ignored here; the row is chosen by the make_id held in
                // values. That value must be present and be a String, or the cast or the bind
                // fails. For example, values with make_id "7" update the row whose make_id is '7'.
                count = db.update(DbTables[ALL_MAKE], values, "make_id=?", new String[]{(String) values.get("make_id")});
                break;
            case ALL_MODEL:
                count = db.update(DbTables[ALL_MODEL], values, "model_id=?", new String[]{(String) values.get("model_id")});
                break;

            case CITY:
                count = db.update(DbTables[CITY], values, "city_id=?", new String[]{(String) values.get("city_id")});
                break;

            case COLOR:
                // COLOR and PRICE, unlike the other tables, use the caller's selection and
                // arguments as given.
                count = db.update(DbTables[COLOR], values, selection, selectionArg);
                break;
            case PRICE:
                count = db.update(DbTables[PRICE], values, selection, selectionArg);
                break;

            case VERSION:
                count = db.update(DbTables[VERSION], values, "version_id=?", new String[]{(String) values.get("version_id")});
                break;

            // METADATA and BANK have no update case, so updates to them throw here.
            default:
                throw new SQLException("Failed to insert row into " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
