/*
 * Returns the FirebaseAnalyticsHelper singleton. It throws if the singleton is null, or if a is
 * null, in which case b is given as the parameter name.
 */
package app.common2;

import kotlin.jvm.internal.Intrinsics;

import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper;

import java.util.Objects;

public final class AnalyticsUtils {

    public static FirebaseAnalyticsHelper initAnalytics(String a, String b) {
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.getInstance();
        Objects.requireNonNull(helper);
        Intrinsics.checkNotNullParameter(a, b);
        return helper;
    }
}
