/*
 * Saves a Bitmap as a full-quality JPEG in shared storage after a write-permission request, and
 * reports the outcome through debugToast. saveImgToAlbum picks the route by SDK level. On R and
 * later, it inserts a MediaStore row under a DCIM subfolder and streams the image into the
 * returned URI. Earlier versions write a file into the external storage root and broadcast a media
 * scan for it. Both routes name the image from the current time to the second, and only the R
 * route recycles the bitmap afterwards.
 */
package com.ixrivex.common_data.ext_kt

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.ixrivex.common_data.utils.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * success runs only when the permission callback reports true; otherwise the caller's saving code
 * is skipped and just a debug toast appears.
 */
fun Activity.checkWritePermission(success: () -> Unit) {
    this.requestPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) { result ->
        if (!result) {
            debugToast("请打开读写权限")
        } else {
            success.invoke()
        }
    }
}

/**
 * 保存图片到手机相册
 */
fun saveImgToAlbum(activity: Activity, orginBitmap: Bitmap) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        //androidR，文件写到公共目录需要用MediaStore，并设置relativePath
        orginBitmap.saveToAlbumR(activity)
    } else {
        orginBitmap.saveToAlbum(activity)
    }
}

fun Bitmap.saveToAlbum(activity: Activity) {
        activity.checkWritePermission {
            //获取手机内部存储路径
            val path = Environment.getExternalStorageDirectory().toString()
            val curDate = Date(System.currentTimeMillis()) // 获取当前时间
            // The pattern gives a 14-digit stamp, so with ".JPEG" the name is 19 characters long.
            val formatter = SimpleDateFormat("yyyyMMddHHmmss")
            val dateStr = formatter.format(curDate)
            val fileName = dateStr + ".JPEG"

            // Two saves within the same second get the same name, and FileOutputStream then
            // overwrites the earlier file.
            val file = File(path, fileName)
            try {
                val fileOutputStream = FileOutputStream(file)
                // Quality 100 is the highest JPEG setting, and compress writes directly into the
                // open file stream.
                this.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.close()

                //保存图片后发送广播通知更新数据库
                val uri = Uri.fromFile(file)
                activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                debugToast("保存成功")
            } catch (e: Exception) {
                debugToast("保存失败")
            }

        }

}

/**
 * androidR，文件写到公共目录需要用MediaStore，并设置relativePath
 */
fun Bitmap.saveToAlbumR(activity: Activity) {
        activity.checkWritePermission {
            // This relative path serves both as RELATIVE_PATH and as the prefix of the DATA column
            // value.
            val parentFile = Environment.DIRECTORY_DCIM + File.separator + "com.awj"
            AppUtils.mkdirs(parentFile)

            val curDate = Date(System.currentTimeMillis()) // 获取当前时间
            val formatter = SimpleDateFormat("yyyyMMddHHmmss")
            val dateStr = formatter.format(curDate)
            val fileName = dateStr + ".JPEG"

            val fullFilePath = parentFile + File.separator + fileName
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.TITLE, dateStr)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, dateStr)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, curDate.time)
            contentValues.put(
                MediaStore.MediaColumns.DATA,
                fullFilePath
            )
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                parentFile
            )

            val resolver = activity.contentResolver
            var outputStream: OutputStream? = null
            var uri: Uri? = null
            try {
                // insert can return null, in which case no output stream is opened.
                uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                outputStream = uri?.let { resolver.openOutputStream(it) }
                this.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    outputStream
                )
                outputStream?.flush()
                outputStream?.close()
                debugToast("保存成功")
            } catch (e: Exception) {
                // Removes the row inserted above so a failed write leaves no empty image entry.
                if (uri != null) {
                    resolver.delete(uri, null, null)
                }
                debugToast("保存失败")
            } finally {
                // The bitmap is recycled on success and on failure, so callers must not draw or
                // reuse it after this call.
                this.recycle()
                // Closing a second time covers the path where an exception skipped the close
                // above; close errors are ignored.
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                }
            }

        }

}
