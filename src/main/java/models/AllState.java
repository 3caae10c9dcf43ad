package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import databaseTables.State;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the state list under "data"; the State rows are saved as they are.
 */
public class AllState extends CommonModel {

    @SerializedName("data")
    @Expose
    private List<State> data = new ArrayList<State>();

    public List<State> getData() {
        return data;
    }
}
