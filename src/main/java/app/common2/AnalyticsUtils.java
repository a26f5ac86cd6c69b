package app.common2;

import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper;

import java.util.Objects;

public final class AnalyticsUtils {

    public static FirebaseAnalyticsHelper initAnalytics(String a, String b) {
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.getInstance();
        // Throws NullPointerException when no helper instance exists, before a or b are used.
        Objects.requireNonNull(helper);
        b9.e_2.g(a, b);
        return helper;
    }
}
