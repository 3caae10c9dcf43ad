/*
 * Row model for PrevFinanceCompany: an int id and two text fields.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PrevFinanceCompany extends BaseModel {
    public int id;
    public String preInsurerId;
    public String preInsurerName;
}
