/*
 * Runs the app's reference-data fetches end to end under Robolectric and checks what each one
 * leaves in the tables. setUp starts the stub server and gives AppBase a listener that turns each
 * callback into one string in mResults. Each test starts a fetch and then calls await. await pumps
 * the main looper until a string arrives and removes the oldest one, so each await pairs with the
 * fetch just started. The values helper maps queried rows to strings so that whole lists, in their
 * order, can be compared. Tests that point consumerapp.server elsewhere put it back in finally, so
 * later tests reach the stub server again.
 */
package application;

import android.database.Cursor;
import android.os.Looper;

import callback.GenericCallbackListener;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import databaseTables.Version;

import genericdb.AccessDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import models.AllCity;
import models.AllFinanceCompanies;

import stores.AllBankStore;
import stores.AllCityStore;
import stores.AllConfigStore;
import stores.AllFinanceCompaniesStore;
import stores.AllInsurerListStore;
import stores.AllPrevInsurerStore;
import stores.AllStateStore;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reference-data jobs as the app joins them: AppBase initialised with a listener, each fetch
 * answered by the stub server, saved in the DBFlow tables and read back with the queries the
 * screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    /**
     * Synchronized so the listener's adds and await's polling do not interleave badly; entries are
     * read oldest first, in the order the callbacks fired.
     */
    private final List<String> mResults = Collections.synchronizedList(new ArrayList<String>());
    private AppBase mAppBase;

    @Before
    public void setUp() {
        StubServer.start();
        // Built now, while consumerapp.server names the stub server, whichever test runs first.
        AppBase.getRestAdapter();
        mAppBase = AppBase.getInstance(RuntimeEnvironment.getApplication());
        mAppBase.initialize(new GenericCallbackListener() {
            @Override
            public void onInsertComplete(String id, String actionType) {
                // The success strings the tests expect, such as "fetch-all-version-network
                // Success", come through here as id then actionType; they contain no "fetch " or
                // "failure " prefix.
                mResults.add(id + " " + actionType);
            }

            @Override
            public void onFetchComplete(Cursor cursor, String actionType) {
                mResults.add("fetch " + actionType);
            }

            @Override
            public void onFailure(String actionType) {
                // actionType carries the message, so a failure shows up as "failure Retrofit
                // failure : timeout" or "failure no data".
                mResults.add("failure " + actionType);
            }
        });
    }

    @Test
    public void versionsUpdatedThenFullAreSavedAndQueried() {
        // Empties the Version table so that after the first fetch only the rows of that answer are
        // present, here the single id 211.
        FlowManager.getDatabaseForTable(Version.class).getWritableDatabase().delete("Version", null, null);
        // The time the request with false sends; the answer's datetime then replaces it, which the
        // assert after the first fetch checks.
        AppBase.lastModifiedDate = "2024-04-01 00:00:00";
        // With false only row 211 comes back; after the call with true below, the table holds four
        // rows.
        mAppBase.fetchNetworkVersionData(false);
        assertEquals("fetch-all-version-network Success", await());
        assertEquals(Arrays.asList("211"), values(new Select().from(Version.class).queryList(), v -> v.version_id));
        assertEquals("2024-05-20 09:30:00", AppBase.lastModifiedDate);

        mAppBase.fetchNetworkVersionData(true);
        assertEquals("fetch-all-version-network Success", await());
        assertEquals(4, new Select().from(Version.class).queryList().size());

        // The first version row of model 21 carries its make id and the joined make, model and
        // version name.
        Version make = AccessDB.fetchMakeDetailsByModelId("21").get(0);
        assertEquals("2", make.make_id);
        assertEquals("Hyundai i20 Asta Diesel", make.makeModelVersion);
        assertEquals(Arrays.asList("Swift 11", "i20 21"),
                values(AccessDB.fetchMakeDistinctModelFromDb(), v -> v.model + " " + v.model_id));
        List<Version> swift = AccessDB.fetchVersionFromDbByModelId("11");
        assertEquals(Arrays.asList("VXi Petrol Active", "LDi Diesel Discontinued"),
                values(swift, v -> v.version + " " + v.isActive));
        assertEquals("Maruti Suzuki Swift VXi Petrol", swift.get(0).makeModelVersion);
        // Try-with-resources closes the cursor even when the count assert fails.
        try (Cursor like = AccessDB.fetchLikeModel("wif")) {
            assertEquals("only the active Swift", 1, like.getCount());
        }
    }

    @Test
    public void statesAndCitiesAreSavedAndQueried() {
        mAppBase.fetchNetworkStateData();
        assertEquals("fetch-all-state-network Success", await());
        mAppBase.fetchNetworkCityData();
        assertEquals("fetch-all-city-network Success", await());

        assertEquals(Arrays.asList("1 Maharashtra", "2 Karnataka"),
                values(AccessDB.fetchState(), s -> s.stateId + " " + s.stateName));
        assertEquals(Arrays.asList("1 Mumbai", "2 Pune"),
                values(AccessDB.fetchCityFromStateId(1), c -> c.cityId + " " + c.cityName));
        assertEquals(Arrays.asList("Bengaluru"), values(AccessDB.fetchCityFromCityId(3), c -> c.cityName));
        assertEquals(Arrays.asList("Karnataka"), values(AccessDB.fetchStateFromStateId(2), s -> s.stateName));
        // The third row of the full city list, in query order, belongs to state 2.
        assertEquals(Integer.valueOf(2), AccessDB.fetchCityData().get(2).stateId);
    }

    @Test
    public void insurersFinanceCompaniesAndPreviousInsurersAreSaved() {
        mAppBase.fetchNetworkInsurerListData(true);
        assertEquals("fetch-all-insurer-list-network Success", await());
        mAppBase.fetchNetworkFinanceCompaniesData(true);
        assertEquals("fetch-finance-companies-list Success", await());
        mAppBase.fetchNetworkPrevInsurerListData(true);
        assertEquals("fetch-prev-finance-companies-list Success", await());

        assertEquals(Arrays.asList("1 ICICI Lombard", "2 HDFC ERGO", "3 Bajaj Allianz"),
                values(AccessDB.fetchInsurerData(), i -> i.insurer_key + " " + i.insurer_name));
        assertEquals(Arrays.asList("1 Bajaj Finance", "2 Mahindra Finance", "3 Tata Capital"),
                values(AccessDB.fetchFinanceCompanyData(), f -> f.finance_key + " " + f.finance_name));
        assertEquals(Arrays.asList("1 New India Assurance", "2 United India Insurance"),
                values(AccessDB.fetchPrevInsurerData(), p -> p.preInsurerId + " " + p.preInsurerName));
    }

    @Test
    public void configDataIsSaved() {
        mAppBase.fetchNetworkConfigData(true);
        assertEquals("fetch-config-data Success", await());

        assertEquals(Arrays.asList("Salaried", "Self-employed"),
                values(AccessDB.fetchOccupationData(), o -> o.occupation_name));
        assertEquals(Arrays.asList("1 Spouse", "2 Parent"),
                values(AccessDB.fetchNomineeRelationData(), n -> n.key + " " + n.value));
        assertEquals(Arrays.asList("Up to 5 lakh", "5 to 10 lakh"),
                values(AccessDB.fetchIncomeData(), i -> i.income_name));
    }

    /**
     * The banks share their status; the update replaces the rows by their unique bank id instead of
     * adding them again.
     */
    @Test
    public void banksFullThenUpdateAreSaved() {
        // true then false runs both the full and the update path against the same rows; the assert
        // below expects three rows, not six.
        mAppBase.fetchNetworkBankListData(true);
        assertEquals("fetch-bank-list Success", await());
        mAppBase.fetchNetworkBankListData(false);
        assertEquals("fetch-bank-list Success", await());

        assertEquals(Arrays.asList("State Bank of India", "HDFC Bank", "ICICI Bank"),
                values(AccessDB.fetchBankData(), b -> b.bankName));
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        String server = System.getProperty("consumerapp.server");
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket right away leaves
        // nothing listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("consumerapp.server", "http://127.0.0.1:" + closedPort + "/");
        try {
            mAppBase.fetchNetworkVersionData(true);
            String result = await();
            // Only the prefix is checked, because the text after it comes from the connection
            // error.
            assertTrue(result, result.startsWith("failure Retrofit failure : "));
        } finally {
            System.setProperty("consumerapp.server", server);
        }
    }

    /**
     * An up-to-date version list is a success; an error status (no body), an empty list and a
     * failed request reach onFailure from every store instead of leaving the listener waiting.
     */
    @Test
    public void emptyAndErrorAnswersReachTheListener() {
        // A date after anything the server holds, so the answer has no newer versions, which still
        // counts as Success.
        AppBase.lastModifiedDate = "2099-01-01 00:00:00";
        mAppBase.fetchNetworkVersionData(false);
        assertEquals("fetch-all-version-network Success", await());
        String server = System.getProperty("consumerapp.server");
        // A path under the stub server that produces the error-status case: the store gets no body
        // and reports "no data".
        System.setProperty("consumerapp.server", server + "missing/");
        try {
            mAppBase.fetchNetworkVersionData(true);
            assertEquals("failure Retrofit failure : no data", await());
        } finally {
            System.setProperty("consumerapp.server", server);
        }

        // Retrofit hands a store a null body for an error status; cities and finance companies get
        // an empty list here.
        AllStateStore.get(null, null).retrofitSuccess(null);
        // Calling the stores' callbacks directly, with no request, tests each store's empty-answer
        // path. State and city report a bare "no data"; bank, config, finance and insurer add the
        // "Retrofit failure : " prefix, as the list below traces in call order.
        AllCityStore.get(null, null).retrofitSuccess(new AllCity());
        AllBankStore.get(null, null).retrofitSuccess(null);
        AllConfigStore.get(null, null).retrofitSuccess(null);
        AllFinanceCompaniesStore.get(null, null).retrofitSuccess(new AllFinanceCompanies());
        AllInsurerListStore.get(null, null).retrofitSuccess(null);
        AllInsurerListStore.get(null, null).retrofitFailure("timeout");
        AllPrevInsurerStore.get(null, null).retrofitFailure("timeout");
        // Read whole instead of through await, because the direct calls above report without a
        // request, and one entry is expected per call in call order.
        assertEquals(Arrays.asList("failure no data", "failure no data", "failure Retrofit failure : no data",
                "failure Retrofit failure : no data", "failure Retrofit failure : no data",
                "failure Retrofit failure : no data", "failure Retrofit failure : timeout",
                "failure Retrofit failure : timeout"), mResults);
    }

    /** Idles the main looper, where Retrofit and the save task deliver, until the listener hears. */
    private String await() {
        // A 20-second limit, so a lost callback fails with the message below instead of hanging
        // the run.
        long end = System.currentTimeMillis() + 20000;
        while (mResults.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep between idles gives the work off the main looper, such as the
                // network call, time to finish.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertFalse("no answer from the listener", mResults.isEmpty());
        // Removing the oldest entry keeps mResults empty for the next await, which then waits for
        // a fresh answer.
        return mResults.remove(0);
    }

    private static <T> List<String> values(List<T> rows, Function<T, String> value) {
        // Keeps the rows' order, so the list asserts also check how each query sorts.
        return rows.stream().map(value).collect(Collectors.toList());
    }
}
