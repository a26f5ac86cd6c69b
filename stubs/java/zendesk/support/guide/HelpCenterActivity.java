// Stands in for zendesk.support.guide.HelpCenterActivity of the Zendesk Support SDK, which is not
// published on a reachable repository. The Guide articles are not rebuilt: show() only tells the
// user that they are unavailable.
package zendesk.support.guide;

import android.content.Context;
import android.widget.Toast;

/**
 * Unlike the Support SDK's class, this is no Activity.
 */
public final class HelpCenterActivity {

    private HelpCenterActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public void show(Context context) {
            Toast.makeText(context, "The help center articles are not available in this version.", Toast.LENGTH_LONG).show();
        }
    }
}
