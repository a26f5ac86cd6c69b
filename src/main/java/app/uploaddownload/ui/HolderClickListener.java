/*
 * Click handler for a FileListAdapter row that reports the row's selection to the adapter's
 * selectionListener. Both kind values run the same steps: when a listener is set, it receives the
 * value of getPrivacyAgreed() on the holder's select button and the holder's layout position. With
 * no listener, the click does nothing.
 */
package app.uploaddownload.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final FileListAdapter adapter;
    public final FileListAdapter.FileViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FileListAdapter fileListAdapter = this.adapter;
                FileListAdapter.FileViewHolder fileViewHolder = this.holder;
                // checkNotNullParameter throws NullPointerException if the adapter or holder
                // captured at construction is null.
                Intrinsics.checkNotNullParameter(fileListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(fileViewHolder, "$holder");
                Function2 selectionListener = fileListAdapter.selectionListener;
                if (selectionListener == null) {
                    return;
                }
                // The layout position is read at click time, so it reflects the row's current
                // place after any layout change, not its place when the listener was created.
                selectionListener.invoke(fileViewHolder.getSelectButton().getPrivacyAgreed(), fileViewHolder.getLayoutPosition());
                return;
            default:
                FileListAdapter fileListAdapter2 = this.adapter;
                FileListAdapter.FileViewHolder fileViewHolder2 = this.holder;
                Intrinsics.checkNotNullParameter(fileListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(fileViewHolder2, "$holder");
                Function2 selectionListener2 = fileListAdapter2.selectionListener;
                if (selectionListener2 == null) {
                    return;
                }
                selectionListener2.invoke(fileViewHolder2.getSelectButton().getPrivacyAgreed(), fileViewHolder2.getLayoutPosition());
                return;
        }
    }

    /**
     * The int only chooses the switch branch; any value other than 0 takes the default branch.
     */
    public HolderClickListener(FileListAdapter fileListAdapter, FileListAdapter.FileViewHolder fileViewHolder, int i) {
        this.kind = i;
        this.adapter = fileListAdapter;
        this.holder = fileViewHolder;
    }
}
