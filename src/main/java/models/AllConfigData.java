/*
 * Gson response wrapper whose single "result" object holds config lists; SaveDataAsyncTask saves
 * its occupation, nominee-relation and income lists.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllConfigData extends CommonModel{

    @SerializedName("result")
    @Expose
    private ConfigData result;

    public ConfigData getResult() {
        return result;
    }

    public void setResult(ConfigData result) {
        this.result = result;
    }

}
