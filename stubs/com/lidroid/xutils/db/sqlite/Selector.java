// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: describes a SELECT on an entity's table: conditions, order, limit and offset.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final WhereBuilder where = WhereBuilder.empty();
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;
    private int offset = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * In xUtils 2, where replaces any earlier conditions with a new WhereBuilder; in this stub it
     * appends with AND, exactly like and.
     */
    public Selector where(String column, String op, Object value) {
        where.append("AND", column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where.append("AND", column, op, value);
        return this;
    }

    public Selector or(String column, String op, Object value) {
        where.append("OR", column, op, value);
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(WhereBuilder.quote(column)).append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The statement for the given table, with one ? for each of getArgs(). */
    public String toSql(String tableName) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(WhereBuilder.quote(tableName));
        if (where.toSql().length() > 0) {
            sql.append(" WHERE ").append(where.toSql());
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0 || offset >= 0) {
            sql.append(limit >= 0 ? " LIMIT ?" : " LIMIT -1");
            if (offset >= 0) {
                sql.append(" OFFSET ?");
            }
        }
        return sql.toString();
    }

    /** The values of the conditions, then the limit and offset if set. */
    public List<Object> getArgs() {
        List<Object> args = new ArrayList<Object>(where.getArgs());
        if (limit >= 0) {
            args.add(limit);
        }
        if (offset >= 0) {
            args.add(offset);
        }
        return args;
    }
}
