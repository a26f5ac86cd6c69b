package decode

import coil.request.Options

/** Converts data of type [T] into a [V]. */
interface Decoder<T : Any, V> {

    /**
     * The type bound keeps source non-null; options supplies settings such as the context.
     */
    fun decode(source: T, options: Options): V
}
