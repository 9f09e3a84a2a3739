/*
 * Checks that a notification message which arrives while the app is in the background ends up as a
 * posted notification with the sent title and body. The test fakes the process state and checks
 * that the manifest routes messaging events to MyFirebaseMessageService. It then feeds that
 * service a raw message intent and reads the result from the shadow NotificationManager.
 */
package com.fenmerix.puratv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessageServiceTest {

    @Test
    public void notificationMessageInBackgroundIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.pid = android.os.Process.myPid();
        // A cached importance reports the app as not in the foreground, so the message is handled
        // as it would be in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Nuevo canal")
                .putExtra("gcm.notification.body", "Ya está en la lista")
                .putExtra("gcm.n.e", "1");
        // The SDK hands each message to the service registered for MESSAGING_EVENT
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Fails if the manifest does not register MyFirebaseMessageService for the messaging event
        // action.
        assertEquals(MyFirebaseMessageService.class.getName(),
                context.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // handleIntent is the entry the messaging SDK itself calls with the received intent.
        Robolectric.buildService(MyFirebaseMessageService.class).create().get().handleIntent(message);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws when nothing was posted, so the test also fails if no notification is
        // shown.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nuevo canal", shadowOf(notification).getContentTitle());
        assertEquals("Ya está en la lista", shadowOf(notification).getContentText());
    }
}
