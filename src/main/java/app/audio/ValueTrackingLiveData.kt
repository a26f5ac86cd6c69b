package app.audio

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [MutableLiveData] that flags every set or posted value; observers are wrapped in [SingleEventObserver].
 *
 * @param <T>
 */
open class ValueTrackingLiveData<T : Any?> : MutableLiveData<T>() {
    /**
     * This turns true on the first set or post and is never reset.
     */
    @JvmField
    val hasValue = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // Every observer is registered wrapped, never directly.
        super.observe(owner, SingleEventObserver(this, observer))
    }

    override fun postValue(value: T?) {
        // The flag is set before the value reaches LiveData.
        hasValue.set(true)
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        hasValue.set(true)
        super.setValue(value)
    }
}
