/*
 * Fetches an Android system service by name from the application context, throwing
 * NullPointerException with serviceObjName as the message when none is returned.
 */
package app.sync.actions;

import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider;

import java.util.Objects;

public final class SystemServiceHelper {

    public static Object getSystemService2(String name, String serviceObjName) {
        Object service = AppProvider.getAppContext().getSystemService(name);
        return Objects.requireNonNull(service, serviceObjName);
    }

}
