/*
 * Row model for State: int id, nullable integer stateId, name.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class State extends BaseModel {

    public int id;
    public Integer stateId;
    public String stateName;
}
