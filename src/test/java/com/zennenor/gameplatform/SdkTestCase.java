/*
 * Base for the SDK tests. Before each test it makes sure the one shared stub is running and its
 * address is in the gameplatform.ip property, then gives the test the Robolectric application with
 * a fixed Android id. Helpers clear the SDK's singleton fields, start the SDK and wait for
 * registration, hand out a port that refuses connections, and pump the main looper while polling a
 * condition.
 */
package com.zennenor.gameplatform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.zennenor.gameplatform.net.YYAndroid;
import com.zennenor.gameplatform.sql.manager.YYAndroidIDManager;
import com.zennenor.gameplatform.sql.manager.YYOrderManager;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.GamePlatformServer;

/**
 * Robolectric is the device and the stub in stubs/ the platform server; YYAndroid reads the
 * server's address when it loads, so the stub starts before any test touches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected static final String ANDROID_ID = "9774d56d682e549c";
    protected static GamePlatformServer stub;
    protected Application app;

    @Before
    public void setUpDevice() throws Exception {
        // The stub lives for the whole JVM, not one test, so whatever it recorded earlier remains.
        // Tests therefore compare counts taken before and after their own calls.
        if (stub == null) {
            // Passes 0, and the port actually used is read back through port().
            stub = new GamePlatformServer(0);
            System.setProperty("gameplatform.ip", "http://127.0.0.1:" + stub.port() + "/");
        }
        app = RuntimeEnvironment.getApplication();
        // Every test device reports this id, which tests compare with the stored row and with the
        // stub's users map.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /** Forgets the SDK's singletons, which would still hold the last test's device and database. */
    protected static void resetSdk() throws Exception {
        for (Class<?> c : new Class<?>[] { YYAndroid.class, YYAndroidIDManager.class, YYOrderManager.class }) {
            // Each of the three classes must keep its singleton in a static field named exactly
            // _instance. Renaming it makes every test fail with NoSuchFieldException.
            Field instance = c.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the SDK as the game does and waits until it has registered with the stub. */
    protected YYAndroid startSdk() throws Exception {
        resetSdk();
        YYAndroid sdk = YYAndroid.ShareInstance(app);
        // Registration counts as finished once the stored device row carries a non-zero user id.
        waitUntil(() -> YYAndroidIDManager.ShareInstance().getOne().getUserId() != 0);
        return sdk;
    }

    /** An address on this machine where nothing listens, so a connection to it is refused. */
    protected static String refusingUrl() throws Exception {
        // The socket closes when the block ends, so the returned port is free and a connection to
        // it is refused until something else takes it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper, where the SDK's handlers get their replies, until done holds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The fifteen-second limit is checked only after a failed poll, so a condition that
        // already holds always returns.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives the SDK's worker threads time between looper runs.
            Thread.sleep(50);
        }
    }
}
