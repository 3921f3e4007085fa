package results;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

/**
 * Stack-trace text for error reports, and the result check of a resumed coroutine step.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static String stackTraceToString(Throwable error) {
        return ExceptionsKt.stackTraceToString(error);
    }

    public static String stackTrace(Throwable error) {
        return stackTraceToString(error);
    }

    public static String stackTraceOf(Throwable error) {
        return stackTraceToString(error);
    }

    public static String stackTraceString(Throwable error) {
        return stackTraceToString(error);
    }

    public static String traceOf(Throwable error) {
        return stackTraceToString(error);
    }

    public static String describe(Throwable error) {
        return stackTraceToString(error);
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
