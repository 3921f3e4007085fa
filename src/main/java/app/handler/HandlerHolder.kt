package app.handler

import android.os.Handler

/**
 * Keeps the handler that LooperHandler builds for the main looper.
 */
class HandlerHolder(val handler: Handler)
