/*
 * Builds SQLite table definitions by reflection from the YYTABLE, YYCOLUMN and YYID annotations.
 * createTable merges the annotated fields of a class and its direct superclass through joinFields.
 * It maps each field to a column type with getColumnType unless the annotation gives one, then
 * executes a create table if not exists statement. dropTablesByClasses issues drop table if exists
 * for each class. shareInstance creates the single instance lazily, and that instance holds no
 * fields.
 */
package com.zennenor.gameplatform.sql.tools;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zennenor.gameplatform.sql.annotation.YYCOLUMN;
import com.zennenor.gameplatform.sql.annotation.YYID;
import com.zennenor.gameplatform.sql.annotation.YYTABLE;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YYSQLTools {

    private static YYSQLTools instance = null;

    public static YYSQLTools shareInstance(){
        if(instance == null){
            instance = new YYSQLTools();
        }
        return instance;
    }

    public void createTableByClass(SQLiteDatabase sql,Class<?>[] clazz){
        // Tables are created in array order, and a class without YYTABLE is skipped.
        for (Class<?> c: clazz) {
            createTable(sql,c);
        }
    }

    /**
     * 创建表
     */
    public void createTable(SQLiteDatabase db, Class<?> class1) {
        if (class1.isAnnotationPresent(YYTABLE.class)) {
    		YYTABLE t = class1.getAnnotation(YYTABLE.class);
    		String tableName = t.name();
    		if(tableName == null || tableName.equals("")){
    			return;
    		}

    		StringBuilder sb = new StringBuilder();
    		sb.append("create table if not exists ").append(tableName).append(" (");
    		// Only the immediate superclass is merged, and a subclass field wins when both declare
    		// the same column name.
    		List<Field> allFields = joinFields(class1.getDeclaredFields(),class1.getSuperclass().getDeclaredFields());
    		for(Field f : allFields){
    			YYCOLUMN column = f.getAnnotation(YYCOLUMN.class);
    			String columnType;
                // An explicit annotation type overrides the Java-type mapping; for example, column
                // title with type VARCHAR and length 20 gives title VARCHAR(20).
                if(column.type().equals("")){
                	columnType = getColumnType(f.getType());
                }else{
                	columnType = column.type();
                }
                sb.append(column.name() + " " + columnType);
    			if (column.length() != 0) {
                    sb.append("("+column.length()+")");
                }
    			if(f.isAnnotationPresent(YYID.class)){
    				// Only int or Integer keys get autoincrement, which SQLite accepts only on an
    				// integer primary key.
    				if (f.getType() == Integer.class || f.getType() == int.class) {
                        sb.append(" primary key autoincrement");
                    }else{
                    	sb.append(" primary key");
                    }
    			}
    			sb.append(", ");
    		}
    		// Removes the comma of the last ", " and leaves a space before the closing
    		// parenthesis. For fields id and name this gives create table if not exists t (id
    		// INTEGER primary key autoincrement, name TEXT ).
    		sb.delete(sb.length()-2, sb.length()-1);
    		sb.append(")");
    		String sql = sb.toString();
    		Log.i("jyy","create table["+tableName+"]:"+sql);
    		db.execSQL(sql);
        }
    }

    private static String getColumnType(Class<?> fieldType) {
        // Unlisted types such as boolean fall back to TEXT, and the name Double gets REAL affinity
        // in SQLite.
        String value = "TEXT";
        if (String.class == fieldType) {
            value = "TEXT";
        } else if ((Integer.TYPE == fieldType) || (Integer.class == fieldType)) {
            value = "INTEGER";
        } else if ((Long.TYPE == fieldType) || (Long.class == fieldType)) {
            value = "BIGINT";
        } else if ((Float.TYPE == fieldType) || (Float.class == fieldType)) {
            value = "FLOAT";
        } else if ((Short.TYPE == fieldType) || (Short.class == fieldType)) {
            value = "INT";
        } else if ((Double.TYPE == fieldType) || (Double.class == fieldType)) {
            value = "Double";
        } else if (Blob.class == fieldType) {
            value = "BLOB";
        }
        return value;
    }

    /**
     * 获取所有字段
     */
    public static List<Field> joinFields(Field[] fields1,Field[] fields2) {
        // The map is keyed by column name, so each column appears once, and fields from the first
        // array are placed before the second array is read.
        Map<String, Field> map = new HashMap<String, Field>();
        Field[] sources = fields1;
        for (Field f : sources) {
            if (f.isAnnotationPresent(YYCOLUMN.class)) {
        		YYCOLUMN column = f.getAnnotation(YYCOLUMN.class);
                map.put(column.name(), f);
            }
        }

        sources = fields2;
        for (Field f : sources) {
            if (f.isAnnotationPresent(YYCOLUMN.class)) {
        		YYCOLUMN column = f.getAnnotation(YYCOLUMN.class);
                if (!map.containsKey(column.name())) {
                    map.put(column.name(), f);
                }
            }
        }

        List<Field> list = new ArrayList<Field>();

        // HashMap order decides the column order, except that a YYID field is moved to index 0 so
        // the key comes first. With several YYID fields, the last one visited ends up first.
        for (String key : map.keySet()) {
            Field ff = map.get(key);
            if(ff.isAnnotationPresent(YYID.class)){
            	list.add(0,ff);
            }else{
            	list.add(ff);
            }
        }
        return list;
    }


    public static void dropTablesByClasses(SQLiteDatabase db,Class<?>[] clazzs){
        for (Class<?> cls : clazzs) {
            dropTable(db , cls);
        }
    }

    /**
     * 删除表
     */
    private static void dropTable(SQLiteDatabase db, Class<?> clazz) {
        String tableName = "";
        if (clazz.isAnnotationPresent(YYTABLE.class)) {
            YYTABLE table = clazz.getAnnotation(YYTABLE.class);
            tableName = table.name();
        }
        // if exists keeps the drop from failing when a table was never created.
        String sql = " Drop table if exists " + tableName;
        Log.i("jyy", "drop table["+tableName+"]:" + sql );
        db.execSQL(sql);
    }


}
