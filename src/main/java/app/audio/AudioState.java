/*
 * Process-wide static channel count; it stays 1 until some code assigns it.
 */
package app.audio;

/**
 * Audio channel count of the connected recorder, set from its handshake reply and read when an
 * Ogg decoder is made for a file sync.
 */
public final class AudioState {
    public static int mode = 1;

    private AudioState() {
    }
}
