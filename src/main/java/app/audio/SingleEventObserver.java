/*
 * Wraps an observer so that a change from a ValueTrackingLiveData is passed on only when that
 * source's hasValue flag is set.
 */
package app.audio;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SingleEventObserver implements Observer {
    public final Observer observer;
    public final ValueTrackingLiveData source;

    public SingleEventObserver(ValueTrackingLiveData valueTrackingLiveData, Observer observer) {
        this.source = valueTrackingLiveData;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object obj) {
        ValueTrackingLiveData valueTrackingLiveData = this.source;
        Observer observer = this.observer;
        Intrinsics.checkNotNullParameter(valueTrackingLiveData, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // compareAndSet clears the flag as it reads it, so each setting of the flag lets at most
        // one value through, even with several wrappers on the same source.
        if (valueTrackingLiveData.hasValue.compareAndSet(true, false)) {
            observer.onChanged(obj);
        }
    }
}
