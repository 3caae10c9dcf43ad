/*
 * Plain DBFlow model pairing an int id with a string key and value.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class NomineeRelation extends BaseModel {

    public int id;

    public String key;

    public String value;
}
