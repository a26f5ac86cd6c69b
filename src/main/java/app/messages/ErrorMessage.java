/*
 * Parses a recorder error report, taking a 16-bit error code from the start of the body.
 */
package app.messages;

import packet.ResponsePacket;

/**
 * A general error the recorder reports over the socket (code 0).
 */
public class ErrorMessage extends ResponsePacket {
    public final int errorCode;

    public ErrorMessage(byte[] data) throws Exception {
        super(data);
        // The error code needs two body bytes; with fewer, for example a length of BODY + 1,
        // errorCode is 0.
        this.errorCode = data.length >= BODY + 2 ? (int) read(16, data, BODY) : 0;
    }

    @Override
    public String toString() {
        return "ErrorMessage{errorCode=" + errorCode + "}";
    }
}
