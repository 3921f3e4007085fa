/*
 * Builds Handlers that post asynchronous messages on a given Looper. From API 28 it calls
 * Handler.createAsync through reflection; on older releases it uses the three-argument
 * constructor. The companion creates one such handler for the main looper when the class is first
 * initialized and wraps it in HandlerHolder.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class LooperHandler {
    companion object {
        private val requestThreadHandler = run {
            // runCatching turns any reflection or construction failure into a null
            // requestThreadHandler, so class initialization does not throw.
            val result = runCatching {
                HandlerHolder(createHandler(Looper.getMainLooper()))
            }
            result.getOrNull()
        }

        @Volatile
        private var choreographer: Choreographer? = null

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // createAsync is static, so invoke receives a null target and only the looper
                // argument.
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // Older releases only offer the async handler through a hidden constructor.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )
            } catch (e: NoSuchMethodException) {
                // Falls back to a plain synchronous handler when the hidden constructor is missing.
                return Handler(looper)
            }
            // The arguments are the looper, no callback and true for the async flag.
            return constructor.newInstance(looper, null, true)
        }
    }
}
