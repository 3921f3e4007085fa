/*
 * Awaits a Boolean download result, dismisses the activity's downloading dialog, and calls
 * loadImage only when the result is true, so a false result just closes the dialog.
 */
package app.greeting

import com.ixritro.kids.dhoti.photo.editor.GreetingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class DownloadDoneCoroutine(private val refreshDeffered: Deferred<Boolean?>, private val activity: GreetingActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isRefreshed = refreshDeffered.await()
        activity.downLoadingDialog.dismiss()
        if(isRefreshed as Boolean){
            activity.loadImage()
        }
    }
}
