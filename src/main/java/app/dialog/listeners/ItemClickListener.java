/*
 * One click class serves four adapters. The adapter is held as Object, and the matching branch
 * casts both it and the item to that adapter's types. An adapter of any other type falls through
 * every branch, so the click does nothing.
 */
package app.dialog.listeners;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import adapter.PopupAssembleAdapter;
import adapter.RecordFileAdapter;
import app.helpcenter.HelpCenterQuestionAdapter;
import app.recorder.settings.SceneAdapter;
import app.ui.popup.PopupsEntity;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import helpcenter.HelpCenterEntity;

/**
 * Row click of the list adapters: hands the row's item to the adapter's item-click callback (the
 * scene list passes the item's position). Nothing happens while the callback is unset.
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Typed Object so one class fits every adapter; the item must have the type its adapter's
     * branch casts to, or the click throws ClassCastException.
     */
    public final Object adapter;
    public final Object item;

    public ItemClickListener(Object adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Each callback is read at click time, so one set after the row was bound is still used.
        if (adapter instanceof HelpCenterQuestionAdapter) {
            Function1<HelpCenterEntity, Unit> function = ((HelpCenterQuestionAdapter) adapter).getItemClickListener();
            if (function != null) function.invoke((HelpCenterEntity) item);
        } else if (adapter instanceof PopupAssembleAdapter) {
            Function1<PopupsEntity, Unit> function = ((PopupAssembleAdapter) adapter).getOnItemClick();
            if (function != null) function.invoke((PopupsEntity) item);
        } else if (adapter instanceof RecordFileAdapter) {
            Function1<CHRecordFiles, Unit> function = ((RecordFileAdapter) adapter).getOnItemClick();
            if (function != null) function.invoke((CHRecordFiles) item);
        } else if (adapter instanceof SceneAdapter) {
            SceneAdapter sceneAdapter = (SceneAdapter) adapter;
            Function1<Integer, Unit> function = sceneAdapter.getOnItemClick();
            // indexOf runs at click time, so the position follows later list changes. It compares
            // with equals, so of two equal items the first position is passed, and an item no
            // longer in the list gives -1.
            if (function != null) function.invoke(sceneAdapter.getCurrentList().indexOf(item));
        }
    }
}
