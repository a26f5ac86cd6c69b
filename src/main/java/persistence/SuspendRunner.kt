/*
 * Lets generated DAO code run a blocking Room callable from a coroutine, suspending the caller
 * until the callable returns.
 */
package persistence

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.cancellation.CancellationException

/**
 * Stands in for room-ktx's CoroutinesRoom.execute (room-ktx is not on the class path): runs a DAO
 * callable on the database's transaction or query executor from a suspend function.
 */
object SuspendRunner {

    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
        // Already inside a transaction of this thread: run in place, as Room does.
        if (db.isOpenInternal && db.inTransaction()) return callable.call()
        // Callables that run a transaction take the transaction executor, and all others take the
        // query executor.
        val executor = if (inTransaction) db.transactionExecutor else db.queryExecutor
        // The caller suspends while the callable blocks a thread of that executor.
        return withContext(executor.asCoroutineDispatcher()) { callable.call() }
    }

    @JvmStatic
    suspend fun <R> executeCancellable(
        db: RoomDatabase, inTransaction: Boolean, signal: CancellationSignal, callable: Callable<R>
    ): R = try {
        execute(db, inTransaction, callable)
    } catch (e: CancellationException) {
        // Cancelling the signal lets a query that watches it stop early. Rethrowing keeps the
        // coroutine cancelled.
        signal.cancel()
        throw e
    }
}
