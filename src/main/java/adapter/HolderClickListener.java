package adapter;

import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;

/**
 * One listener class serves both swipe actions: branch 0 goes to the rename callback and any other
 * value to the delete callback.
 */
public final class HolderClickListener implements View.OnClickListener {

    public final RecordFileAdapter.RecordFileViewHolder holder;
    public final RecordFileAdapter adapter;
    public final CHRecordFiles item;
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
                b9.e_2.g(holder, "$holder");
                b9.e_2.g(adapter, "this$0");
                // This runs before the callback and also when no callback is set.
                holder.swipeLayout.b();
                af.l_2 onRenameClick = adapter.onRenameClick;
                // A null callback is allowed; the click then only acts on the swipe layout.
                if (onRenameClick != null) {
                    b9.e_2.f(item, "item");
                    re.f_2 unit = (re.f_2)onRenameClick.invoke((Object)item);
                }
            } break;
            default : {
                b9.e_2.g(holder, "$holder");
                b9.e_2.g(adapter, "this$0");
                holder.swipeLayout.b();
                af.l_2 onDeleteClick = adapter.onDeleteClick;
                if (onDeleteClick != null) {
                    b9.e_2.f(item, "item");
                    re.f_2 unit = (re.f_2)onDeleteClick.invoke((Object)item);
                }
            } break;
        }
    }

}
