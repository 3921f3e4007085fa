package app.greeting

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.android.gms.internal.ads.gl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Process-wide mutable state shared by every caller.
 */
object AppConfig {
    var width: Int = 480
    var height: Int = 800

    var appList: ArrayList<AppEntry> = arrayListOf()

    var prefs: SharedPreferences? = null

    fun parseApps(json: String){
        try {
            val jsonObject = JSONObject(json)
            // A missing "Apps" key throws before the reset below, so the previous appList is kept.
            val jArray: JSONArray = jsonObject.getJSONArray("Apps")
            if(jArray != null){
                appList = arrayListOf()
                // A bad entry partway through leaves appList holding only the entries before it.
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
            ex.printStackTrace()
        }
    }

    var list: List<Any> = ArrayList()

    var list2: List<Any> = ArrayList()

    var greetingList: List<Any> = ArrayList()


    /**
     * Blocks the main thread until the tracker completes. Any failure is ignored.
     */
    fun trackEvent(name: String) {
        try {
            val appClickDeferred = GlobalScope.async(block = AppClickTracker(name))
            runBlocking(Dispatchers.Main, CheckBooleanCoroutine2(appClickDeferred))
        }catch (ex: Exception){

        }
    }

    fun isNetworkAvailable(context: e.p): Boolean{
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // True only when an active network exists and reports connected.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }catch (ex: Exception){
            val errMsg = ex.stackTraceToString()
            // Any exception is passed to gl.t with its stack trace, and the method falls through
            // to false.
            gl.t(context, "AppConstant-isNetworkAvailable", errMsg)
        }
        return false
    }
}
