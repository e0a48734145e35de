/*
 * Connects Android's SQLite open-helper callbacks to annotation-driven schema building, so the
 * model classes given at construction decide which tables exist. On creation it makes one table
 * per class. On any version change it drops every listed table and then rebuilds them, which
 * discards the stored rows.
 */
package com.zennenor.gameplatform.sql.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennenor.gameplatform.sql.tools.YYSQLTools;

public class YYSQLHelper extends SQLiteOpenHelper {
    private Class<?>[] modelClasses = new Class[0];

    public YYSQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                       Class<?>[] clazzs) {
        super(context, name, factory, version);
        modelClasses = clazzs;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        YYSQLTools.shareInstance().createTableByClass(db, modelClasses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is needed because creation uses if not exists and would otherwise keep
        // the old table layout.
        YYSQLTools.shareInstance().dropTablesByClasses(db, modelClasses);
        YYSQLTools.shareInstance().createTableByClass(db, modelClasses);
    }

}
