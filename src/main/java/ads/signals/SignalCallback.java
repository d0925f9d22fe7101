/*
 * Receives signal results as a SignalListener and acts only on onSignals: a non-null payload is
 * passed on only when eventType is 2 and messageText is non-empty. It is then wrapped with this
 * callback and the code 10 in a DeferredCall, which runs on the calling thread or on the
 * BACKGROUND executor.
 */
package ads.signals;

import adclient.AdsExecutors;
import adclient.DeferredCall;
import adclient.SignalConsumer;

import android.os.Looper;
import android.text.TextUtils;

public final class SignalCallback implements SignalListener {
    public final SignalConsumer callback;

    public final int eventType;
    public final String messageText;

    public SignalCallback(SignalConsumer callback, int eventType, String messageText) {
        super();
        this.callback = callback;
        this.eventType = eventType;
        this.messageText = messageText;
    }

    @Override
    public final void onFailure(String message) {
    }

    @Override
    public final void onSignals(SignalPayload payload) {
        if (payload != null) {
            // TextUtils.isEmpty is true for null as well as "", so a missing messageText drops the
            // payload just as any eventType other than 2 does.
            if (eventType == 2 && !TextUtils.isEmpty(messageText)) {
                Runnable execInject = new DeferredCall(this, 10, payload);
                // off the main thread the task runs directly, on it the task goes to the executor
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    execInject.run();
                } else {
                    AdsExecutors.BACKGROUND.execute(execInject);
                }
            }
        }
    }
}
