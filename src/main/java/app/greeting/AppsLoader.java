/*
 * Downloads a JSON app list from a fixed URL inside a suspend block and passes the text to
 * AppConfig.parseApps. invoke uses create to build a copy bound to the new continuation, then runs
 * execute. If the download fails, the text stays empty, parsing is skipped and the result is still
 * TRUE. An exception thrown outside the download, such as one from parsing, is sent to
 * ErrorReporter with the context and gives FALSE.
 */
package app.greeting;

import android.content.Context;
import android.text.TextUtils;


import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import lambdas.SuspendBlock;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AppsLoader extends SuspendBlock implements Function2 {
    public final AppConfig appsStore;
    public final Context context;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AppsLoader) create((Continuation) continuation)).execute(Unit.INSTANCE);
    }

    @Override
    public final Object execute(Object obj) {
        AppConfig appsStore = this.appsStore;
        ResultKt.throwOnFailure(obj);
        try {
            String json = "";
            try {
                byte[] bytes = TextStreamsKt.readBytes(new URL("https://vendor.example/api/AppsData/AppsList/apps2.json"));
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                // The bytes are decoded as UTF-8. An IOException while reading skips this line,
                // and json keeps its empty starting value.
                json = new String(bytes, charset);
            } catch (IOException unused) {
            }
            // TextUtils.isEmpty treats both null and an empty string as empty, so parseApps is
            // only called with text to parse.
            if (!TextUtils.isEmpty(json)) {
                AppConfig.parseApps(json);
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            ErrorReporter.report(this.context, "AppConstant-loadApps()", ExceptionsKt.stackTraceToString(e));
            return Boolean.FALSE;
        }
    }

    public AppsLoader(AppConfig appsStore, Context context, Continuation continuation) {
        super(continuation);
        this.appsStore = appsStore;
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new AppsLoader(this.appsStore, this.context, continuation);
    }
}
