package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank of the bank list; all four values are Strings, as the Bank table stores them.
 */
public class BankData {

    @SerializedName("bankId")
    @Expose
    private String bankId;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("disPriority")
    @Expose
    private String disPriority;
    @SerializedName("status")
    @Expose
    private String status;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDisPriority() {
        return disPriority;
    }

    public String getStatus() {
        return status;
    }
}
