/*
 * Extracts a zip file into a directory and reports the result through an optional callback. unzip
 * reads the entries in order. For a directory entry it makes the folder; for any other entry it
 * makes the parent folders and the file, then copies the bytes through a 1024-byte buffer. Each
 * entry path first goes through resolveEntry, which throws IOException if the path lands outside
 * the output directory. unzip catches that exception, so extraction stops and the callback gets
 * false.
 */
package com.cylaria.abroad.component.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ZipUtils {
    /**
     * 解压一个压缩文档 到指定目录
     * @param zipFileString 压缩包的名字
     * @param outPathString 指定的目录
     */
    fun unzip(zipFileString: String, outPathString: String, listener: ((Boolean) -> Unit)?) {
        // The archive is opened outside the try, so a missing file throws to the caller and the
        // listener is not called.
        val inZip = ZipInputStream(FileInputStream(zipFileString))
        var zipEntry: ZipEntry? = null
        try {
            while (true) {
                // nextEntry returns null after the last entry, which ends the loop. Otherwise it
                // moves the stream to the start of this entry's data.
                zipEntry = inZip.nextEntry ?: break
                val szName = zipEntry.name

                // Directory entry names end with a slash, which is dropped before resolving. For
                // example, "assets/img/" becomes "assets/img".
                if (zipEntry.isDirectory) {
                    //获取部件的文件夹名
                    val szName = szName.substring(0, szName.length - 1)
                    val folder = resolveEntry(outPathString, szName)
                    folder.mkdirs()
                } else {
                    val file = resolveEntry(outPathString, szName)
                    // Parent folders are made first because createNewFile fails when they are
                    // missing.
                    createDirectories(File(file.parent))
                    file.createNewFile()
                    // 获取文件的输出流
                    val out = FileOutputStream(file)
                    var len: Int
                    val buffer = ByteArray(1024)
                    // 读取（字节）字节到缓冲区
                    len = inZip.read(buffer)
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each file gets only its own bytes.
                    while (len != -1) {
                        // 从缓冲区（0）位置写入（字节）字节
                        out.write(buffer, 0, len)
                        out.flush()
                        len = inZip.read(buffer)
                    }
                    out.close()
                }
            }

            // This is reached only when every entry was extracted without an IOException.
            listener?.invoke(true)
        } catch (e: IOException) {
            listener?.invoke(false)
        } finally {
            try {
                inZip.close()
            } catch (e: IOException) {
                listener?.invoke(false)
            }
        }
    }

    private fun resolveEntry(outPathString: String, name: String): File {
        // Both paths are canonical, so ".." parts and symbolic links are resolved before they are
        // compared. For example, base /data/out with entry "../x" gives /data/x, which lacks the
        // /data/out/ prefix, so the method throws.
        val base = File(outPathString + File.separator).canonicalPath
        val file = File(outPathString + File.separator + name)
        val target = file.canonicalPath
        // The trailing separator stops a sibling such as /data/out2 from passing as a path inside
        // /data/out.
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        if (target != base && !target.startsWith(prefix)) {
            throw IOException("Entry is outside of the target dir: $name")
        }
        // The check uses the canonical path, but the path returned is the plain joined one.
        return file
    }

    /**
     * Climbs up to the first folder that exists, then makes each missing folder on the way back
     * down. A null path does nothing.
     */
    fun createDirectories(path: File?) {
        if (path != null) {
            //if it doesn't exist, first create folders it is nested in.
            if (!path.exists()) {
                // create parent e.g n-1
                createDirectories(File(path.getParent()));
                // Create the last nested folder e.g. n
                path.mkdir()
            }
        }
    }
}
