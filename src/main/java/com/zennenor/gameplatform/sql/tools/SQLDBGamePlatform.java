/*
 * Fixes the database file name, the schema version and the two model classes whose tables the
 * database holds. Raising DBVERSION triggers onUpgrade, which drops and recreates both tables.
 */
package com.zennenor.gameplatform.sql.tools;

import android.content.Context;

import com.zennenor.gameplatform.entity.YYAndroidID;
import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.sql.help.YYSQLHelper;

public class SQLDBGamePlatform extends YYSQLHelper {
    private static final String DBNAME = "gameplatform.db";
    private static final int DBVERSION = 1;

    private static Class<?>[] modelClasses = new Class[] {
            YYAndroidID.class,
            YYOrder.class,
    };


    public SQLDBGamePlatform(Context context) {
        super(context,DBNAME,null,DBVERSION,modelClasses);
    }

}
