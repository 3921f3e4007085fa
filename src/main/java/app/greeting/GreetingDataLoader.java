/*
 * Refreshes the shared greeting list from the network through the greeting screen, which fetches
 * and parses the JSON itself. It yields true unless the network check or the setup throws; parse
 * errors are reported and still count as loaded. With no network the list is left as it was.
 */
package app.greeting;

import android.text.TextUtils;

import com.ixritro.kids.dhoti.photo.editor.GreetingActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import lambdas.SuspendBlock;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;

public final class GreetingDataLoader extends SuspendBlock implements Function2 {
   public final GreetingActivity activity;

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((GreetingDataLoader) this.create((Continuation) continuation)).execute(Unit.INSTANCE);
   }

   @Override
   public final Object execute(Object result) {
      GreetingActivity activity = this.activity;
      ResultKt.throwOnFailure(result);
      boolean loaded;
      try {
         if (AppConfig.isNetworkAvailable(activity)) {
            try {
               // The list is cleared before fetching, so a failed or empty download leaves an
               // empty list rather than old entries.
               AppConfig.greetingList = new ArrayList<>();
               String json = activity.loadJsonFromUrl();
               // An empty or null reply skips parsing.
               if (!TextUtils.isEmpty(json)) {
                  activity.parseJson(json);
               }
            } catch (Exception e) {
               ErrorReporter.report(activity, "GreetingActivity - parseData", ExceptionsKt.stackTraceToString(e));
            }
         }
         loaded = true;
      } catch (Exception e) {
         ErrorReporter.report(activity, "GreetingActivity-loadData2", ExceptionsKt.stackTraceToString(e));
         loaded = false;
      }
      return loaded;
   }

   public GreetingDataLoader(GreetingActivity activity, Continuation continuation) {
      super(continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Continuation continuation) {
      return new GreetingDataLoader(this.activity, continuation);
   }
}
