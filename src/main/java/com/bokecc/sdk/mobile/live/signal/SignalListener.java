/*
 * Callbacks that deliver question, answer, join, leave and notice text, and progress as an enabled
 * flag with a duration.
 */
package com.bokecc.sdk.mobile.live.signal;

public interface SignalListener {

    void onQuestion(String question);

    void onAnswer(String answer);

    void onJoin(String message);

    void onLeave(String message);

    void onNotice(String message);

    void onProgress(boolean enabled, int duration);
}
