/*
 * Holds app-wide mutable state in a companion object: default screen size, a list of app entries
 * parsed from JSON, optional shared preferences and several string and category lists. parseApps
 * rebuilds appList from a JSON payload. trackEvent starts a tracking task and blocks until its
 * Deferred completes. isNetworkAvailable reports whether the active network is connected. Every
 * field is a @JvmField var, so Java callers read and assign them directly as statics.
 */
package app.greeting

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.GlobalScope
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tasks.Tasks

class AppConfig {
  companion object {
    /**
     * These defaults stay in effect until some caller assigns other values.
     */
    @JvmField var width: Int = 480
    @JvmField var height: Int = 800

    @JvmField var appList: ArrayList<AppEntry> = arrayListOf()

    /**
     * Stays null until a caller assigns it, so every reader must handle the null case.
     */
    @JvmField var prefs: SharedPreferences? = null

    /**
     * Expects an object with an "Apps" array whose elements each carry AppName, AppUrl and IconUrl
     * strings. For example, {"Apps":[{"AppName":"A","AppUrl":"u","IconUrl":"i"}]} produces one
     * AppEntry("A","u","i").
     */
    @JvmStatic fun parseApps(json: String){
        try {
            val jsonObject = JSONObject(json)
            val jArray: JSONArray = jsonObject.getJSONArray("Apps")
            if(jArray != null){
                // A fresh list replaces the old one, so references taken earlier keep the old
                // contents. If element i lacks a key, getString throws and appList keeps only
                // entries 0 through i-1.
                appList = arrayListOf()
                for (i in 0 until jArray.length()){
                    val jObj: JSONObject = jArray.getJSONObject(i)
                    appList.add(
                                AppEntry(
                                    jObj.getString("AppName"),
                                    jObj.getString("AppUrl"),
                                    jObj.getString("IconUrl")
                                )
                            )
                }
            }
        }catch(ex: JSONException) {
            // Malformed JSON or a missing "Apps" key is only logged. Such a failure happens before
            // the reassignment, so appList keeps its previous contents.
            ex.printStackTrace()
        }
    }

    @JvmField var list: MutableList<String> = ArrayList()

    @JvmField var categoryList: MutableList<ItemInfo> = ArrayList()

    @JvmField var greetingList: MutableList<String> = ArrayList()


    /**
     * Tasks.start launches AppClickTracker for name on GlobalScope and returns a Deferred.
     * runBlocking with CheckBooleanCoroutine2 awaits it, so the calling thread waits for tracking
     * to finish. Any exception is swallowed and nothing is returned.
     */
    @JvmStatic fun trackEvent(name: String) {
        try {
            val appClickDeferred = Tasks.start(GlobalScope, AppClickTracker(name, null))
            runBlocking(EmptyCoroutineContext, CheckBooleanCoroutine2(appClickDeferred))
        }catch (ex: Exception){

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, activeNetworkInfo is null and the result is false.
     */
    @JvmStatic fun isNetworkAvailable(context: AppCompatActivity): Boolean{
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }catch (ex: Exception){
            val errMsg = ex.stackTraceToString()
            // Any exception is passed to ErrorReporter.report with its stack trace, and the method
            // falls through to false.
            ErrorReporter.report(context, "AppConstant-isNetworkAvailable", errMsg)
        }
        return false
    }
}
}
