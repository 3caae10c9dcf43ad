/*
 * Holds one vehicle variant record, filled from API JSON through the Gson names in @SerializedName
 * and saved as a row by Version_Adapter, which keys rows on id and declares version_id as a unique
 * column.
 */
package databaseTables;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Version extends BaseModel {

    // ID
    public int id;

    // API Values
    @Expose
    @SerializedName("status")
    public String isActive;

    @Expose
    @SerializedName("name")
    public String variantName;

    @Expose
    @SerializedName("fuelName")
    public String fuelName;

    // Variant Section
    @Expose
    @SerializedName("variantId")
    public String version_id;

    @Expose
    @SerializedName("variantLocaleId")
    public Integer variantLocaleId;

    /**
     * The JSON key displayName lands in the field named version, and modelDisplayName lands in
     * model; field names differ from the API keys throughout.
     */
    @Expose
    @SerializedName("displayName")
    public String version;

    @Expose
    @SerializedName("oemId")
    public String make_id;

    @Expose
    @SerializedName("oemName")
    public String make;

    @Expose
    @SerializedName("modelId")
    public String model_id;

    @Expose
    @SerializedName("modelDisplayName")
    public String model;

    // Complete Section
    public String makeModelVersion;

    /**
     * Like makeModelVersion, seats has no Gson annotations, yet the adapter still stores it as a
     * TEXT column.
     */
    public String seats;
}
