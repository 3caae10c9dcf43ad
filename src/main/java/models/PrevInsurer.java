/*
 * One previous-insurer entry that Gson fills from the pre_insurer_id and pre_insurer_name keys.
 * SaveDataAsyncTask copies both values unchanged into a PrevFinanceCompany row's preInsurerId and
 * preInsurerName, so the id stays the String it was received as.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrevInsurer {

    @SerializedName("pre_insurer_id")
    @Expose
    private String preInsurerId;
    @SerializedName("pre_insurer_name")
    @Expose
    private String preInsurerName;

    public String getPreInsurerId() {
        return preInsurerId;
    }

    public void setPreInsurerId(String preInsurerId) {
        this.preInsurerId = preInsurerId;
    }

    public String getPreInsurerName() {
        return preInsurerName;
    }

    public void setPreInsurerName(String preInsurerName) {
        this.preInsurerName = preInsurerName;
    }

}
