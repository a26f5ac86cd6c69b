/*
 * One-method listener reporting whether a command reached the recorder.
 */
package callback;

/**
 * Whether a command could be sent to the recorder.
 */
public interface BoolCallback {
    void onResult(boolean success);
}
