package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import databaseTables.Income;
import databaseTables.NomineeRelation;
import databaseTables.Occupation;

import java.util.ArrayList;
import java.util.List;

/**
 * The "result" of the config request: the occupation, nominee relation and income lists, keyed by
 * the names the request asks for, whose rows are saved as they are.
 */
public class ConfigData {

    @SerializedName("occupation")
    @Expose
    private List<Occupation> occupation = new ArrayList<Occupation>();
    @SerializedName("nominee_relation")
    @Expose
    private List<NomineeRelation> nomineeRelation = new ArrayList<NomineeRelation>();
    @SerializedName("income")
    @Expose
    private List<Income> income = new ArrayList<Income>();

    public List<Occupation> getOccupation() {
        return occupation;
    }

    public List<NomineeRelation> getNomineeRelation() {
        return nomineeRelation;
    }

    public List<Income> getIncome() {
        return income;
    }
}
