/*
 * Click listener for HighlightAdapter rows: each instance holds the adapter, the row's time pair
 * and an index, and a click passes the pair's second value to one of the adapter's callbacks.
 * Index 0 goes through onHighlightClick and every other index through onRemoveClick; a null
 * callback makes the click do nothing.
 */
package app.playaudio;

import kotlin.jvm.functions.Function1;

import android.view.View;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class PlayAudioSeekListener implements View.OnClickListener {
    public final int index;
    public final HighlightAdapter owner;
    public final Pair timePair;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                HighlightAdapter adapter = this.owner;
                Pair time = this.timePair;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Function1 unaryFunction = adapter.getOnHighlightClick();
                if (unaryFunction != null) {
                    // The value is multiplied by 1000 before the call, so a second value of 42
                    // reaches the callback as 42000.
                    long cost = ((Number) time.getSecond()).longValue();
                    Unit invoke = (Unit) unaryFunction.invoke(cost * 1000);
                    return;
                }
                return;
            default:
                HighlightAdapter adapter2 = this.owner;
                Pair time2 = this.timePair;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Function1 unaryFunction2 = adapter2.getOnRemoveClick();
                if (unaryFunction2 != null) {
                    // The remove callback gets the raw second value, without the scaling used by
                    // the highlight branch.
                    Unit invoke2 = (Unit) unaryFunction2.invoke(time2.getSecond());
                    return;
                }
                return;
        }
    }

    public PlayAudioSeekListener(HighlightAdapter highlightAdapter, Pair pair, int i) {
        this.index = i;
        this.owner = highlightAdapter;
        this.timePair = pair;
    }
}
