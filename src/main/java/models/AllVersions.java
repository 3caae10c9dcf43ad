package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import databaseTables.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the versions response: the server's time of this answer, which the next
 * incremental fetch sends back, and the version rows, which are saved as they are.
 */
public class AllVersions extends CommonModel {

    @SerializedName("datetime")
    @Expose
    private String datetime;

    @SerializedName("version")
    @Expose
    private List<Version> version = new ArrayList<Version>();

    public String getDatetime() {
        return datetime;
    }

    public List<Version> getVersion() {
        return version;
    }
}
