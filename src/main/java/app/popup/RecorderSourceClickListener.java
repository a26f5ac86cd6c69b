/*
 * Click handler for the two choices of the recorder source popup. It dismisses the window, stores
 * the choice under recorder_file_source_key, refreshes the window's text colors after the write,
 * and then invokes the matching device or cloud callback if one is set.
 */
package app.popup;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper;

public final class RecorderSourceClickListener implements View.OnClickListener {

    public final int itemIndex;

    public final RecorderSourcePopupWindow dialog;

    public RecorderSourceClickListener(RecorderSourcePopupWindow dialog, int index) {
        itemIndex = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 stores 0 and ends with the device-audio callback; any other index stores 1 and
        // ends with the cloud-audio callback.
        switch(itemIndex) {
            case 0: {
                RecorderSourcePopupWindow window = dialog;
                window.dismiss();
                RecorderFilePreferenceHelper.getInstance();
                PreferencesUtil util = PreferencesUtil.getInstance();
                util.getStore().putInt("recorder_file_source_key", 0);
                // Runs after putInt, so the colors change only once the new source has been
                // written.
                window.updateTextColors();
                Function0<?> onDeviceAudioClick = window.getOnDeviceAudioClick();
                if (onDeviceAudioClick != null) {
                    onDeviceAudioClick.invoke();
                }
                return;
            }
            default: {
                RecorderSourcePopupWindow window = dialog;
                window.dismiss();
                RecorderFilePreferenceHelper.getInstance();
                PreferencesUtil util = PreferencesUtil.getInstance();
                util.getStore().putInt("recorder_file_source_key", 1);
                window.updateTextColors();
                Function0<?> onCloudAudioClick = window.getOnCloudAudioClick();
                if (onCloudAudioClick != null) {
                    onCloudAudioClick.invoke();
                }
                return;
            }
        }
    }

}
