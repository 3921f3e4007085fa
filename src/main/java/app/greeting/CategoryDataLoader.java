/*
 * Reloads the greeting category list for a GreetingCategoryActivity inside a suspend block. When
 * the network is available, execute swaps AppConfig.categoryList for a new empty list. It then
 * fetches JSON through the activity's loadJsonFromUrl and passes any non-empty text to the
 * activity's parseJson. With no network, nothing changes and the result is TRUE. invoke uses
 * create to bind a fresh copy to the continuation, then runs execute.
 */
package app.greeting;

import android.text.TextUtils;

import com.ixritro.kids.dhoti.photo.editor.GreetingCategoryActivity;

import java.util.ArrayList;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import lambdas.SuspendBlock;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class CategoryDataLoader extends SuspendBlock implements Function2 {
    public final GreetingCategoryActivity activity;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CategoryDataLoader) create((Continuation) continuation)).execute(Unit.INSTANCE);
    }

    @Override
    public final Object execute(Object obj) {
        GreetingCategoryActivity greetingCategoryActivity = this.activity;
        ResultKt.throwOnFailure(obj);
        try {
            // An exception from the network check itself skips the inner catch. It is reported
            // under the loadData2 tag and gives FALSE.
            if (AppConfig.isNetworkAvailable(greetingCategoryActivity)) {
                try {
                    // The list is reset before the fetch. A failed or empty download therefore
                    // leaves categoryList empty instead of holding the previous entries.
                    AppConfig.categoryList = new ArrayList<>();
                    String json = greetingCategoryActivity.loadJsonFromUrl();
                    if (!TextUtils.isEmpty(json)) {
                        greetingCategoryActivity.parseJson(json);
                    }
                } catch (Exception e) {
                    // Fetch and parse errors go to ErrorReporter.report and still yield TRUE;
                    // only outer errors give FALSE.
                    ErrorReporter.report(greetingCategoryActivity, "GreetingCategoryActivity - parseData", ExceptionsKt.stackTraceToString(e));
                }
            }
            return Boolean.TRUE;
        } catch (Exception e2) {
            ErrorReporter.report(greetingCategoryActivity, "GreetingCategoryActivity-loadData2", ExceptionsKt.stackTraceToString(e2));
            return Boolean.FALSE;
        }
    }

    public CategoryDataLoader(GreetingCategoryActivity greetingCategoryActivity, Continuation continuation) {
        super(continuation);
        this.activity = greetingCategoryActivity;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new CategoryDataLoader(this.activity, continuation);
    }
}
