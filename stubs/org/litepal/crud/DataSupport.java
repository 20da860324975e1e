package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's DataSupport (LitePal is not served): a small ORM over SQLite. A model's
 * table is its class name in lower case, with the integer primary key id and a column per field,
 * camelCase names as snake_case (showHome is show_home, siteID is site_id). Deleting a row also
 * deletes the rows of other tables that hold its id in their <table>_id column.
 */
public class DataSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                values.put(column(field), value == null ? null : value.toString());
            }
            long id = Connector.getDatabase().insert(table(getClass()), null, values);
            Field idField = idField(getClass());
            if (idField != null && id != -1) {
                idField.setInt(this, (int) id);
            }
            return id != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = where("id = ?", String.valueOf(id)).find(modelClass);
        return found.isEmpty() ? null : found.get(0);
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static Query order(String column) {
        return new Query(null).order(column);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Connector.getDatabase().update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = table(modelClass);
        String[] args = {String.valueOf(id)};
        int rows = db.delete(table, "id = ?", args);
        Cursor tables = db.rawQuery("select name from sqlite_master where type = 'table'", null);
        while (tables.moveToNext()) {
            String other = tables.getString(0);
            Cursor columns = db.rawQuery("pragma table_info(" + other + ")", null);
            while (columns.moveToNext()) {
                if (columns.getString(1).equals(table + "_id")) {
                    db.delete(other, table + "_id = ?", args);
                }
            }
            columns.close();
        }
        tables.close();
        return rows;
    }

    /**
     * The query that where() and order() start; find() runs it.
     */
    public static class Query {

        private final String[] conditions;
        private String order;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public Query order(String column) {
            order = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String selection = conditions == null ? null : conditions[0];
            String[] args = conditions == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
            List<T> list = new ArrayList<>();
            Cursor cursor = Connector.getDatabase().query(table(modelClass), null, selection, args, null, null, order);
            List<Field> all = fields(modelClass);
            if (idField(modelClass) != null) {
                all.add(idField(modelClass));
            }
            try {
                while (cursor.moveToNext()) {
                    T model = modelClass.newInstance();
                    for (Field field : all) {
                        int index = cursor.getColumnIndexOrThrow(column(field));
                        if (field.getType() == int.class) {
                            field.setInt(model, cursor.getInt(index));
                        } else if (field.getType() == long.class) {
                            field.setLong(model, cursor.getLong(index));
                        } else {
                            field.set(model, cursor.getString(index));
                        }
                    }
                    list.add(model);
                }
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    /**
     * The model's table, created on first use.
     */
    private static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("create table if not exists " + table
                + " (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(column(field)).append(field.getType().isPrimitive() ? " integer" : " text");
        }
        Connector.getDatabase().execSQL(sql.append(")").toString());
        return table;
    }

    private static String column(Field field) {
        return field.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    /**
     * The stored fields but id.
     */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !field.getName().equals("id")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        try {
            Field field = modelClass.getDeclaredField("id");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
