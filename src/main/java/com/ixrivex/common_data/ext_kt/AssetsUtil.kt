/*
 * Copies a bundled asset into the app's external music directory on a background pool and hands
 * the file path to a callback. writeAssetsAudioToFile only schedules the work. copyAssetToFile
 * returns at once when a file already exists there, and otherwise streams the asset across in 1 KB
 * chunks. The callback runs on a pool thread.
 */
package com.ixrivex.common_data.ext_kt

import android.content.Context
import android.os.Environment
import com.alibaba.android.arouter.thread.DefaultThreadFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor

object AssetsUtil {

    /**
     * Two core threads, so at most two copies run at once and later requests wait in the queue.
     */
    private val executorService: ScheduledExecutorService = ScheduledThreadPoolExecutor(2, DefaultThreadFactory())

    @Throws(IOException::class)
    fun writeAssetsAudioToFile(context: Context, mp3Name: String, getPath: (String) -> Unit) {
        executorService.execute { copyAssetToFile(context, mp3Name, getPath) }
    }

    private fun copyAssetToFile(context: Context, mp3Name: String, getPath: (String) -> Unit) {
        val file = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        // getExternalFilesDir can return null, and then !! throws on the worker thread before the
        // callback runs.
        val filepath = "%s/%s".format(file!!.absolutePath, mp3Name)
        val file1 = File(filepath)
        // An existing file is returned as is, without being compared to the asset.
        if (file1.exists()) {
            getPath(filepath)
            return
        }
        var fos: FileOutputStream? = null
        val inputStream = context.assets.open(mp3Name)
        try {
            val buffer = ByteArray(1024)
            var byteCount = 0
            fos = FileOutputStream(file1)
            // read returns -1 at end of stream, and each pass writes only the byteCount bytes just
            // read.
            while (inputStream.read(buffer).also { byteCount = it } > -1) /* 循环从输入流读取
             * buffer字节
             */ {
                /* 将Buffer中的数据写到outputStream对象中 */
                fos.write(buffer, 0, byteCount)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fos?.close()
            // Deletes the partial copy so a later call does not pass the exists check with it.
            file1.delete()
        } finally {
            inputStream.close()
            fos?.close()
            // Called even when copying failed, so the file at this path may be absent.
            getPath(filepath)
        }
    }
}
