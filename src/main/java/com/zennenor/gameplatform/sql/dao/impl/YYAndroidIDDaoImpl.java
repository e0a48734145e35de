/*
 * Binds the generic DAO implementation to YYAndroidID, backed by the game platform database
 * helper.
 */
package com.zennenor.gameplatform.sql.dao.impl;

import android.content.Context;

import com.zennenor.gameplatform.entity.YYAndroidID;
import com.zennenor.gameplatform.sql.dao.YYAndroidIDDao;
import com.zennenor.gameplatform.sql.tools.SQLDBGamePlatform;

public class YYAndroidIDDaoImpl  extends YYBaseDaoImpl<YYAndroidID> implements YYAndroidIDDao  {

    public YYAndroidIDDaoImpl(Context context) {
        // Each instance builds its own helper for gameplatform.db, whose model list includes
        // YYAndroidID.
        super(new SQLDBGamePlatform(context));
    }
}
