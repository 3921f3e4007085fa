/*
 * Increments a locally stored view counter and reports it, with the app's name, version and
 * package, to a fixed endpoint inside a suspend block. execute opens the SharedPreferences named
 * after the package and publishes them in AppConfig.prefs. It then adds one to the "view" key and
 * writes a form-encoded body with three fields. invoke uses create to bind a fresh copy to the
 * continuation, then runs execute. Any exception returns FALSE. A network failure happens after
 * the counter is saved, so the increment is kept.
 */
package app.greeting;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixritro.kids.dhoti.photo.editor.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import lambdas.SuspendBlock;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ViewCounter extends SuspendBlock implements Function2 {
    public final Context context;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ViewCounter) create((Continuation) continuation)).execute(Unit.INSTANCE);
    }

    @Override
    public final Object execute(Object obj) {
        Context context = this.context;
        ResultKt.throwOnFailure(obj);
        try {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
            AppConfig.prefs = sharedPreferences;
            // Counts this view locally before reporting the total
            int views = AppConfig.prefs.getInt("view", 0) + 1;
            // apply() writes to disk in the background, but the in-memory preferences change at
            // once. The View field below, which reads the key again, therefore sees the new count.
            AppConfig.prefs.edit().putInt("view", views).apply();
            // For example, a name of "Greetings" at version 1.2 gives AppName=Greetings+%281.2%29,
            // because URLEncoder encodes the space and both brackets.
            String appParam = URLEncoder.encode("AppName", "UTF-8") + "=" + URLEncoder.encode(context.getResources().getString(R.string.app_name) + " (" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + ")", "UTF-8");
            String packageParams = appParam + "&" + URLEncoder.encode("PackageName", "UTF-8") + "=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
            // The full body then reads AppName=…&PackageName=…&View=3 when the stored count has
            // reached 3.
            String query = packageParams + "&" + URLEncoder.encode("View", "UTF-8") + "=" + URLEncoder.encode("" + AppConfig.prefs.getInt("view", 0), "UTF-8");
            URLConnection openConnection = new URL("https://vendor.example/api/view.php").openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(query);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            new BufferedReader(new InputStreamReader(openConnection.getInputStream())).close();
            return Boolean.TRUE;
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    public ViewCounter(Context context, Continuation continuation) {
        super(continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ViewCounter(this.context, continuation);
    }
}
