/*
 * Exercises the storage layer on Robolectric's SQLite. It covers the order manager's insert,
 * lookup by order id, update and unsynced list, and the schema derived from the entity
 * annotations, including that opening at a higher version leaves the tables empty.
 */
package com.zennenor.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennenor.gameplatform.entity.YYAndroidID;
import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.sql.help.YYSQLHelper;
import com.zennenor.gameplatform.sql.manager.YYOrderManager;
import com.zennenor.gameplatform.sql.tools.SQLDBGamePlatform;

import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class SqlTest extends SdkTestCase {

    @Test
    public void managersStoreFindAndUpdateOrdersAndListAtMostTenUnsynced() throws Exception {
        // Clears the singletons so that init builds a manager over this test's application.
        resetSdk();
        YYOrderManager orders = YYOrderManager.init(app);
        for (int i = 0; i < 12; i++) {
            // Amounts run from 0.00 to 11.00, and all twelve rows start with type 0 and isSync 0.
            assertTrue(orders.insert(new YYOrder("order-" + i, "iap-" + i, "game-3", i + ".00", "CNY", "10", "card", 0)));
        }
        YYOrder order = orders.getOrderByOrderId("order-3");
        assertEquals("iap-3", order.getIapId());
        assertEquals("3.00", order.getCurrencyAmount());
        assertEquals(0, order.getType());
        assertNull(orders.getOrderByOrderId("order-99"));

        // The order was read back, so its key is set and update finds the row.
        order.setType(1);
        order.setIsSync(1);
        orders.update(order);
        assertEquals(1, orders.getOrderByOrderId("order-3").getType());
        assertEquals(0, orders.getOrderByOrderId("order-4").getType());
        List<YYOrder> unsynced = orders.getOrderListWhereIsSyncIsNo();
        // Eleven rows are still unsynced after order-3 is marked, and the list stops at ten.
        assertEquals(10, unsynced.size());
        assertTrue(unsynced.stream().noneMatch(o -> o.getOrderId().equals("order-3")));
    }

    private static String columns(SQLiteDatabase db, String table) {
        TreeSet<String> columns = new TreeSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                // Columns 1, 2 and 5 of table_info are the name, declared type and primary-key
                // flag. The TreeSet sorts the entries, so the expected string does not depend on
                // field order.
                columns.add(c.getString(1) + " " + c.getString(2) + (c.getInt(5) == 1 ? " key" : ""));
            }
        }
        return columns.toString();
    }

    @Test
    public void tablesComeFromTheAnnotationsAndAnUpgradeRecreatesThemEmpty() {
        SQLiteDatabase db = new SQLDBGamePlatform(app).getWritableDatabase();
        // int fields become INTEGER and String fields TEXT, with the YYID field as the key.
        assertEquals("[_id INTEGER key, androidId TEXT, channelCode TEXT, gameId TEXT, userId INTEGER, vesionCode TEXT]",
                columns(db, "yyandroidid"));
        String orderColumns = "[_id INTEGER key, currencyAmount TEXT, currencyType TEXT, gameId TEXT, iapId TEXT,"
                + " isSync INTEGER, orderId TEXT, paymentType TEXT, type INTEGER, virtualCurrencyAmount TEXT]";
        assertEquals(orderColumns, columns(db, "yyorder"));
        // Both inserts omit _id, so two rows present show that SQLite numbers the key itself.
        db.execSQL("insert into yyorder (orderId, type, isSync) values ('kept', 0, 0)");
        db.execSQL("insert into yyorder (orderId, type, isSync) values ('numbered', 0, 0)");
        try (Cursor c = db.rawQuery("select _id from yyorder order by _id", null)) {
            assertEquals(2, c.getCount());
        }
        db.close();

        // Opens gameplatform.db at version 2 with both entity classes. The test expects this to
        // run the upgrade, which brings back the same columns with no rows.
        db = new YYSQLHelper(app, "gameplatform.db", null, 2, new Class<?>[] { YYAndroidID.class, YYOrder.class })
                .getWritableDatabase();
        assertEquals(orderColumns, columns(db, "yyorder"));
        try (Cursor c = db.rawQuery("select * from yyorder", null)) {
            assertEquals(0, c.getCount());
        }
    }
}
