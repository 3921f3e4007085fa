package app.greeting

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * The cast throws when the result is null.
 */
class CheckBooleanCoroutine3(private val deffered: Deferred<Boolean?>, continuation: Continuation<*>? = null): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits for the result; the value itself is not used
        val isSubmitted = deffered.await() as Boolean
    }
}
