/*
 * Binds the generic DAO implementation to YYOrder, backed by the game platform database helper.
 */
package com.zennenor.gameplatform.sql.dao.impl;

import android.content.Context;

import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.sql.dao.YYOrderDao;
import com.zennenor.gameplatform.sql.tools.SQLDBGamePlatform;

public class YYOrderDaoImpl extends YYBaseDaoImpl<YYOrder> implements YYOrderDao {

    public YYOrderDaoImpl(Context context) {
        // Each instance builds its own helper for gameplatform.db, whose model list includes
        // YYOrder.
        super(new SQLDBGamePlatform(context));
    }


}
