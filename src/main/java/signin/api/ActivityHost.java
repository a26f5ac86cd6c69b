/*
 * Exposes an Activity and lets callers start an Intent whose result comes back under a request
 * code.
 */
package signin.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);

}
