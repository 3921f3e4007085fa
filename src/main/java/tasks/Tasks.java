/*
 * start passes the block to kotlinx async with no extra context and the default start, so the task
 * is scheduled at once and runs apart from the caller. With GlobalScope, which ErrorReporter
 * passes, it runs on Dispatchers.Default.
 */
package tasks;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/**
 * Starts the app's background tasks. The tasks are Java suspend blocks, which Kotlin's own
 * {@code async} does not take, so Kotlin and Java callers both start them here.
 */
public final class Tasks {
    private Tasks() {
    }

    /**
     * Runs the block asynchronously in the scope; the result is the task's Boolean.
     */
    @SuppressWarnings("unchecked")
    public static Deferred<Boolean> start(CoroutineScope scope, Function2 block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
