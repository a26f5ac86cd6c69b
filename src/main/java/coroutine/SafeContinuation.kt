/*
 * Wraps a delegate continuation so a result can arrive before or after the caller decides to
 * suspend, and can be delivered only once. One volatile result field, changed only by
 * compare-and-set, moves from UNDECIDED either to the stored value or to COROUTINE_SUSPENDED and
 * then RESUMED. getOrThrow is the caller's side and resumeWith the callee's; whichever runs second
 * decides whether the value is returned directly or forwarded to the delegate, and a second resume
 * throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import app.reflect.CallerFrame
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Result
import kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.CoroutineSingletons.RESUMED
import kotlin.coroutines.intrinsics.CoroutineSingletons.UNDECIDED

public class SafeContinuation<T>(
  val delegate: Continuation<T>
) : Continuation<T>, CallerFrame {

  public override val context: CoroutineContext
    get() = delegate.context

  @Volatile
  private var result: Any? = UNDECIDED

  public override fun resumeWith(result: Result<T>) {
    while (true) { // lock-free loop
      val cur = this.result // atomic read
      when {
        // On a resume before getOrThrow, the raw value or Result.Failure is stored so that
        // getOrThrow returns or throws it directly.
        cur === UNDECIDED -> if (RESULT.compareAndSet(this, UNDECIDED, result.value)) return
        cur === COROUTINE_SUSPENDED -> if (RESULT.compareAndSet(this, COROUTINE_SUSPENDED, RESUMED)) {
          delegate.resumeWith(result)
          return
        }
        else -> throw IllegalStateException("Already resumed")
      }
    }
  }

  fun getOrThrow(): Any? {
    var result = this.result // atomic read
    if (result === UNDECIDED) {
      if (RESULT.compareAndSet(this, UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
      result = this.result // reread volatile var
    }
    return when {
      result === RESUMED -> COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
      result is Result.Failure -> throw result.exception
      else -> result // either COROUTINE_SUSPENDED or data
    }
  }

  override val callerFrame: CallerFrame?
    get() = delegate as? CallerFrame

  override fun toString(): String = "SafeContinuation for $delegate"

  companion object {
    private val RESULT = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
      SafeContinuation::class.java, Any::class.java, "result"
    )
  }
}
