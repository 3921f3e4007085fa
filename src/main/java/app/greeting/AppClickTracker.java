/*
 * Sends one click report for a single app name to a fixed endpoint, as a form-encoded request
 * body. invoke uses create to build a fresh copy bound to the given continuation, then runs
 * execute with Unit. Each call therefore works on its own instance carrying the same appName.
 * execute returns Boolean.TRUE once the body is written and the response stream opened, and
 * Boolean.FALSE on any exception.
 */
package app.greeting;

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
import kotlin.Unit;

public final class AppClickTracker extends SuspendBlock implements Function2 {
    public final String appName;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AppClickTracker) create((Continuation) continuation)).execute(Unit.INSTANCE);
    }

    @Override
    public final Object execute(Object obj) {
        // Rethrows if the resumed result is a failure, before any network work starts.
        ResultKt.throwOnFailure(obj);
        try {
            String nameKey = URLEncoder.encode("AppName", "UTF-8");
            String nameValue = URLEncoder.encode(this.appName, "UTF-8");
            // For example, an appName of "My App" gives the body AppName=My+App, because
            // URLEncoder turns spaces into plus signs.
            String query = nameKey + "=" + nameValue;
            URLConnection openConnection = new URL("https://vendor.example/api/appclick.php").openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(query);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            // Asking for the input stream makes the connection finish the request and read the
            // response status. The stream is closed without reading the body.
            new BufferedReader(new InputStreamReader(openConnection.getInputStream())).close();
            return Boolean.TRUE;
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    public AppClickTracker(String appName, Continuation continuation) {
        super(continuation);
        this.appName = appName;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new AppClickTracker(this.appName, continuation);
    }
}
