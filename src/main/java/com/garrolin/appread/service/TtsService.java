package com.garrolin.appread.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.garrolin.appread.manager.ReadSettingsManager;

/**
 * Listening: reads each text unit the reader sends aloud with the system speech engine. The reader
 * talks to it through a Messenger: a message carrying replyTo registers the reader, 85 speaks the
 * "content" text, 96 and 129 pause, 97 resumes the unit, 99 applies the stored speed, 131 stops.
 * Replies: 98 speech started, 89 progress (offset in arg1), 87 unit finished, 101 listening must
 * stop because no engine is available. Voice (86), voice list (100) and emotion (130) changes are
 * accepted; the system engine has no such voices.
 */
public class TtsService extends Service implements TextToSpeech.OnInitListener {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleMessage));
    private Messenger client;
    private TextToSpeech tts;
    private boolean ready;
    private boolean paused;
    private String content;

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                reply(98, 0);
            }

            @Override
            public void onDone(String utteranceId) {
                reply(87, 0);
            }

            @Override
            public void onError(String utteranceId) {
                reply(87, 0);
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                reply(89, start);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (!ready) {
            reply(101, 0);
            return;
        }
        applySpeed();
        speak();
    }

    private boolean handleMessage(Message msg) {
        if (msg.replyTo != null) {
            client = msg.replyTo;
        }
        switch (msg.what) {
            case 85:
                content = msg.getData().getString("content");
                paused = false;
                speak();
                break;
            case 96:
            case 129:
                paused = true;
                tts.stop();
                break;
            case 97:
                paused = false;
                speak();
                break;
            case 99:
                applySpeed();
                break;
            case 131:
                content = null;
                tts.stop();
                break;
            default:
                break;
        }
        return true;
    }

    private void speak() {
        // Before the engine is ready the text waits in content; onInit speaks it.
        if (ready && !paused && content != null) {
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null, "listen");
        }
    }

    /** Speeds 0 to 13 give rates 0.375 to 2; the default 5 is the normal rate. */
    private void applySpeed() {
        if (ready) {
            tts.setSpeechRate((ReadSettingsManager.getInstance().getSpeechSpeed() + 3) / 8f);
        }
    }

    private void reply(int what, int arg1) {
        if (client == null) {
            return;
        }
        try {
            client.send(Message.obtain(null, what, arg1, 0));
        } catch (RemoteException ignored) {
            // The reader has gone; nothing to tell.
        }
    }
}
