package app.greeting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.gl;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the apps JSON and hands non-empty text to AppConfig.parseApps.
 */
public final class AppsLoader extends m7.f_2 implements s7.p {
    public final AppConfig appsStore;
    public final Context context;

    @Override
    public final Object d(Object obj, Object continuation) {
        return ((AppsLoader) e((k7.e_2) continuation)).g(i7.e_2.a);
    }

    @Override
    public final Object g(Object obj) {
        AppConfig appsStore = this.appsStore;
        u4.f_2.x(obj);
        try {
            SharedPreferences prefs = AppConfig.prefs;
            String json = "";
            try {
                byte[] bytes = q7.a_2.v0(new URL("https://vendor.example/api/AppsData/AppsList/apps2.json"));
                Charset charset = StandardCharsets.UTF_8;
                r7.a_2.j(charset, "UTF_8");
                json = new String(bytes, charset);
            } catch (IOException unused) {
            }
            // An IOException leaves json empty, so parsing is skipped yet TRUE is still returned.
            // TRUE does not mean new data arrived.
            if (!TextUtils.isEmpty(json)) {
                AppConfig.parseApps(appsStore, json);
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            gl.t(this.context, "AppConstant-loadApps()", u4.f_2.w(e));
            return Boolean.FALSE;
        }
    }

    public AppsLoader(AppConfig appsStore, Context context, k7.e_2 continuation) {
        super(continuation);
        this.appsStore = appsStore;
        this.context = context;
    }

    @Override
    public final k7.e_2 e(k7.e_2 continuation) {
        return new AppsLoader(this.appsStore, this.context, continuation);
    }
}
