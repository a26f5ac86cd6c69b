/*
 * Single callback that receives the ConnectionResult of a failed connection attempt.
 */
package signin.api;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
