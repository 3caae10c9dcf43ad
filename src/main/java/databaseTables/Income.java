/*
 * Plain DBFlow model holding one `Income` row: id, key and name.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Income extends BaseModel {

    public int id;

    public String income_key;

    public String income_name;
}
