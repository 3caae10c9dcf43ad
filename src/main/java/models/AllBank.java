package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the bank list under "data"; each entry is copied into a databaseTables.Bank
 * row before saving.
 */
public class AllBank extends CommonModel {

    @SerializedName("data")
    @Expose
    private List<BankData> data = new ArrayList<BankData>();

    public List<BankData> getData() {
        return data;
    }
}
