/*
 * The three Robolectric tests use the application's ContentResolver to reach the content provider
 * and read the results back, either through DirectAccessDB or straight from the resolver. The
 * first test inserts three version rows and one city row. It then turns each DirectAccessDB fetch
 * into a list of one column's strings, using the column helper, which drains and closes the
 * cursor. The second applies a two-step batch and then queries for its inserted city. The third
 * feeds a Gson-built BankData to Utility.modelToContentValues.
 */
package genericdb;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;

import com.google.gson.Gson;

import contentprovider.CustomContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.BankData;

import util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Rows put in through the content provider's own insert path come back through DirectAccessDB's
 * provider queries: makes and models grouped from the versions, versions by model, cities by id.
 * A failed batch is undone and reported, and a model's getters give the values to put in.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectAccessDBTest {

    @Test
    public void providerRowsComeBackThroughDirectAccessDB() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // Make and model live only inside these version rows. Two rows share make 1 and model 11,
        // so the make and model fetches must collapse duplicates.
        resolver.insert(CustomContentProvider.ALL_VERSION_URI, version("111", "1", "Maruti Suzuki", "11", "Swift", "Petrol"));
        resolver.insert(CustomContentProvider.ALL_VERSION_URI, version("112", "1", "Maruti Suzuki", "11", "Swift", "Diesel"));
        resolver.insert(CustomContentProvider.ALL_VERSION_URI, version("211", "2", "Hyundai", "21", "i20", "Diesel"));
        ContentValues city = new ContentValues();
        city.put("city_id", "1");
        city.put("city_name", "Mumbai");
        city.put("state_id", "1");
        resolver.insert(CustomContentProvider.CITY_URI, city);

        DirectAccessDB db = DirectAccessDB.getInstance(app);
        // Maruti Suzuki was inserted first, so this order expects fetchMakeData to return makes
        // sorted by name, with one entry per make.
        assertEquals(Arrays.asList("Hyundai", "Maruti Suzuki"), column(db.fetchMakeData(null, null), "make"));
        // Make 1 has two versions but one model, so a single Swift is expected.
        assertEquals(Arrays.asList("Swift"), column(db.fetchModelData("make_id", "1"), "model"));
        // Petrol then Diesel matches insertion order, so versions of model 11 are not expected in
        // fuel-type order.
        assertEquals(Arrays.asList("Petrol", "Diesel"), column(db.fetchVersionData("model_id", "11"), "fuelType"));
        assertEquals(Arrays.asList("Mumbai"), column(db.fetchCityData("city_id", "1"), "city_name"));
    }

    /** A batch whose update matches no row fails as a whole: the caller hears it, the insert is undone. */
    @Test
    public void failedBatchIsRolledBackAndReported() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        batch.add(ContentProviderOperation.newInsert(CustomContentProvider.CITY_URI)
                .withValue("city_id", "5").withValue("city_name", "Nagpur").build());
        // withExpectedCount(1) makes applyBatch throw OperationApplicationException whenever this
        // update's affected-row count is not exactly one.
        batch.add(ContentProviderOperation.newUpdate(CustomContentProvider.CITY_URI)
                .withValue("city_id", "9").withValue("city_name", "Nashik").withExpectedCount(1).build());
        try {
            resolver.applyBatch(CustomContentProvider.PROVIDER_NAME, batch);
            // This is reached only if applyBatch returned normally.
            fail("the batch reported success");
        } catch (OperationApplicationException expected) {
        }
        // An empty list means no city_id 5 row survived, although the batch's first step inserted
        // it.
        assertEquals(Arrays.asList(), column(resolver.query(CustomContentProvider.CITY_URI, null, "city_id=?",
                new String[]{"5"}, null), "city_name"));
    }

    /** A model's getters become content values under their own field names. */
    @Test
    public void modelBecomesContentValuesUnderItsFieldNames() {
        BankData bank = new Gson().fromJson(
                "{\"bankId\":\"1\",\"bankName\":\"State Bank of India\",\"disPriority\":\"2\",\"status\":\"3\"}", BankData.class);
        ContentValues values = Utility.modelToContentValues(bank);
        // The four values are joined so one assertion checks them all. A key the conversion left
        // out shows up as "null" in its place.
        assertEquals("1 State Bank of India 2 3", values.getAsString("bankId") + " " + values.getAsString("bankName")
                + " " + values.getAsString("disPriority") + " " + values.getAsString("status"));
    }

    private static ContentValues version(String versionId, String makeId, String make, String modelId,
                                         String model, String fuelType) {
        ContentValues values = new ContentValues();
        values.put("version_id", versionId);
        values.put("make_id", makeId);
        values.put("make", make);
        values.put("model_id", modelId);
        values.put("model", model);
        values.put("fuelType", fuelType);
        values.put("isActive", "1");
        return values;
    }

    /**
     * moveToNext starts before the first row, so every row is read and an empty cursor gives an
     * empty list. getColumnIndexOrThrow throws IllegalArgumentException on a missing column, which
     * fails the test instead of collecting nulls.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }
}
