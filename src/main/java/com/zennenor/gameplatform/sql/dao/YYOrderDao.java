/*
 * Typed data-access contract for YYOrder rows, with every operation inherited from YYBaseDao.
 */
package com.zennenor.gameplatform.sql.dao;

import com.zennenor.gameplatform.entity.YYOrder;

public interface YYOrderDao extends YYBaseDao<YYOrder> {

}
