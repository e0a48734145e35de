/*
 * Checks the SDK's task queue. A shutdown holds new tasks, and a restart runs the held ones in
 * order of urgency level. A shutdown with clearing drops held tasks at the given level and at the
 * less urgent levels.
 */
package com.zennenor.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennenor.gameplatform.net.YYAndroid;
import com.zennenor.gameplatform.net.thread.enums.YYThreadDeepEnum;
import com.zennenor.gameplatform.net.thread.event.YYTaskThread;
import com.zennenor.gameplatform.net.thread.listener.YYIRequestListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

public class TaskQueueTest extends SdkTestCase {
    /**
     * Copy-on-write because tasks append from the SDK's worker thread while the test thread reads.
     */
    private final List<String> ran = new CopyOnWriteArrayList<>();
    private YYAndroid sdk;

    private void add(String name, YYThreadDeepEnum deep) {
        // The task makes no request and only records its name, so it shows nothing but the order
        // of execution.
        YYTaskThread task = new YYTaskThread((YYIRequestListener) null) {
            @Override
            public void run() {
                ran.add(name);
            }
        };
        task.setThreadDeep(deep.getKey());
        sdk.addNewTask(task);
    }

    private void addOneOfEachLevel() {
        add("impromptu", YYThreadDeepEnum.deepImpromptu);
        add("simple", YYThreadDeepEnum.deepSimple);
        add("unshakeable", YYThreadDeepEnum.deepUnshakeable);
    }

    @After
    public void keepDispatching() {
        sdk.restartThread();
    }

    @Test
    public void shutdownHoldsTasksUntilRestartWhichRunsTheMostUrgentFirst() throws Exception {
        sdk = startSdk();
        sdk.shutDownThread(false, YYThreadDeepEnum.deepUnshakeable.getKey());
        addOneOfEachLevel();
        // A fixed wait, because nothing should run while dispatch is shut down and so there is no
        // event to wait on.
        Thread.sleep(1500);
        assertTrue(ran.isEmpty());

        sdk.restartThread();
        waitUntil(() -> ran.size() == 3);
        // Added as impromptu, simple and unshakeable, but run in reverse, most urgent first.
        assertEquals(Arrays.asList("unshakeable", "simple", "impromptu"), ran);
    }

    @Test
    public void shutdownWithClearDropsTheLevelAndTheLessUrgentOnes() throws Exception {
        sdk = startSdk();
        // Stops dispatch before queueing, so all three tasks are still held when the clearing
        // shutdown comes.
        sdk.shutDownThread(false, 0);
        addOneOfEachLevel();
        sdk.shutDownThread(true, YYThreadDeepEnum.deepSimple.getKey());
        sdk.restartThread();
        add("last", YYThreadDeepEnum.deepImpromptu);
        waitUntil(() -> ran.contains("last"));
        // Only the unshakeable task survives clearing at the simple level. The impromptu task
        // added after the restart still runs.
        assertEquals(Arrays.asList("unshakeable", "last"), ran);
    }
}
