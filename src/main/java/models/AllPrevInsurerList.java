/*
 * Gson response wrapper for the "data" array of previous insurers. The list starts empty, and
 * SaveDataAsyncTask copies each entry into a PrevFinanceCompany database row.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllPrevInsurerList extends CommonModel{

    @SerializedName("data")
    @Expose
    private List<PrevInsurer> data = new ArrayList<PrevInsurer>();

    public List<PrevInsurer> getData() {
        return data;
    }

    public void setData(List<PrevInsurer> data) {
        this.data = data;
    }
}
