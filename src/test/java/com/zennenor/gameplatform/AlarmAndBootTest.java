/*
 * Checks the scheduling path. Starting the time receiver leaves exactly one repeating wake-up
 * alarm whose broadcast starts YYTimeService. A boot broadcast on its own schedules that same
 * alarm, aimed at YYTimeReceiver.
 */
package com.zennenor.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zennenor.gameplatform.net.YYAndroid;
import com.zennenor.gameplatform.receiver.YYTimeReceiver;
import com.zennenor.gameplatform.service.YYTimeService;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class AlarmAndBootTest extends SdkTestCase {

    /**
     * Fails unless exactly one alarm is scheduled, so a second registration of the alarm would
     * show up here.
     */
    private ScheduledAlarm theAlarm() {
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    @Test
    public void theAlarmRepeatsEveryHalfHourAndItsBroadcastStartsTheResendService() throws Exception {
        YYAndroid.StartTimeReceiver(app);
        ScheduledAlarm alarm = theAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(30 * 60 * 1000, alarm.getIntervalMs());

        // Fires the pending broadcast by hand. Idling the main looper then delivers it to the
        // receiver, which starts the service.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(YYTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootCompletedSchedulesTheAlarm() {
        // Only the boot broadcast is sent, so the alarm must come from whatever receiver reacts to
        // that action.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent alarmIntent = shadowOf(theAlarm().operation).getSavedIntent();
        assertEquals(YYTimeReceiver.class.getName(), alarmIntent.getComponent().getClassName());
    }
}
