/*
 * Either no serializer or one wrapped Serializer, told apart by subtype.
 */
package app.storage

sealed class SerializationCodec {
        object NoSerializer : SerializationCodec()
        class SerializerHolder(val serializer: Serializer) : SerializationCodec()
    }
