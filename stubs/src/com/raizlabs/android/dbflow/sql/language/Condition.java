// Stand-in for DBFlow's Condition: one column compared with one value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Column, operator and a value that is bound as a parameter, never written into the SQL.
 */
public class Condition implements SQLCondition {

    private final String column;

    private final String operator;

    private final Object value;

    public Condition(String column, String operator, Object value) {
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append(operator).append('?');
        args.add(String.valueOf(value));
    }
}
