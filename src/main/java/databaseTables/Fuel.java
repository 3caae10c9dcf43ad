/*
 * Fuel model: Gson maps fuelId, fuelName, unit and updatedAt to the same-named JSON keys, while id
 * has no Gson annotations; updatedAt is kept as text.
 */
package databaseTables;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Fuel extends BaseModel {

    public int id;

    @Expose
    @SerializedName("fuelId")
    public Integer fuelId;

    @Expose
    @SerializedName("fuelName")
    public String fuelName;

    @Expose
    @SerializedName("unit")
    public String unit;

    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;
}
