/*
 * Stand-in for LitePal (org.litepal.crud.DataSupport): a model class's simple fields (int, long, boolean, float,
 * double, String) are the columns of a table named after the class, with the auto "id" column; rows are saved,
 * found, updated and deleted through android.database with values as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final Set<Class<?>> created = new HashSet<>();
    private static SQLiteDatabase lastDb;
    private long baseObjId;

    public synchronized boolean save() {
        if (baseObjId > 0) return update(baseObjId) > 0;
        long id = db(getClass()).insert(table(getClass()), null, values(this));
        if (id > 0) setId(this, id);
        return id > 0;
    }

    /** Overwrites the row with this id with all of this object's column values; save() uses it for a saved row. */
    public synchronized int update(long id) {
        // LitePal's update(id) skips fields that hold default values (0, false, null) unless
        // setToDefault names them; this stub writes every column, defaults included.
        return db(getClass()).update(table(getClass()), values(this), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = db(null);
        db.beginTransaction();
        try {
            for (T t : collection) t.save();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db(modelClass).query(table(modelClass), null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                T t = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> type = f.getType();
                    if (type == String.class) f.set(t, c.getString(i));
                    else if (type == int.class || type == Integer.class) f.set(t, c.getInt(i));
                    else if (type == long.class || type == Long.class) f.set(t, c.getLong(i));
                    else if (type == boolean.class || type == Boolean.class) f.set(t, c.getInt(i) != 0);
                    else if (type == float.class || type == Float.class) f.set(t, c.getFloat(i));
                    else f.set(t, c.getDouble(i));
                }
                setId((DataSupport) t, c.getLong(c.getColumnIndexOrThrow("id")));
                list.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private static String table(Class<?> c) {
        return '"' + c.getSimpleName() + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Boolean.class) return t == char.class ? null : "INTEGER";
        // Other field types, Date among them, get no column in this stub and are not saved,
        // whereas LitePal also stores Date fields.
        return null;
    }

    /** The model's column fields: not static or transient, of a simple type, "id" left to the table. */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static synchronized SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != lastDb) created.clear();
        lastDb = db;
        // Here a table is made for any model class on its first use and is never altered
        // afterwards, while LitePal builds tables for the classes mapped in litepal.xml and
        // changes their columns when that file's version rises.
        if (c != null && created.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** Column values of o. */
    private static ContentValues values(Object o) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.get(o);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Marks the object saved as row id and fills its own "id" field, if it has one. */
    private static void setId(DataSupport o, long id) {
        o.baseObjId = id;
        for (Class<?> c = o.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == long.class) f.setLong(o, id);
                else if (f.getType() == int.class) f.setInt(o, (int) id);
                return;
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
    }
}
