package genericdb;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import contentprovider.CustomContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Rows put in through the content provider's own insert path come back through DirectAccessDB's
 * provider queries: makes and models grouped from the versions, versions by model, cities by id.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectAccessDBTest {

    @Test
    public void providerRowsComeBackThroughDirectAccessDB() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        resolver.insert(CustomContentProvider.ALL_VERSION_URI, version("111", "1", "Maruti Suzuki", "11", "Swift", "Petrol"));
        resolver.insert(CustomContentProvider.ALL_VERSION_URI, version("112", "1", "Maruti Suzuki", "11", "Swift", "Diesel"));
        resolver.insert(CustomContentProvider.ALL_VERSION_URI, version("211", "2", "Hyundai", "21", "i20", "Diesel"));
        ContentValues city = new ContentValues();
        city.put("city_id", "1");
        city.put("city_name", "Mumbai");
        city.put("state_id", "1");
        resolver.insert(CustomContentProvider.CITY_URI, city);

        DirectAccessDB db = DirectAccessDB.getInstance(app);
        assertEquals(Arrays.asList("Hyundai", "Maruti Suzuki"), column(db.fetchMakeData(null, null), "make"));
        assertEquals(Arrays.asList("Swift"), column(db.fetchModelData("make_id", "1"), "model"));
        assertEquals(Arrays.asList("Petrol", "Diesel"), column(db.fetchVersionData("model_id", "11"), "fuelType"));
        assertEquals(Arrays.asList("Mumbai"), column(db.fetchCityData("city_id", "1"), "city_name"));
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

    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }
}
