/*
 * Downloads a file through RequestManager and writes the response body to the local path given by
 * the request's "fileName" URL parameter. The response callback copies the byte stream in
 * 1024-byte chunks and updates a DownloadTask's progress as it goes. It then reports once to the
 * caller's callback: true with the task after a full copy, or false with a description after a
 * storage or network failure.
 */
package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.DownloadTask
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.FileDownloadCallback
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import okhttp3.Response
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileDownloader {

    private const val TAG = "Downloader"

    @JvmStatic
    fun downloadFile(
        action: String,
        requestParams: RequestParams,
        callback: ((Boolean, DownloadTask?) -> Unit)?
    ) {
        // Without a "fileName" parameter the call returns at once, so no request is sent and the
        // callback is never invoked.
        val fileName = requestParams.urlParams["fileName"] ?: return

        RequestManager.sendUrlRequest(action, requestParams, object : FileDownloadCallback {
            override fun onResult(success: Boolean, response: Response?, e: IOException?) {
                var task: DownloadTask? = null
                if (response != null && success) {
                    val file = File(fileName)
                    val stream: InputStream = response.body()!!.byteStream()
                    val buff = ByteArray(1024)
                    // The total size comes from the body's content length, which OkHttp reports as
                    // -1 when the server sends none.
                    task = DownloadTask(action, fileName, response.body()!!.contentLength())
                    var currentSize: Long = 0
                    // Failing to open the file is reported as a storage error before any byte is
                    // read.
                    val outputStream = try {
                        BufferedOutputStream(FileOutputStream(file))
                    } catch (e: IOException) {
                        task?.description = ResourceUtils.getString(R.string.cunchuyichagn)
                        callback?.invoke(false, task)
                        return
                    }
                    try {
                        while (true) {
                            val len = stream.read(buff)
                            if (len != -1) {
                                outputStream.write(buff, 0, len)
                                outputStream.flush()
                                // currentSize adds up the bytes written so far; chunks of 1024,
                                // 1024 and 500 leave it at 2548.
                                task!!.currentSize = (currentSize + len).also { currentSize = it }
                            } else {
                                break
                            }
                        }
                        callback?.invoke(true, task)
                        return
                    } catch (e: IOException) {
                        task?.description = ResourceUtils.getString(R.string.cunchuyichagn)
                        if (callback != null) {
                            callback.invoke(false, task)
                        }
                        return
                    } finally {
                        outputStream.close()
                    }
                }
                // This line is reached only when the request failed or no response came back; task
                // is still null here, so the callback gets false and null.
                task?.description = ResourceUtils.getString(R.string.wangluoyichang)
                callback?.invoke(false, task)
            }
        })
    }

}
