/*
 * Drives the public SDK against the stub server. Start-up stores one device row and registers it.
 * Order creation and the payment callback store orders locally and then sync them. Resume and
 * pause send events carrying the device's user and game. Each test pumps the main looper until the
 * reply handlers have run, then checks both the local database and what the stub recorded.
 */
package com.zennenor.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;

import com.zennenor.gameplatform.entity.YYAndroidID;
import com.zennenor.gameplatform.entity.YYCurrencyTypeEnum;
import com.zennenor.gameplatform.entity.YYOrder;
import com.zennenor.gameplatform.net.YYAndroid;
import com.zennenor.gameplatform.sql.manager.YYAndroidIDManager;
import com.zennenor.gameplatform.sql.manager.YYOrderManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class YYAndroidTest extends SdkTestCase {

    /**
     * True while the order is in the unsynced list. That list holds at most ten rows, so this
     * check suits tests with few pending orders.
     */
    private static boolean unsynced(String orderId) {
        return YYOrderManager.ShareInstance().getOrderListWhereIsSyncIsNo().stream()
                .anyMatch(o -> o.getOrderId().equals(orderId));
    }

    @Test
    public void startStoresTheDeviceRowRegistersAndSetsTheAlarm() throws Exception {
        startSdk();
        YYAndroidID row = YYAndroidIDManager.ShareInstance().getOne();
        // The device row is the first row in its table, so its key is 1.
        assertEquals(1, row.get_id());
        assertEquals(ANDROID_ID, row.getAndroidId());
        assertEquals("com.zennenor.gameplatform", row.getGameId());
        // Channel 1 comes from the app's meta-data. The next test shows 0 when there is none.
        assertEquals("1", row.getChannelCode());
        assertEquals("1", row.getVersionCode());
        // The user id is whatever the stub assigned to this Android id.
        assertEquals((int) stub.users.get(ANDROID_ID), row.getUserId());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Starting the SDK also schedules the resend alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // isHaveSD follows only the external storage state: mounted gives true, removed gives
        // false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(YYAndroid.isHaveSD());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(YYAndroid.isHaveSD());
    }

    @Test
    public void aGameWithoutMetaDataStartsWithChannelZero() throws Exception {
        // Removing the meta-data bundle before start makes the SDK fall back to channel 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        startSdk();
        assertEquals("0", YYAndroidIDManager.ShareInstance().getOne().getChannelCode());
    }

    @Test
    public void orderCreateStoresTheOrderAndMarksItSyncedOnTheReply() throws Exception {
        YYAndroid sdk = startSdk();
        sdk.OrderCreate("create-1", "iap-7", "6.00", YYCurrencyTypeEnum.currency_USD, "60", "alipay", "game-3");
        YYOrder order = YYOrderManager.ShareInstance().getOrderByOrderId("create-1");
        // The order is stored at once with type 0 and unsynced, before any reply arrives.
        assertEquals(0, order.getType());
        assertEquals("USD", order.getCurrencyType());
        assertTrue(unsynced("create-1"));

        waitUntil(() -> !unsynced("create-1"));
        Map<String, String> sent = stub.orders.get("create-1");
        // A type-0 order is sent with status 0 and the registered user id.
        assertEquals("0", sent.get("status"));
        assertEquals("iap-7", sent.get("iapId"));
        assertEquals(stub.users.get(ANDROID_ID) + "", sent.get("userId"));
    }

    @Test
    public void orderCallBackMarksTheOrderPaidAndSyncsIt() throws Exception {
        YYAndroid sdk = startSdk();
        sdk.OrderCreate("paid-1", "iap-1", "1.00", YYCurrencyTypeEnum.currency_CNY, "10", "card", "game-3");
        waitUntil(() -> !unsynced("paid-1"));

        // Sets type 1 in the database at once and returns the order to the unsynced list until the
        // server replies.
        sdk.OrderCallBack("paid-1");
        assertEquals(1, YYOrderManager.ShareInstance().getOrderByOrderId("paid-1").getType());
        assertTrue(unsynced("paid-1"));
        waitUntil(() -> !unsynced("paid-1"));
        // Resent with status 1 and the currency stored when the order was created.
        assertEquals("1", stub.orders.get("paid-1").get("status"));
        assertEquals("CNY", stub.orders.get("paid-1").get("currencyType"));
    }

    @Test
    public void orderCallBackForAnUnknownOrderSendsNothing() throws Exception {
        YYAndroid sdk = startSdk();
        // The stub is shared by all tests, so only events after this count are looked at.
        int events = stub.events.size();
        sdk.OrderCallBack("unknown-1");
        // Tasks go out in the order they came, so the callback would have reached the stub first.
        sdk.resumeGame();
        waitUntil(() -> stub.events.size() > events);
        // No order is sent or created locally for an unknown id.
        assertFalse(stub.orders.containsKey("unknown-1"));
        assertTrue(YYOrderManager.ShareInstance().getOrderListWhereIsSyncIsNo().isEmpty());
    }

    @Test
    public void resumeAndPauseReachTheStubWithTheDevicesUserAndGame() throws Exception {
        YYAndroid sdk = startSdk();
        int events = stub.events.size();
        sdk.resumeGame();
        sdk.pauseGame();
        // Both events arrive in the order they were called.
        waitUntil(() -> stub.events.size() == events + 2);
        for (int i = 0; i < 2; i++) {
            Map<String, String> event = stub.events.get(events + i);
            assertEquals(i == 0 ? "onResume" : "onPause", event.get("event"));
            // The event's macAddress field carries the Android id.
            assertEquals(ANDROID_ID, event.get("macAddress"));
            assertEquals(stub.users.get(ANDROID_ID) + "", event.get("userId"));
            assertEquals("com.zennenor.gameplatform", event.get("gameId"));
        }
    }
}
