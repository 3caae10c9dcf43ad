// Stand-in for DBFlow's SQLCondition: what where and and accept.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Writes itself into a WHERE clause with ? placeholders and adds the values to bind.
 */
public interface SQLCondition {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}
