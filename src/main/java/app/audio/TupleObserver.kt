/*
 * LiveData observer that unpacks each emitted QuadTuple and passes its four parts to the handler.
 */
package app.audio

import androidx.lifecycle.Observer

class TupleObserver<A, B, C, D>(
    val handler: Function4<A, B, C, D, Unit>
) : Observer<QuadTuple<A, B, C, D>> {
    override fun onChanged(value: QuadTuple<A, B, C, D>) {
        handler.invoke(value.first, value.second, value.third, value.fourth)
    }
}
