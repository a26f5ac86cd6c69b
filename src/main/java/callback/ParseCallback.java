/*
 * Single-method listener receiving the recorder's parsed BasePacket reply.
 */
package callback;

import protocol.packet.BasePacket;

/**
 * The recorder's parsed reply to a command, or null when the reply could not be parsed.
 */
public interface ParseCallback {
    void onResult(BasePacket packet);
}
