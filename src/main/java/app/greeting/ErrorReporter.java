/*
 * Starts an ErrorReportTask on GlobalScope through Tasks.start, then blocks the calling thread in
 * runBlocking until ReportWrapper has awaited it, so report returns only after the task ends, even
 * on the main thread.
 */
package app.greeting;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import tasks.Tasks;

/**
 * Sends one error report under the caller's tag. Reporting failures are dropped.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Context context, String tag, String error) {
        try {
            Deferred task = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context, tag, error, null));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
        } catch (Exception reportError) {
        }
    }
}
