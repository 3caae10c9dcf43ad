package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson wrapper for the model list under "model".
 */
public class AllModels extends CommonModel {

    @SerializedName("model")
    @Expose
    private List<Model> model = new ArrayList<Model>();

    public List<Model> getModel() {
        return model;
    }
}
