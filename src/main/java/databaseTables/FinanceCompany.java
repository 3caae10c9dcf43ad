/*
 * Row model for the FinanceCompany table: an int key and two text columns.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FinanceCompany extends BaseModel {

    public int id;

    public String finance_key;
    public String finance_name;
}
