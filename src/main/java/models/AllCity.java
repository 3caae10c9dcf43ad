package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import databaseTables.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the city list under "cities"; the City rows are saved as they are.
 */
public class AllCity extends CommonModel {

    @SerializedName("cities")
    @Expose
    private List<City> cities = new ArrayList<City>();

    public List<City> getCities() {
        return cities;
    }
}
