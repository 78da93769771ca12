/*
 * Runs as a foreground service: it creates a low-importance notification channel named after the
 * package, posts a notification in that channel, and stores the reply Messenger from the first
 * message its handler receives.
 */
package com.garrolin.apphome.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class AdService extends Service {

    // Keeps the first client's reply messenger
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only the first non-null replyTo is kept. A first message with a null replyTo leaves
            // the field empty, so a later message can still set it.
            if (replyMessenger == null)
                replyMessenger = msg.replyTo;
        }
    };

    /**
     * Wraps messageHandler, so messages sent through it arrive in handleMessage on that handler's
     * thread.
     */
    private Messenger serviceMessenger;
    private Messenger replyMessenger;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceMessenger = new Messenger(messageHandler);
        // A foreground service needs a notification, and from Android 8 one in a channel
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                getPackageName(), NotificationManagerCompat.IMPORTANCE_LOW).setName(getPackageName()).build());
        // The notification uses the package name as its channel id, which must match the channel
        // created just above; the id 2 must be non-zero for startForeground.
        startForeground(2, new NotificationCompat.Builder(this, getPackageName())
                .setSmallIcon(android.R.drawable.stat_notify_sync).build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bindService call gets no binder.
        return null;
    }
}
