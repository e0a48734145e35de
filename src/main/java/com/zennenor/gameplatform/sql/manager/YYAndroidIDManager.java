/*
 * Process-wide access point for the stored YYAndroidID record, wrapping one DAO. init must run
 * with a Context before ShareInstance returns anything but null. Later init calls return the first
 * instance and ignore their Context. Writes lock on the DAO object, so inserts and updates through
 * this manager run one at a time.
 */
package com.zennenor.gameplatform.sql.manager;

import android.content.Context;

import com.zennenor.gameplatform.entity.YYAndroidID;
import com.zennenor.gameplatform.sql.dao.YYAndroidIDDao;
import com.zennenor.gameplatform.sql.dao.impl.YYAndroidIDDaoImpl;

import java.util.List;

public class YYAndroidIDManager {
    private static YYAndroidIDManager _instance = null;
    private YYAndroidIDDao dao = null;

    public static YYAndroidIDManager init(Context context) {
        if (_instance == null) {
            _instance = new YYAndroidIDManager();
            _instance.dao = new YYAndroidIDDaoImpl(context);
        }
        return _instance;
    }

    public static YYAndroidIDManager ShareInstance() {
        return _instance;
    }

    public boolean insert(YYAndroidID model) {
        synchronized (dao) {
            long ll = dao.insert(model);
            // Only a positive value returned by the DAO counts as success.
            return (ll > 0);
        }
    }

    public YYAndroidID getOne() {
        // Returns the first row that find yields, or null when find returns null or an empty list.
        List<YYAndroidID> list = dao.find();
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }

    }

    public void update(YYAndroidID user) {
        synchronized (dao) {
            dao.update(user);
        }
    }

}
