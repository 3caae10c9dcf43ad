/*
 * Gson response wrapper for the "data" insurer array. The list starts empty, and SaveDataAsyncTask
 * turns each entry's id and name into an Insurer database row.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllInsurerList extends CommonModel {

    @SerializedName("data")
    @Expose
    private List<Insurer> data = new ArrayList<Insurer>();


    public List<Insurer> getData() {
        return data;
    }

    public void setData(List<Insurer> data) {
        this.data = data;
    }
}
