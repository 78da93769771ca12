package com.garrolin.apphome.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdService extends Service {

    // Keeps the first client's reply messenger
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A message with a null replyTo leaves the field unset, so a later sender can still
            // fill it. Once set, it is never replaced.
            if (replyMessenger == null)
                replyMessenger = msg.replyTo;
        }
    };

    private Messenger serviceMessenger;
    private Messenger replyMessenger;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceMessenger = new Messenger(messageHandler);
        startForeground(2, null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
