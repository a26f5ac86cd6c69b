/*
 * Listener for a firmware push: progress and speed updates, an error, or completion.
 */
package callback;

import com.torsatec.penblesdk.Constants;

/**
 * Progress of a firmware push (PenSdk.login).
 */
public interface OtaPushCallback {

    void onPushProgress(double percent);

    /** speed in KB/s; loss is the share of packets the device asked for again. */
    void onPushSpeed(double speed, double loss);

    void onPushError(Constants.OtaPushError error);

    void onPushFinished();
}
