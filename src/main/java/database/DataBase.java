/*
 * Holds the database file name and schema version as constants.
 */
package database;

public class DataBase {

    public static final String NAME = "vehicles";
    public static final int VERSION = 1;

}
