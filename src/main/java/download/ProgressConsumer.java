/*
 * Logs the stored progress when an RxJava event arrives and passes the current and total byte
 * counts to the owner's callback. The event value is ignored, and the success flag is only logged.
 */
package download;

import io.reactivex.functions.Consumer;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class ProgressConsumer implements Consumer {

    public final ProgressSubscriber owner;
    public final long current;
    public final long total;
    public final boolean success;

    public ProgressConsumer(long current, long total, boolean success, ProgressSubscriber owner) {
        this.current = current;
        this.total = total;
        this.success = success;
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        // All values come from the constructor, so each instance reports the same progress every
        // time it is called.
        Logger2.INSTANCE.log("progress:" + current + "/" + total + ";" + success);
        owner.getCallback().onBytesUpdated(current, total);
    }
}
