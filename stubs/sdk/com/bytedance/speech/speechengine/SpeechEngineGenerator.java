// Stand-in for the ByteDance speech engine (not served): the environment needs no preparation here.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

public final class SpeechEngineGenerator {
    private SpeechEngineGenerator() {
    }

    public static void PrepareEnvironment(Context context, Application application) {
    }
}
