/*
 * Row model for Occupation: an int id plus key and name strings.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Occupation extends BaseModel {

    public int id;


    public String occupation_key;
    public String occupation_name;
}
