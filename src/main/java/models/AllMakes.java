package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the make list under "make"; only its size is read, so the entries are kept as
 * Gson parses them.
 */
public class AllMakes extends CommonModel {

    @SerializedName("make")
    @Expose
    private List<Object> make = new ArrayList<Object>();

    public List<Object> getMake() {
        return make;
    }
}
