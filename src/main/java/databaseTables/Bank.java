/*
 * Row model for the Bank table: an int key and four text columns.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Bank extends BaseModel {

    public int id;

    public String bankId;
    public String bankName;
    public String disPriority;
    public String status;
}
