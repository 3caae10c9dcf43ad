package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one make/model entry; every field, including ids and rank, is kept as a String
 * exactly as the JSON sends it.
 */
public class Model {

    /**
     * JSON keys mix snake_case and camelCase, so each field keeps its SerializedName; renaming a
     * field alone would not change the mapping.
     */
    @SerializedName("make_id")
    @Expose
    private String make_id;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("model_id")
    @Expose
    private String model_id;
    @SerializedName("makename")
    @Expose
    private String makename;
    @SerializedName("makeModel")
    @Expose
    private String makeModel;
    /**
     * Rank is a String, so sorting by it compares text: "10" sorts before "9" unless it is parsed
     * first.
     */
    @SerializedName("rank")
    @Expose
    private String rank;
    @SerializedName("parent_model_id")
    @Expose
    private String parent_model_id;

    /**
     * @return The make_id
     */
    public String getMake_Id() {
        return make_id;
    }

    /**
     * @param make_id The make_id
     */
    public void setMake_Id(String make_id) {
        this.make_id = make_id;
    }

    /**
     * @return The model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model The model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return The model_id
     */
    public String getModel_Id() {
        return model_id;
    }

    /**
     * @param model_id The model_id
     */
    public void setModel_Id(String model_id) {
        this.model_id = model_id;
    }

    /**
     * @return The makename
     */
    public String getMakename() {
        return makename;
    }

    /**
     * @param makename The makename
     */
    public void setMakename(String makename) {
        this.makename = makename;
    }

    /**
     * @return The makeModel
     */
    public String getMakeModel() {
        return makeModel;
    }

    /**
     * @param makeModel The makeModel
     */
    public void setMakeModel(String makeModel) {
        this.makeModel = makeModel;
    }

    /**
     * @return The rank
     */
    public String getRank() {
        return rank;
    }

    /**
     * @param rank The rank
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * @return The parent_model_id
     */
    public String getParent_model_id() {
        return parent_model_id;
    }

    /**
     * @param parent_model_id The parent_model_id
     */
    public void setParent_model_id(String parent_model_id) {
        this.parent_model_id = parent_model_id;
    }
}
