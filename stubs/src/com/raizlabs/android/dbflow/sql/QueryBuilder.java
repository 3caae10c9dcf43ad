// Stand-in for DBFlow's QueryBuilder: only its name quoting.
package com.raizlabs.android.dbflow.sql;

/**
 * Quotes SQL names with backticks.
 */
public class QueryBuilder {

    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
