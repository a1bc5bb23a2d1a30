// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: builds a WHERE clause whose values are kept apart as bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WhereBuilder {

    private static final List<String> OPERATORS =
            Arrays.asList("=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE");

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    /** An empty builder, which Selector fills through append. */
    static WhereBuilder empty() {
        return new WhereBuilder();
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    /** The clause without the WHERE keyword, with one ? for each of getArgs(); empty if none. */
    public String toSql() {
        return sql.toString();
    }

    /** The values for the clause's placeholders, in order. */
    public List<Object> getArgs() {
        return Collections.unmodifiableList(args);
    }

    /** Adds "column op ?", joined by conjunction unless it is the first expression. */
    WhereBuilder append(String conjunction, String column, String op, Object value) {
        String operator = op.trim().toUpperCase(java.util.Locale.ROOT);
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0) {
            sql.append(' ').append(conjunction == null ? "AND" : conjunction).append(' ');
        }
        sql.append(quote(column)).append(' ');
        if (value == null && (operator.equals("=") || operator.equals("=="))) {
            sql.append("IS NULL");
        } else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
            sql.append("IS NOT NULL");
        } else {
            sql.append(operator).append(" ?");
            args.add(value);
        }
        return this;
    }

    static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
