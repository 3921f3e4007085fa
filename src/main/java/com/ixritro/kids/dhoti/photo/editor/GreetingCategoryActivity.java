/*
 * Lists greeting categories in a two-column grid, filled from a category JSON feed. onCreate binds
 * the banner, title and RecyclerView, attaches a MainItemAdapter with a CategoryActivityRef
 * listener, builds the loading dialog and calls loadData. loadData starts CategoryDataLoader on
 * GlobalScope and blocks until CategoryRefreshCoroutine completes. loadJsonFromUrl fetches the
 * feed text, and parseJson appends ItemInfo entries to the shared AppConfig.categoryList.
 */
package com.ixritro.kids.dhoti.photo.editor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.greeting.AppConfig;
import app.greeting.CategoryActivityRef;
import app.greeting.CategoryDataLoader;
import app.greeting.CategoryRefreshCoroutine;
import app.greeting.ErrorReportTask;
import app.greeting.ItemInfo;
import app.greeting.MainItemAdapter;
import app.greeting.ReportWrapper;

import tasks.Tasks;
import kotlinx.coroutines.GlobalScope;

import com.google.android.gms.ads.AdView;
import app.greeting.ErrorReporter;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.TextStreamsKt;
import kotlin.ExceptionsKt;
import androidx.appcompat.app.AppCompatActivity;


public final class GreetingCategoryActivity extends AppCompatActivity {
    public MainItemAdapter adapter;
    public AlertDialog downLoadingDialog;
    public AdView adView;
    public TextView titleText;
    public RecyclerView recyclerView;
    /**
     * Created with this instance during construction, before onCreate, and handed to the adapter
     * so that item events can reach this activity.
     */
    public final CategoryActivityRef itemListener = new CategoryActivityRef(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_greeting_category);

            View findViewById = findViewById(R.id.mAdView);
            adView = (AdView) findViewById;
            View findViewById2 = findViewById(R.id.titleName);
            titleText = (TextView) findViewById2;
            View findViewById3 = findViewById(R.id.categoryRecyclerView);
            recyclerView = (RecyclerView) findViewById3;
            adView.loadAd(new AdRequest.Builder().build());
            TextView textView = titleText;
            textView.setText("Greetings");
            // The grid has two columns per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            this.adapter = new MainItemAdapter(this, itemListener);
            MainItemAdapter mainItemAdapter = this.adapter;
            recyclerView.setAdapter(mainItemAdapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            View inflate = layoutInflater.inflate(R.layout.loadingdialoglayout, null);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            // Stored before loadData, which shows it at once.
            this.downLoadingDialog = create;
            loadData();
        } catch (Exception exception) {
            // Setup failures go to ErrorReportTask on GlobalScope, and runBlocking waits for the
            // ReportWrapper coroutine, so onCreate returns only after that step.
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            try {
                Deferred newTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "GreetingCategoryActivity-onCreate", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(newTask, null));
            } catch (Exception exception2) {
                // Reporting the error failed as well; nothing more can be done.
            }
        }
    }

    public final void loadData() {
        try {
            AlertDialog alertDialog = downLoadingDialog;
            alertDialog.show();
            // runBlocking blocks the calling thread (the main thread when reached from onCreate)
            // until CategoryRefreshCoroutine, given the loader task and this activity, finishes.
            Deferred loadTask = Tasks.start(GlobalScope.INSTANCE, new CategoryDataLoader(this, null));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new CategoryRefreshCoroutine(loadTask, this));
        } catch (Exception exception) {
            String stackTrace = ExceptionsKt.stackTraceToString(exception);
            try {
                Deferred newTask = Tasks.start(GlobalScope.INSTANCE, new ErrorReportTask(this, "GreetingCategoryActivity-loadData", stackTrace, null));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ReportWrapper(newTask, null));
            } catch (Exception exception2) {
                // Reporting the error failed as well; nothing more can be done.
            }
        }
    }

    public final void parseJson(String json) {
        try {
            // Reads the Categorys array; each element must supply imgurl, category and name
            // strings and an integer count, or a JSONException ends parsing.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("Categorys");
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    List<ItemInfo> list = AppConfig.categoryList;
                    String imageUrl = jsonObject.getString("imgurl");
                    String category = jsonObject.getString("category");
                    String name = jsonObject.getString("name");
                    int count = jsonObject.getInt("count");
                    // Items are appended without clearing the shared list, and items parsed before
                    // a failing element remain in it.
                    list.add(new ItemInfo(imageUrl, category, name, count));
                }
            }
        } catch (JSONException jsonException) {
            // An empty string from a failed download fails at the JSONObject constructor and is
            // reported here, leaving the list unchanged.
            ErrorReporter.report(this, "GreetingCategoryActivity-parsingJsonData()", ExceptionsKt.stackTraceToString(jsonException));
        }
    }

    public final String loadJsonFromUrl() {
        String json = "";
        try {
            // A fixed endpoint with no query parameters, unlike the per-category greetings
            // request.
            URL url = new URL("https://content.example/api/Greeting/category.php");
            Charset charset = StandardCharsets.UTF_8;
            // The full body is read into memory and decoded as UTF-8; an IOException leaves json
            // as the empty string.
            json = new String(TextStreamsKt.readBytes(url), charset);
        } catch (IOException exception) {
            ErrorReporter.report(this, "GreetingCategoryActivity-loadJSONFromUrl()", ExceptionsKt.stackTraceToString(exception));
        }
        return json;
    }
}
