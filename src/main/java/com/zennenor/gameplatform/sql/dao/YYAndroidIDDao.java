/*
 * Typed data-access contract for YYAndroidID rows, with every operation inherited from YYBaseDao.
 */
package com.zennenor.gameplatform.sql.dao;

import com.zennenor.gameplatform.entity.YYAndroidID;

public interface YYAndroidIDDao extends YYBaseDao<YYAndroidID> {

}
