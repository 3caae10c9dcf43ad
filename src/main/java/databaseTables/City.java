/*
 * Row model for the City table that Gson can also fill from JSON; cityId and stateId are boxed so
 * that a missing value stays null.
 */
package databaseTables;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class City extends BaseModel {

    public int id;

    @Expose
    @SerializedName("cityId")
    public Integer cityId;

    @Expose
    @SerializedName("cityName")
    public String cityName;

    @Expose
    @SerializedName("stateId")
    public Integer stateId;
}
