package app.greeting

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * The cast throws if the deferred completes with null.
 */
class CheckBooleanCoroutine2(private val appClickDeferred: Deferred<Boolean?>, continuation: Continuation<*>? = null): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits for the result; the value itself is not used
        val isTracked = appClickDeferred.await() as Boolean
    }
}
