// Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: stores @Table/@Column entity objects in an SQLite database.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase db;
    private final Set<String> createdTables = new HashSet<String>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** One instance per database file, opened in the app's private database directory. */
    public static synchronized DbUtils create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getPath();
        DbUtils utils = INSTANCES.get(path);
        // A database whose file was removed meanwhile is opened anew.
        if (utils == null || !utils.db.isOpen() || !new java.io.File(path).exists()) {
            utils = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, utils);
        }
        return utils;
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        table(entityType);
    }

    /** Inserts the entity; an auto-increment id that is 0 gets the new row id written back. */
    public synchronized void save(Object entity) throws DbException {
        insert(table(entity.getClass()), entity);
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(table(entity.getClass()), entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Updates the row with the entity's id if there is one, else inserts the entity. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdate(table(entity.getClass()), entity);
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(table(entity.getClass()), entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /**
     * The table is created on first use, so a class never stored before gives an empty list here,
     * while xUtils 2 returns null from findAll when the entity's table does not exist yet.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo t = table(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        Cursor cursor = query(selector.toSql(t.name), selector.getArgs());
        try {
            while (cursor.moveToNext()) {
                result.add((T) read(t, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first row the selector matches, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        TableInfo t = table(selector.getEntityType());
        Cursor cursor = query(selector.toSql(t.name), selector.getArgs());
        try {
            return cursor.moveToFirst() ? (T) read(t, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Number of rows the selector returns, its limit and offset included. */
    public synchronized long count(Selector selector) throws DbException {
        TableInfo t = table(selector.getEntityType());
        Cursor cursor = query("SELECT COUNT(*) FROM (" + selector.toSql(t.name) + ")", selector.getArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Deletes the row with the entity's id. */
    public synchronized void delete(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        List<Object> args = new ArrayList<Object>();
        args.add(get(t.id, entity));
        execute("DELETE FROM " + quote(t.name) + " WHERE " + quote(t.idColumn) + " = ?", args);
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo t = table(entityType);
        String sql = "DELETE FROM " + quote(t.name);
        if (where != null && where.toSql().length() > 0) {
            sql += " WHERE " + where.toSql();
            execute(sql, where.getArgs());
        } else {
            execute(sql, new ArrayList<Object>());
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        execute("DELETE FROM " + quote(table(entityType).name), new ArrayList<Object>());
    }

    // ---- rows ----

    private void saveOrUpdate(TableInfo t, Object entity) throws DbException {
        Object id = get(t.id, entity);
        if (t.autoId && isUnset(id)) {
            insert(t, entity);
            return;
        }
        if (id == null) {
            throw new DbException("id of " + entity.getClass().getName() + " is null");
        }
        SQLiteStatement exists = compile("SELECT COUNT(*) FROM " + quote(t.name) + " WHERE " + quote(t.idColumn) + " = ?");
        try {
            bind(exists, 1, id);
            if (exists.simpleQueryForLong() > 0) {
                update(t, entity, id);
            } else {
                insert(t, entity);
            }
        } catch (RuntimeException e) {
            throw new DbException("saveOrUpdate failed on " + t.name, e);
        } finally {
            exists.close();
        }
    }

    private void insert(TableInfo t, Object entity) throws DbException {
        Object id = get(t.id, entity);
        boolean generateId = t.autoId && isUnset(id);
        if (!generateId && id == null) {
            throw new DbException("id of " + entity.getClass().getName() + " is null");
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        if (!generateId) {
            names.append(quote(t.idColumn));
            marks.append('?');
            values.add(id);
        }
        for (int i = 0; i < t.fields.size(); i++) {
            if (names.length() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(quote(t.columns.get(i)));
            marks.append('?');
            values.add(get(t.fields.get(i), entity));
        }
        String sql = "INSERT INTO " + quote(t.name)
                + (values.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        SQLiteStatement statement = compile(sql);
        long rowId;
        try {
            bindAll(statement, values);
            rowId = statement.executeInsert();
        } catch (RuntimeException e) {
            throw new DbException("insert into " + t.name + " failed", e);
        } finally {
            statement.close();
        }
        if (rowId == -1) {
            throw new DbException("insert into " + t.name + " failed");
        }
        if (generateId) {
            Class<?> type = t.id.getType();
            set(t.id, entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
    }

    private void update(TableInfo t, Object entity, Object id) throws DbException {
        if (t.fields.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(t.name)).append(" SET ");
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < t.fields.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(quote(t.columns.get(i))).append(" = ?");
            values.add(get(t.fields.get(i), entity));
        }
        sql.append(" WHERE ").append(quote(t.idColumn)).append(" = ?");
        values.add(id);
        execute(sql.toString(), values);
    }

    private Object read(TableInfo t, Cursor cursor) throws DbException {
        Object entity;
        try {
            Constructor<?> constructor = t.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new DbException("cannot create " + t.type.getName() + " (no-argument constructor needed)", e);
        }
        readColumn(cursor, t.idColumn, t.id, entity);
        for (int i = 0; i < t.fields.size(); i++) {
            readColumn(cursor, t.columns.get(i), t.fields.get(i), entity);
        }
        return entity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void readColumn(Cursor cursor, String column, Field field, Object entity) throws DbException {
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return;
        }
        Class<?> type = field.getType();
        Object value;
        if (cursor.isNull(index)) {
            if (type.isPrimitive()) {
                return;
            }
            value = null;
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == Date.class) {
            value = new Date(cursor.getLong(index));
        } else if (type.isEnum()) {
            try {
                value = Enum.valueOf((Class) type, cursor.getString(index));
            } catch (IllegalArgumentException e) {
                throw new DbException("no " + type.getName() + " named " + cursor.getString(index), e);
            }
        } else {
            value = cursor.getString(index);
        }
        set(field, entity, value);
    }

    // ---- statements ----

    private Cursor query(String sql, List<Object> args) throws DbException {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object v = toSqlValue(args.get(i));
            strings[i] = v == null ? null : v.toString();
        }
        try {
            return db.rawQuery(sql, strings);
        } catch (RuntimeException e) {
            throw new DbException("query failed: " + sql, e);
        }
    }

    private void execute(String sql, List<Object> args) throws DbException {
        SQLiteStatement statement = compile(sql);
        try {
            bindAll(statement, args);
            statement.executeUpdateDelete();
        } catch (RuntimeException e) {
            throw new DbException("statement failed: " + sql, e);
        } finally {
            statement.close();
        }
    }

    private SQLiteStatement compile(String sql) throws DbException {
        try {
            return db.compileStatement(sql);
        } catch (RuntimeException e) {
            throw new DbException("cannot compile: " + sql, e);
        }
    }

    private static void bindAll(SQLiteStatement statement, List<Object> values) {
        for (int i = 0; i < values.size(); i++) {
            bind(statement, i + 1, values.get(i));
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        Object v = toSqlValue(value);
        if (v == null) {
            statement.bindNull(index);
        } else if (v instanceof Float || v instanceof Double) {
            statement.bindDouble(index, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            statement.bindLong(index, ((Number) v).longValue());
        } else {
            statement.bindString(index, v.toString());
        }
    }

    /** Booleans become 1/0, dates their milliseconds, enums their names; the rest as they are. */
    private static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    private static boolean isUnset(Object id) {
        return id == null || ((Number) id).longValue() == 0;
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException("cannot read " + field.getName(), e);
        }
    }

    private static void set(Field field, Object entity, Object value) throws DbException {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException("cannot write " + field.getName(), e);
        }
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    // ---- tables ----

    /** The mapping of the class, its table created on first use. */
    private TableInfo table(Class<?> type) throws DbException {
        TableInfo t = TableInfo.of(type);
        if (!createdTables.contains(t.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(t.name)).append(" (")
                    .append(quote(t.idColumn)).append(' ').append(sqlType(t.id.getType()))
                    .append(t.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            for (int i = 0; i < t.fields.size(); i++) {
                sql.append(", ").append(quote(t.columns.get(i))).append(' ').append(sqlType(t.fields.get(i).getType()));
            }
            sql.append(')');
            execute(sql.toString(), new ArrayList<Object>());
            createdTables.add(t.name);
        }
        return t;
    }

    /** Column type for a supported field type, or null. */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type.isEnum()) {
            return "TEXT";
        }
        return null;
    }

    /** How one entity class maps to its table: the id field and the @Column fields. */
    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final Field id;
        final String idColumn;
        final boolean autoId;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();

        private TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');

            List<Field> all = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        all.add(f);
                    }
                }
            }
            Field idField = null;
            for (Field f : all) {
                if (f.isAnnotationPresent(Id.class)) {
                    idField = f;
                    break;
                }
            }
            for (int i = 0; idField == null && i < all.size(); i++) {
                String n = all.get(i).getName();
                if (n.equals("id") || n.equals("_id")) {
                    idField = all.get(i);
                }
            }
            if (idField == null) {
                throw new DbException(type.getName() + " has no id field (@Id, id or _id)");
            }
            id = idField;
            Class<?> idType = id.getType();
            if (sqlType(idType) == null || idType == boolean.class || idType == Boolean.class) {
                throw new DbException("unsupported id type " + idType.getName() + " in " + type.getName());
            }
            Id idAnnotation = id.getAnnotation(Id.class);
            Column idColumnAnnotation = id.getAnnotation(Column.class);
            if (idAnnotation != null && idAnnotation.column().length() > 0) {
                idColumn = idAnnotation.column();
            } else if (idColumnAnnotation != null && idColumnAnnotation.column().length() > 0) {
                idColumn = idColumnAnnotation.column();
            } else {
                idColumn = id.getName();
            }
            autoId = (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class)
                    && !id.isAnnotationPresent(NoAutoIncrement.class);

            for (Field f : all) {
                Column column = f.getAnnotation(Column.class);
                if (f == id || column == null) {
                    continue;
                }
                if (sqlType(f.getType()) == null) {
                    throw new DbException("unsupported column type " + f.getType().getName() + " of "
                            + type.getName() + "." + f.getName());
                }
                fields.add(f);
                columns.add(column.column().length() > 0 ? column.column() : f.getName());
            }
        }

        static TableInfo of(Class<?> type) throws DbException {
            synchronized (TABLES) {
                TableInfo t = TABLES.get(type);
                if (t == null) {
                    t = new TableInfo(type);
                    TABLES.put(type, t);
                }
                return t;
            }
        }
    }
}
