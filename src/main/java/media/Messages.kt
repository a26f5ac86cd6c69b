/*
 * Joins a serial number and a session id into one key string.
 */
package media

/**
 * The key of a recording: its recorder's serial number followed by its session id, the same key
 * the file list builds inline.
 */
object Messages {
    /**
     * A null sn becomes the text "null", so sn null with session 7 gives "null7".
     */
    fun buildKey(sn: String?, sessionId: Long): String = "$sn$sessionId"

    fun buildFileKey(sn: String?, sessionId: Long): String = buildKey(sn, sessionId)

    fun recordId(sn: String?, sessionId: Long): String = buildKey(sn, sessionId)
}
