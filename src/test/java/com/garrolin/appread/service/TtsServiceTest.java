/*
 * Speaks to TtsService only through Messengers, the way a bound client would. It first registers a
 * reply Messenger, then sends a piece of text while the speech engine is not yet initialised. It
 * checks that nothing is spoken yet, fires the engine's init callback with SUCCESS, and checks
 * that the waiting text is spoken. It also checks the two reply codes that came back, in order.
 */
package com.garrolin.appread.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.speech.tts.TextToSpeech;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The reader's listening protocol: text sent before the engine is ready is spoken once it is, with start and end replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsServiceTest {
    @Test
    public void speaksWaitingTextAndRepliesStartAndEnd() throws Exception {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        TtsService service = Robolectric.setupService(TtsService.class);
        List<Integer> replies = new ArrayList<>();
        // Collects the what code of each reply in arrival order; the handler runs on the main
        // looper, so replies arrive only when that looper is idled.
        Messenger reader = new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(m.what)));
        Messenger messenger = new Messenger(service.onBind(null));
        // A plain message whose only payload is replyTo; it is sent before the text.
        Message register = Message.obtain();
        register.replyTo = reader;
        messenger.send(register);
        Message content = Message.obtain(null, 85);
        content.getData().putString("content", "第一段");
        messenger.send(content);
        // Delivers both queued messages to the service before the engine is ready.
        ShadowLooper.idleMainLooper();

        ShadowTextToSpeech tts = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(tts.getLastSpokenText());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        assertEquals("第一段", tts.getLastSpokenText());
        // Exactly two replies, 98 then 87, after the single piece of text.
        assertEquals(Arrays.asList(98, 87), replies);
    }
}
