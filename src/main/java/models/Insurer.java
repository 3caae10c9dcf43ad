package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One insurer of the insurer list; SaveDataAsyncTask copies it into a databaseTables.Insurer row.
 */
public class Insurer {

    @SerializedName("insurer_id")
    @Expose
    private String insurerId;
    @SerializedName("insurer_name")
    @Expose
    private String insurerName;

    public String getInsurerId() {
        return insurerId;
    }

    public String getInsurerName() {
        return insurerName;
    }
}
