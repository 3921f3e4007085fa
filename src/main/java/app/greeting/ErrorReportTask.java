/*
 * Sends one error report to a fixed web endpoint as a URL-encoded form. It yields true if both the
 * request and the response read finish, and false otherwise. Calling invoke makes a fresh copy
 * through create, bound to the given continuation, and runs execute on that copy with Unit. The
 * context supplies the app name and version, and className and error are sent as given.
 */
package app.greeting;

import android.content.Context;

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
import kotlin.Unit;

public final class ErrorReportTask extends SuspendBlock implements Function2 {
   public final Context context;
   public final String className;
   public final String error;

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ErrorReportTask) this.create((Continuation) continuation)).execute(Unit.INSTANCE);
   }

   @Override
   public final Object execute(Object result) {
      Context context = this.context;
      // Rethrows the failure first if the resumed result carries one, so no report is attempted.
      ResultKt.throwOnFailure(result);
      boolean sent = false;
      try {
         // Example: app name Foo and version 1.2 give AppName=Foo+%281.2%29, since the encoder
         // turns spaces into + and brackets into escapes.
         String appPart = URLEncoder.encode("AppName", "UTF-8") + "=" + URLEncoder.encode(context.getResources()
               .getString(R.string.app_name) + " ("
               + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + ")", "UTF-8");
         String withClass = appPart + "&" + URLEncoder.encode("ClassName", "UTF-8") + "=" + URLEncoder.encode(this.className, "UTF-8");
         String body = withClass + "&" + URLEncoder.encode("Error", "UTF-8") + "=" + URLEncoder.encode(this.error, "UTF-8");
         URLConnection connection = new URL("https://apps.example/report/error.php").openConnection();
         connection.setDoOutput(true);
         OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
         writer.write(body);
         writer.flush();
         writer.close();
         // Opening the response stream waits for the server's reply; the reply body itself is
         // never read.
         new BufferedReader(new InputStreamReader(connection.getInputStream())).close();
         sent = true;
      } catch (Exception e) {
         // reporting is best effort
      }
      // Any exception above, including a missing package entry or a network failure, leaves this
      // false.
      return sent;
   }

   public ErrorReportTask(Context context, String className, String error, Continuation continuation) {
      super(continuation);
      this.context = context;
      this.className = className;
      this.error = error;
   }

   @Override
   public final Continuation create(Continuation continuation) {
      String error = this.error;
      return new ErrorReportTask(this.context, this.className, error, continuation);
   }
}
