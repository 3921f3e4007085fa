package tasks;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/**
 * Starts the app's background tasks and waits for them.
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

    /**
     * Runs the block to its end on the calling thread.
     */
    @SuppressWarnings("unchecked")
    public static Object runIn(CoroutineContext context, Object block) throws InterruptedException {
        return BuildersKt.runBlocking(context, (Function2) block);
    }
}
