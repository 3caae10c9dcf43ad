/*
 * Gson response wrapper for the "data" array of finance companies. The list starts empty until
 * Gson or setData replaces it, and SaveDataAsyncTask copies each entry's key and value into
 * database rows.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllFinanceCompanies extends CommonModel{

    @SerializedName("data")
    @Expose
    private List<FinanceCompany> data = new ArrayList<FinanceCompany>();

    public List<FinanceCompany> getData() {
        return data;
    }

    public void setData(List<FinanceCompany> data) {
        this.data = data;
    }
}
