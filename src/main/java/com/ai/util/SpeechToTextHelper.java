/*
 * Wraps one lazily made SpeechRecognizer. start builds it on first use, attaches the inner
 * listener and begins a free-form recognition. The listener destroys the recognizer on each result
 * or error and passes the outcome on through deliver, so the next start makes a fresh one. The
 * callback may be set at any time and is read only when an outcome arrives.
 */
package com.ai.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Speech to text through the device's speech recognition service ({@link SpeechRecognizer}):
 * {@link #start()} listens, {@link #stop()} ends the listening and lets the result come. The
 * result callback gets (failed, tag, text): (false, "result", recognised text) for a result,
 * (true, "error" or "unavailable", null) when nothing was recognised.
 */
public final class SpeechToTextHelper {
    private final Context context;
    /**
     * Null before the first start and again after each result or error.
     */
    private SpeechRecognizer recognizer;
    private Function3<? super Boolean, ? super String, ? super String, Unit> resultCallback;

    public SpeechToTextHelper(Context context) {
        this.context = context;
    }

    public void setResultCallback(Function3<? super Boolean, ? super String, ? super String, Unit> callback) {
        this.resultCallback = callback;
    }

    public void start() {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            // Reported at once; no recognizer is made.
            deliver(true, "unavailable", null);
            return;
        }
        // While a session is open the same instance is reused, so a repeated start calls
        // startListening on it again.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new Listener());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
    }

    public void stop() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    /**
     * Destroying and nulling it makes the next start build and attach a new recognizer.
     */
    private void releaseRecognizer() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void deliver(boolean failed, String tag, String text) {
        // Without a callback the outcome is dropped.
        if (resultCallback != null) {
            resultCallback.invoke(failed, tag, text);
        }
    }

    private final class Listener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            // Released before delivering, so a callback that calls start again gets a new
            // recognizer.
            releaseRecognizer();
            ArrayList<String> texts = results == null ? null
                    : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // Only the first candidate is passed on; a missing or empty list counts as an error.
            if (texts == null || texts.isEmpty()) {
                deliver(true, "error", null);
            } else {
                deliver(false, "result", texts.get(0));
            }
        }

        @Override
        public void onError(int error) {
            // The error code is not passed on; every error reaches the callback as (true, "error",
            // null).
            releaseRecognizer();
            deliver(true, "error", null);
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
