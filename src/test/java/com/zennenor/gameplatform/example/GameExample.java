/*
 * Walks through a game's use of the SDK from start to pause, then prints both tables and asserts
 * nothing. Unlike SdkTestCase it starts no stub and sets no server address. It waits at most about
 * ten seconds for each condition and carries on silently if the condition never holds.
 */
package com.zennenor.gameplatform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;

import com.zennenor.gameplatform.entity.YYCurrencyTypeEnum;
import com.zennenor.gameplatform.net.YYAndroid;
import com.zennenor.gameplatform.sql.manager.YYAndroidIDManager;
import com.zennenor.gameplatform.sql.manager.YYOrderManager;
import com.zennenor.gameplatform.sql.tools.SQLDBGamePlatform;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's part, with Robolectric as the device: start the SDK, play, buy, pay for one order and
 * pause, then print what the SDK stored. Run against the stub server as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Android id is set before the SDK reads it, and it becomes the device row's id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d0a7c3b291");

        YYAndroid sdk = YYAndroid.ShareInstance(app);
        // Waits for the device row to get its user id, so that later requests carry it.
        letRepliesComeBack(() -> YYAndroidIDManager.ShareInstance().getOne().getUserId() != 0);
        sdk.resumeGame();
        sdk.OrderCreate("example-1", "gold-100", "6.00", YYCurrencyTypeEnum.currency_CNY, "100", "alipay", "example-game");
        sdk.OrderCreate("example-2", "gold-500", "4.99", YYCurrencyTypeEnum.currency_USD, "500", "card", "example-game");
        // Only example-1 is paid, so it becomes type 1 and is synced again while example-2 stays
        // at type 0.
        sdk.OrderCallBack("example-1");
        sdk.pauseGame();

        // The sync replies for both orders must come back before the dump.
        letRepliesComeBack(() -> YYOrderManager.ShareInstance().getOrderListWhereIsSyncIsNo().isEmpty());
        // pauseGame has no reply to wait for: its task leaves the queue half a second after the last.
        Thread.sleep(1000);

        // A separate helper over the SDK's database, opened only to read the rows and closed at
        // the end.
        SQLiteDatabase db = new SQLDBGamePlatform(app).getReadableDatabase();
        for (String table : new String[] { "yyandroidid", "yyorder" }) {
            try (Cursor rows = db.rawQuery("select * from " + table, null)) {
                System.out.println(table + ": " + DatabaseUtils.dumpCursorToString(rows));
            }
        }
        db.close();
    }

    /** The replies reach the main looper, which a game's device runs all the time. */
    private static void letRepliesComeBack(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms. Unlike SdkTestCase.waitUntil, it returns without failing
        // if done never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
