/*
 * Produces cover bitmaps. loadCover reads the picture embedded in a media file, decodes it and
 * scales it to 120 by 120 pixels, and falls back to the bundled mipmap image, scaled the same way,
 * when the file has no decodable picture. downloadBitmap buffers a URL's whole response in memory
 * through copyStream and decodes it.
 */
package com.ixrivex.common_data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import com.sysavia.common_lib.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MusicCoverUtils {
    public static final String TAG = "MusicUtils";

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        final byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    public static Bitmap loadCover(Context context, String path, int isAudio) {
        Bitmap bitmap = null;
        MediaMetadataRetriever md = new MediaMetadataRetriever();
        byte[] embedPic;
        try {
            // Exceptions from setDataSource, such as for an invalid path, propagate to the caller,
            // but the finally block releases the retriever first.
            md.setDataSource(path);
            embedPic = md.getEmbeddedPicture();
        } finally {
            try {
                md.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // decodeByteArray yields null for bytes it cannot decode, so corrupt embedded art also
        // takes the fallback branch.
        Bitmap decoded = embedPic != null
                ? BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length) : null;
        if (decoded != null) {
            Bitmap bm = decoded;
            int width = bm.getWidth();
            int height = bm.getHeight();
            float newSize = 120;
            // Width and height are scaled separately, so the aspect ratio is not kept: a 600×300
            // image gets factors 0.2 and 0.4 and comes out 120×120.
            float scaleWidth = newSize / width;
            float scaleHight = newSize / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHight);
            bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        } else {
            Bitmap bm = null;
            if (isAudio == 1) {
                bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.load);
            } else {
                bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.load);
            }
            int width = bm.getWidth();
            int height = bm.getHeight();
            float newSize = 120;
            float scaleWidth = newSize / width;
            float scaleHight = newSize / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHight);
            bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        }

        return bitmap;
    }

    /**
     * The network read runs on the calling thread. Returns null on any IOException, a malformed
     * URL included, or when the bytes are not a decodable image.
     */
    public static Bitmap downloadBitmap(String icon) {
        InputStream in = null;
        try {
            URL url = new URL(icon);
            in = new BufferedInputStream(url.openStream(), 1024);
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();

            final BufferedOutputStream out = new BufferedOutputStream(
                    stream, 1024);
            copyStream(in, out);
            // Pushes bytes still held in the BufferedOutputStream into the byte array stream;
            // without it a final partial chunk would be missing from toByteArray.
            out.flush();

            final byte[] data = stream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
