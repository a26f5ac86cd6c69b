/*
 * Receives notice that a connection was made, with a hint bundle, or that it was suspended with a
 * cause code.
 */
package signin.api;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
