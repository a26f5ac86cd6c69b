package app.common2;

import androidx.activity.result.ActivityResultCallback;

import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class BluetoothStateLogger implements ActivityResultCallback {

    public static final BluetoothStateLogger INSTANCE = new BluetoothStateLogger();

    /**
     * Passes the result with a fixed prefix to Logger2. A null result is written as "null" and does
     * not throw.
     */
    @Override
    public final void onActivityResult(Object obj) {
        Boolean bool = (Boolean) obj;
        int i = DashboardActivity.NO_VALUE;
        String strConcat = "是否开启的蓝牙 " + bool;
        Logger2.INSTANCE.d(strConcat);
    }
}
