/*
 * Pairs a ConnectionResult with an int error code; a null result throws NullPointerException with
 * message "null reference", while the code is stored unchecked.
 */
package signin.api;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public final class ConnectionResultHolder {
    public final ConnectionResult connectionResult;
    public final int errorCode;

    public ConnectionResultHolder(ConnectionResult connectionResult, int errorCode) {
        Objects.requireNonNull(connectionResult, "null reference");
        this.connectionResult = connectionResult;
        this.errorCode = errorCode;
    }
}
