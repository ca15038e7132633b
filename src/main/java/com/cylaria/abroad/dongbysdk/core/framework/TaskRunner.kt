/*
 * Gives callers a fixed pool of threadMode worker threads, built anew on each create call. post
 * runs a Task there and sends a non-null result to the main thread. Whichever ResultCallback is
 * set when that result arrives receives it, and with none set the result is dropped. postSimple
 * only runs a Task2. Set the callback before posting so early results are not lost.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.os.Handler
import android.os.Looper
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.Task2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs posted tasks on threadMode worker threads. A Task's non-null result is handed to the result
 * callback on the main thread, the thread MessageReceiver's handler messages arrive on.
 */
class TaskRunner private constructor(threadMode: Int) {
    private val executor: ExecutorService = Executors.newFixedThreadPool(threadMode)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var resultCallback: ResultCallback? = null

    fun setResultCallback(callback: ResultCallback) {
        resultCallback = callback
    }

    fun post(task: Task<*>) {
        executor.execute {
            val result = task.execute(TaskContext())
            if (result != null) {
                mainHandler.post { resultCallback?.onResult(result) }
            }
        }
    }

    fun postSimple(task: Task2) {
        executor.execute { task.run() }
    }

    fun shutdown() {
        // Interrupts running work and drops queued tasks; the executor rejects any later post.
        executor.shutdownNow()
    }

    interface ResultCallback {
        fun onResult(`object`: Any)
    }

    class TaskContext

    companion object {
        @JvmStatic
        fun create(threadMode: Int): TaskRunner = TaskRunner(threadMode)
    }
}
