/*
 * Serializable record of one file download; url, name and total size are fixed, while currentSize
 * and description change.
 */
package com.cylaria.abroad.component.model

import java.io.Serializable

class DownloadTask(url: String, fileName: String, totalSize: Long) : Serializable {

    val url = url

    val fileName = fileName

    val totalSize: Long = totalSize

    var currentSize: Long = 0

    var description: String = ""

}
