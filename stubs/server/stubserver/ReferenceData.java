/*
 * Part of the stub server (stand-in for the reference-data API that AppBase calls, with its versions address):
 * versions, states, cities, insurers, finance companies, previous insurers, config data, banks, makes and
 * models, answered from the small files in stubs/server/data/reference.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The reference-data routes. Each asks for the Basic authorization that AppBase sends; the versions
 * route answers only the rows changed after last_modified_date when the app passes one.
 */
public class ReferenceData {
    private static final String AUTHORIZATION = "Basic "
            + Base64.getEncoder().encodeToString("USERNAME:PASSWORD".getBytes(StandardCharsets.UTF_8));

    ReferenceData(StubServer server) {
        server.route("GET", "versions", this::versions);
        file(server, "GET", "newcars/state/v1.0/states", "states.json");
        file(server, "GET", "masterdbapi/api/v1.0/cities", "cities.json");
        file(server, "POST", "client/mappingInsurer", "insurers.json");
        file(server, "POST", "config/mappingFinanceCompany", "finance_companies.json");
        file(server, "POST", "config/mappingPreInsuranceCompanies", "prev_insurers.json");
        file(server, "POST", "config/getConfigsData", "config.json");
        file(server, "POST", "bank/mappingBank", "banks.json");
        file(server, "POST", "makemodel/make", "makes.json");
        file(server, "POST", "makemodel/model", "models.json");
    }

    private void file(StubServer server, String method, String path, String name) {
        server.route(method, path, call -> {
            authorize(call);
            return StubServer.data("reference/" + name);
        });
    }

    /** All versions, or with last_modified_date only those whose updatedAt is later. */
    private Object versions(StubServer.Call call) {
        authorize(call);
        JsonObject answer = StubServer.data("reference/versions.json").getAsJsonObject();
        String since = call.param("last_modified_date");
        if (since != null) {
            JsonArray newer = new JsonArray();
            for (JsonElement row : answer.getAsJsonArray("version")) {
                if (row.getAsJsonObject().get("updatedAt").getAsString().compareTo(since) > 0) {
                    newer.add(row);
                }
            }
            answer.add("version", newer);
        }
        return answer;
    }

    private static void authorize(StubServer.Call call) {
        if (!AUTHORIZATION.equals(call.headers.get("authorization"))) {
            throw new StubServer.Failure(401, 401, "Unauthorized");
        }
    }
}
