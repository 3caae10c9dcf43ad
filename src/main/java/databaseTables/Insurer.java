/*
 * Plain DBFlow model holding one `Insurer` row: id, key and name.
 */
package databaseTables;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Insurer extends BaseModel {

    public int id;

    public String insurer_key;

    public String insurer_name;
}
