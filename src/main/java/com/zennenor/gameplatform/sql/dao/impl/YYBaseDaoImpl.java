/*
 * Maps annotated entities to SQLite rows by reflection. The constructor resolves the entity class,
 * table, field list and key field once. toValues turns an object into ContentValues for insert and
 * update, and find builds fresh objects from a cursor column by column. Every call goes through
 * the helper's writable database, and exceptions are printed and swallowed, so callers see -1, a
 * shorter list or an unchanged row rather than an error.
 */
package com.zennenor.gameplatform.sql.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennenor.gameplatform.sql.annotation.YYCOLUMN;
import com.zennenor.gameplatform.sql.annotation.YYID;
import com.zennenor.gameplatform.sql.annotation.YYTABLE;
import com.zennenor.gameplatform.sql.dao.YYBaseDao;
import com.zennenor.gameplatform.sql.tools.YYSQLTools;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO over the annotations: the entity class is the type argument of the subclass, the table its
 * YYTABLE, the columns its YYCOLUMN fields and the key its YYID field. Fields are int or String.
 */
public class YYBaseDaoImpl<T> implements YYBaseDao<T> {
    private SQLiteOpenHelper helper;
    private Class<T> clazz;
    private String tableName;
    private List<Field> fields;
    private Field idField;

    @SuppressWarnings("unchecked")
    public YYBaseDaoImpl(SQLiteOpenHelper helper) {
        this.helper = helper;
        // Works only through a subclass that names T, such as an anonymous or concrete class
        // extending YYBaseDaoImpl<YYOrder>. A plain new YYBaseDaoImpl<YYOrder>(...) has Object as
        // its generic superclass, and this cast fails.
        clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        tableName = clazz.getAnnotation(YYTABLE.class).name();
        // The direct superclass's declared fields are passed to joinFields with the class's own,
        // so mapped fields can come from one level of inheritance.
        fields = YYSQLTools.joinFields(clazz.getDeclaredFields(), clazz.getSuperclass().getDeclaredFields());
        for (Field f : fields) {
            f.setAccessible(true);
            // If several fields carry YYID the last one wins. With none, idField stays null and
            // update only prints an exception.
            if (f.isAnnotationPresent(YYID.class)) {
                idField = f;
            }
        }
    }

    private static String columnName(Field f) {
        return f.getAnnotation(YYCOLUMN.class).name();
    }

    private ContentValues toValues(T entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields) {
            Object value = f.get(entity);
            // The key is skipped on update, where it goes into the where clause instead. On insert
            // it is skipped when it is 0, so SQLite assigns it. For example, a new YYOrder with
            // _id 0 inserts without _id and reads back as 1 when it is the table's first row.
            if (f == idField && (!withId || Integer.valueOf(0).equals(value))) {
                continue;
            }
            // Anything that is not an Integer is cast to String. A null String is stored as NULL,
            // while a field of another type throws, which insert reports as -1.
            if (value instanceof Integer) {
                values.put(columnName(f), (Integer) value);
            } else {
                values.put(columnName(f), (String) value);
            }
        }
        return values;
    }

    @Override
    public long insert(T entity) {
        try {
            return helper.getWritableDatabase().insert(tableName, null, toValues(entity, true));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public List<T> find() {
        return find(null, null, null, null, null, null, null);
    }

    @Override
    public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = helper.getWritableDatabase().query(tableName, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor on the entity. A failure here ends the loop, and
                // the rows built so far are returned.
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(columnName(f));
                    // A column left out of the projection gives index -1, so the field keeps its
                    // default, such as 0 or null.
                    if (index < 0) {
                        continue;
                    }
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(entity, cursor.getInt(index));
                    } else {
                        f.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void update(T entity) {
        try {
            // Writes every non-key column, nulls included, to the row whose key equals the
            // object's key as a string.
            helper.getWritableDatabase().update(tableName, toValues(entity, false),
                    columnName(idField) + "=?", new String[] { String.valueOf(idField.get(entity)) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
