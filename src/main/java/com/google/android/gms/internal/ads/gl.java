package com.google.android.gms.internal.ads;

import android.content.Context;

import app.greeting.ErrorReportTask;
import app.greeting.ReportWrapper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import tasks.Tasks;

/**
 * Sends one error report under the caller's tag. Reporting failures are dropped.
 */
public final class gl {
    private gl() {
    }

    public static void t(Context context, String tag, String error) {
        try {
            Deferred task = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(context, tag, error, null));
            Tasks.runIn(EmptyCoroutineContext.INSTANCE, new ReportWrapper(task, null));
        } catch (Exception reportError) {
        }
    }
}
