/*
 * Handles a tap on one row of RecordFileAdapter. It first closes the row's swipe layout, then
 * passes the row's CHRecordFiles item to a callback on the adapter: the rename callback when
 * branch is 0, the delete callback otherwise. The callback is read from the adapter at click time,
 * so one set after this listener was built still fires. If the callback is null, the tap only
 * closes the swipe.
 */
package adapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;

public final class HolderClickListener implements View.OnClickListener {

    public final RecordFileAdapter.RecordFileViewHolder holder;
    public final RecordFileAdapter adapter;
    public final CHRecordFiles item;
    /**
     * Picks the action: 0 means rename, and every other value, negative included, means delete.
     */
    public final int branch;

    public HolderClickListener(RecordFileAdapter.RecordFileViewHolder holder, RecordFileAdapter adapter, CHRecordFiles item, int branch) {
        this.branch = branch;
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 0 : {
                // These checks throw before any UI change if holder or adapter is null.
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Closing comes before the callback, so the row collapses even when no callback is
                // set.
                holder.getSwipeLayout().smoothClose();
                Function1 onRenameClick = adapter.getOnRenameClick();
                if (onRenameClick != null) {
                    Intrinsics.checkNotNullExpressionValue(item, "item");
                    // The callback's Unit result is not used.
                    Unit unit = (Unit)onRenameClick.invoke((Object)item);
                }
            } break;
            default : {
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                holder.getSwipeLayout().smoothClose();
                Function1 onDeleteClick = adapter.getOnDeleteClick();
                if (onDeleteClick != null) {
                    Intrinsics.checkNotNullExpressionValue(item, "item");
                    Unit unit = (Unit)onDeleteClick.invoke((Object)item);
                }
            } break;
        }
    }

}
