/*
 * onResult resumes cont with the value and onError resumes it with the exception, so the suspended
 * caller either returns that value or throws that error.
 */
package outcome

import android.os.OutcomeReceiver
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Builds the platform's outcome receiver that resumes a suspended call.
 */
object ReceiverFactory {
    @JvmStatic
    fun <R> create(cont: CancellableContinuation<R>): OutcomeReceiver<R, Exception> =
        object : OutcomeReceiver<R, Exception> {
            override fun onResult(result: R) = cont.resume(result)

            override fun onError(error: Exception) = cont.resumeWithException(error)
        }
}
