package app.greeting;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.gl;
import com.ixritro.kids.dhoti.photo.editor.GreetingCategoryActivity;

import java.util.ArrayList;

/**
 * Refreshes AppConfig.categoryList from the activity's JSON when a network is available. When
 * offline, the list is left untouched.
 */
public final class CategoryDataLoader extends m7.f_2 implements s7.p {
    public final GreetingCategoryActivity activity;

    @Override
    public final Object d(Object obj, Object continuation) {
        return ((CategoryDataLoader) e((k7.e_2) continuation)).g(i7.e_2.a);
    }

    @Override
    public final Object g(Object obj) {
        GreetingCategoryActivity greetingCategoryActivity = this.activity;
        u4.f_2.x(obj);
        try {
            Object prefs = AppConfig.prefs;
            if (AppConfig.isNetworkAvailable(greetingCategoryActivity)) {
                try {
                    // The list is replaced before fetching. An empty fetch or a failure in
                    // loadJsonFromUrl therefore leaves it empty rather than keeping old entries.
                    AppConfig.categoryList = new ArrayList<>();
                    String json = greetingCategoryActivity.loadJsonFromUrl();
                    if (!TextUtils.isEmpty(json)) {
                        greetingCategoryActivity.parseJson(json);
                    }
                } catch (Exception e) {
                    // Fetch and parse errors go to gl.t and still yield TRUE; only outer errors
                    // give FALSE.
                    gl.t(greetingCategoryActivity, "GreetingCategoryActivity - parseData", u4.f_2.w(e));
                }
            }
            return Boolean.TRUE;
        } catch (Exception e2) {
            gl.t(greetingCategoryActivity, "GreetingCategoryActivity-loadData2", u4.f_2.w(e2));
            return Boolean.FALSE;
        }
    }

    public CategoryDataLoader(GreetingCategoryActivity greetingCategoryActivity, k7.e_2 continuation) {
        super(continuation);
        this.activity = greetingCategoryActivity;
    }

    @Override
    public final k7.e_2 e(k7.e_2 continuation) {
        return new CategoryDataLoader(this.activity, continuation);
    }
}
