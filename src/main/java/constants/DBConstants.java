/*
 * Defines the name and version of an SQLite database and assembles CREATE TABLE statements for six
 * lookup tables from shared SQL fragments and per-table column names. Each table interface
 * supplies a table name, an _id key column and its text columns, and CREATE_TABLE joins them in
 * one fixed pattern. All values are compile-time constants, so each statement is built once by the
 * compiler and inlined where it is used.
 */
package constants;

public interface DBConstants {

    public static final String DATABASE_NAME = "insuranceDB";
    public static final int DATABASE_VERSION = 1;

    /**
     * The fragments carry their own surrounding spaces so they can be joined without extra
     * separators; the doubled spaces this produces are ignored by SQLite.
     */
    public static final String TEXT = " TEXT ";
    public static final String INTEGER_KEY = " INTEGER PRIMARY KEY AUTOINCREMENT ";
    public static final String CREATE_TABLE_STRING = "CREATE TABLE ";
    public static final String START_BRACKET = " (";
    public static final String COMMA_SEP = " , ";
    public static final String END_BRACKET = ")";

    public interface CREATE_TABLE {
        /**
         * Traced: "CREATE TABLE bank (_id INTEGER PRIMARY KEY AUTOINCREMENT  , bank_id TEXT  ,
         * bank_name TEXT  , priority TEXT  , status TEXT )". A new column goes before END_BRACKET,
         * preceded by COMMA_SEP; bank is the only table with more than two text columns.
         */
        public final static String CREATE_BANK_TABLE = CREATE_TABLE_STRING + BANK.TABLE_NAME + START_BRACKET
                + BANK.ID + INTEGER_KEY + COMMA_SEP
                + BANK.BANK_ID + TEXT + COMMA_SEP
                + BANK.BANK_NAME + TEXT + COMMA_SEP
                + BANK.BANK_PRIORITY + TEXT + COMMA_SEP
                + BANK.BANK_STATUS + TEXT + END_BRACKET;

        public final static String CREATE_TABLE_INSURER = CREATE_TABLE_STRING + INSURER.TABLE_NAME + START_BRACKET
                + INSURER.ID + INTEGER_KEY + COMMA_SEP
                + INSURER.INSURER_KEY + TEXT + COMMA_SEP
                + INSURER.INSURER_NAME + TEXT + END_BRACKET;


        public final static String CREATE_TABLE_OCCUPATION = CREATE_TABLE_STRING + OCCUPATION.TABLE_NAME + START_BRACKET
                + OCCUPATION.ID + INTEGER_KEY + COMMA_SEP
                + OCCUPATION.OCCUPATION_KEY + TEXT + COMMA_SEP
                + OCCUPATION.OCCUPATION_NAME + TEXT + END_BRACKET;

        public final static String CREATE_TABLE_INCOME = CREATE_TABLE_STRING + INCOME.TABLE_NAME + START_BRACKET
                + INCOME.ID + INTEGER_KEY + COMMA_SEP
                + INCOME.INCOME_KEY + TEXT + COMMA_SEP
                + INCOME.INCOME_NAME + TEXT + END_BRACKET;

        public final static String CREATE_TABLE_RELATION = CREATE_TABLE_STRING + RELATION.TABLE_NAME + START_BRACKET
                + RELATION.ID + INTEGER_KEY + COMMA_SEP
                + RELATION.RELATION_KEY + TEXT + COMMA_SEP
                + RELATION.RELATION_NAME + TEXT + END_BRACKET;

        public final static String CREATE_TABLE_FINANCECOMPANY = CREATE_TABLE_STRING + FINANCE_COMPANY.TABLE_NAME + START_BRACKET
                + FINANCE_COMPANY.ID + INTEGER_KEY + COMMA_SEP
                + FINANCE_COMPANY.FINANCE_KEY + TEXT + COMMA_SEP
                + FINANCE_COMPANY.FINANCE_NAME + TEXT + END_BRACKET;

    }

    /**
     * Members of an interface are implicitly public and static, so this and the other table
     * interfaces are reachable outside the package despite having no modifier.
     */
    interface BANK {
        public static final String TABLE_NAME = "bank";
        /**
         * Every table names its key column _id, the column name Android's CursorAdapter requires.
         */
        public static final String ID = "_id";
        public static final String BANK_ID = "bank_id";
        public static final String BANK_NAME = "bank_name";
        public static final String BANK_PRIORITY = "priority";
        public static final String BANK_STATUS = "status";

    }

    interface INSURER {
        public static final String TABLE_NAME = "insurer";
        public static final String ID = "_id";
        public static final String INSURER_KEY = "insurer_key";
        public static final String INSURER_NAME = "insurer_name";
    }

    interface RELATION {
        public static final String TABLE_NAME = "relation";
        public static final String ID = "_id";
        public static final String RELATION_KEY = "relation_key";
        public static final String RELATION_NAME = "relation_name";
    }

    interface INCOME {
        public static final String TABLE_NAME = "income";
        public static final String ID = "_id";
        public static final String INCOME_KEY = "income_key";
        public static final String INCOME_NAME = "income_name";
    }

    interface OCCUPATION {
        public static final String TABLE_NAME = "occupation";
        public static final String ID = "_id";
        public static final String OCCUPATION_KEY = "occupation_key";
        public static final String OCCUPATION_NAME = "occupation_name";
    }

    interface FINANCE_COMPANY {
        /**
         * Referenced by CREATE_TABLE above; using it before its declaration is legal because each
         * nested interface is a separate type.
         */
        public static final String TABLE_NAME = "finance_company";
        public static final String ID = "_id";
        public static final String FINANCE_KEY = "finance_key";
        public static final String FINANCE_NAME = "finance_name";
    }

}
