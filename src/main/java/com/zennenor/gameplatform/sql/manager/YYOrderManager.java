/*
 * Process-wide access point for stored YYOrder records through one DAO. The DAO is created by
 * init, and ShareInstance returns null until init has run. Lookups filter with bound selection
 * arguments, and inserts and updates are serialized by locking on the DAO.
 */
package com.zennenor.gameplatform.sql.manager;

import android.content.Context;

import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.sql.dao.YYOrderDao;
import com.zennenor.gameplatform.sql.dao.impl.YYOrderDaoImpl;

import java.util.List;

public class YYOrderManager {
    private static YYOrderManager _instance = null;
    private YYOrderDao dao = null;

    public static YYOrderManager init(Context context) {
        if (_instance == null) {
            _instance = new YYOrderManager();
            _instance.dao = new YYOrderDaoImpl(context);
        }
        return _instance;
    }

    public static YYOrderManager ShareInstance() {
        return _instance;
    }

    public boolean insert(YYOrder model) {
        synchronized (dao) {
            long ll = dao.insert(model);
            return (ll > 0);
        }
    }

    public YYOrder getOrderByOrderId(String orderId){
        // The order id is passed as a bound argument rather than concatenated into the clause; the
        // first matching row is returned, or null when none matches.
        List<YYOrder> list = dao.find(null, " orderId=? ", new String[] { orderId } ,null,null,null,null);
        if(list ==null || list.size() ==0 ){
            return null;
        }else{
            return list.get(0);
        }
    }

    public List<YYOrder> getOrderListWhereIsSyncIsNo() {
        // Selects orders whose isSync is 0. The "0,10" in the last position is SQLite's
        // offset,count form, meaning at most ten rows from the start.
        return dao.find(null, " isSync=? ", new String[] { "0" } ,null,null,null,"0,10");
    }

    public void update(YYOrder user) {
        synchronized (dao) {
            dao.update(user);
        }
    }

}
