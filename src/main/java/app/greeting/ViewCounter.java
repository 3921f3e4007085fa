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

/**
 * Bumps the stored view count, then sends the app name with version, the package name and the new
 * count as form fields.
 */
public final class ViewCounter extends m7.f_2 implements s7.p {
    public final Context context;

    @Override
    public final Object d(Object obj, Object continuation) {
        return ((ViewCounter) e((k7.e_2) continuation)).g(i7.e_2.a);
    }

    @Override
    public final Object g(Object obj) {
        Context context = this.context;
        u4.f_2.x(obj);
        try {
            SharedPreferences prefs = AppConfig.prefs;
            // AppConfig.prefs is rebound on every run to the private preferences named after the
            // package.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
            r7.a_2.j(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
            AppConfig.prefs = sharedPreferences;
            // Counts this view locally before reporting the total
            int views = n2.g0_2.a().getInt("view", 0) + 1;
            // The count is saved before sending. Failed sends still count, and the next success
            // reports the running total, for example 4 becomes 5.
            n2.g0_2.a().edit().putInt("view", views).apply();
            // A name of Demo with version 1.0 is sent as AppName=Demo+%281.0%29.
            String appParam = URLEncoder.encode("AppName", "UTF-8") + "=" + URLEncoder.encode(context.getResources().getString(R.string.app_name) + " (" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + ")", "UTF-8");
            String packageParams = appParam + "&" + URLEncoder.encode("PackageName", "UTF-8") + "=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
            String query = packageParams + "&" + URLEncoder.encode("View", "UTF-8") + "=" + URLEncoder.encode("" + n2.g0_2.a().getInt("view", 0), "UTF-8");
            URLConnection openConnection = new URL("https://vendor.example/api/view.php").openConnection();
            openConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openConnection.getOutputStream());
            outputStreamWriter.write(query);
            outputStreamWriter.flush();
            new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            return Boolean.TRUE;
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    public ViewCounter(Context context, k7.e_2 continuation) {
        super(continuation);
        this.context = context;
    }

    @Override
    public final k7.e_2 e(k7.e_2 continuation) {
        return new ViewCounter(this.context, continuation);
    }
}
