/*
 * Checks that YYTimeService resends orders still marked unsynced. While the server address points
 * at a refusing port, the orders stay unsynced. In a process where the SDK was never started, a
 * second run sends both orders and marks them synced from the replies.
 */
package com.zennenor.gameplatform;

import static org.junit.Assert.assertEquals;

import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.net.YYAndroid;
import com.zennenor.gameplatform.service.YYTimeService;
import com.zennenor.gameplatform.sql.manager.YYOrderManager;


import org.junit.Test;
import org.robolectric.Robolectric;

public class YYTimeServiceTest extends SdkTestCase {

    private static int unsynced() {
        return YYOrderManager.ShareInstance().getOrderListWhereIsSyncIsNo().size();
    }

    @Test
    public void resendsUnsyncedOrdersAndMarksThemSyncedFromTheReply() throws Exception {
        YYAndroid sdk = startSdk();
        // Inserted straight into the database, so only the service can send them; there is one
        // order of each type.
        YYOrderManager.ShareInstance().insert(new YYOrder("resend-0", "iap-1", "game-3", "1.00", "CNY", "10", "card", 0));
        YYOrderManager.ShareInstance().insert(new YYOrder("resend-1", "iap-2", "game-3", "2.00", "EUR", "20", "card", 1));

        String server = YYAndroid.ip;
        // The swap covers only startCommand, so the requests built there target the refusing port.
        YYAndroid.ip = refusingUrl();
        try {
            Robolectric.buildService(YYTimeService.class).create().startCommand(0, 1);
        } finally {
            YYAndroid.ip = server;
        }
        // The resend tasks go out before this one, and their refusals reach the main looper first.
        int events = stub.events.size();
        sdk.resumeGame();
        waitUntil(() -> stub.events.size() > events);
        // Both orders are still unsynced after the refusals.
        assertEquals(2, unsynced());

        // A fresh process, as after a boot: the game has not started the SDK there.
        resetSdk();
        // Uses a new start id and no SDK instance, so the service has to set up what it needs by
        // itself.
        Robolectric.buildService(YYTimeService.class).create().startCommand(0, 2);
        waitUntil(() -> unsynced() == 0);
        // Status follows the stored type: 0 for resend-0 and 1 for resend-1.
        assertEquals("0", stub.orders.get("resend-0").get("status"));
        assertEquals("1", stub.orders.get("resend-1").get("status"));
        assertEquals("EUR", stub.orders.get("resend-1").get("currencyType"));
    }
}
