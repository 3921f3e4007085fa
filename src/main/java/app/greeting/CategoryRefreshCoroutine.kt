/*
 * Awaits a Boolean refresh result, then dismisses the activity's downloading dialog and calls
 * notifyDataSetChanged on its adapter only when the result is true.
 */
package app.greeting

import com.ixritro.kids.dhoti.photo.editor.GreetingCategoryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class CategoryRefreshCoroutine(private val refreshDeffered: Deferred<Boolean?>, private val activity: GreetingCategoryActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isRefreshed = refreshDeffered.await()
        activity.downLoadingDialog.dismiss()
        if(isRefreshed as Boolean){
            activity.adapter.notifyDataSetChanged()
        }
    }
}
