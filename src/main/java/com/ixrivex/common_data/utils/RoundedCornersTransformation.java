/*
 * Glide Transformation that center-crops the source bitmap to the aspect ratio of the requested
 * size and draws it with rounded corners into an ARGB_8888 bitmap from Glide's pool. transform
 * picks the largest centered crop matching outWidth:outHeight, offsets a clamped BitmapShader so
 * the crop's middle is drawn, fills a rounded rectangle, then paints square patches over each
 * corner whose flag is false. The flags default to false, so until setCornerFlags is called every
 * corner stays square.
 */
package com.ixrivex.common_data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;
    private float radius;

    private boolean topLeftCorner;
    private boolean topRightCorner;
    private boolean bottomLeftCorner;
    private boolean bottomRightCorner;

    public RoundedCornersTransformation(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int newWidth;
        int newHeight;
        // Wider than tall: keep the full source width and derive the height; if that overflows,
        // keep the full height instead. E.g. source 1000×300, out 400×200: ratio 0.5 gives 500 >
        // 300, so the crop becomes 600×300.
        if (outWidth > outHeight) {
            float ratio = (float) outHeight / (float) outWidth;
            newWidth = bitmap.getWidth();
            newHeight = (int) (bitmap.getWidth() * ratio);
            if (newHeight > bitmap.getHeight()) {
                newHeight = bitmap.getHeight();
                newWidth = (int) (bitmap.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float ratio = (float) outWidth / (float) outHeight;
            newHeight = bitmap.getHeight();
            newWidth = (int) (bitmap.getHeight() * ratio);
            if (newWidth > bitmap.getWidth()) {
                newWidth = bitmap.getWidth();
                newHeight = (int) (bitmap.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Square output takes the shorter side, e.g. an 800×600 source gives a 600×600 crop.
            newWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
            newHeight = newWidth;
        }
        // Scale per call so the configured radius is not compounded on reuse
        float cornerRadius = radius * ((float) newHeight / (float) outHeight);

        // The radius is now in crop pixels: radius 20, crop height 300 and outHeight 200 give 30.
        Bitmap newBitmap = bitmapPool.get(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        if (newBitmap == null) {
            newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the trimmed margin on each axis; for the 1000×300 source cropped to 600×300 this is
        // 200 and 0, so the shader shifts 200 pixels left.
        int translateX = (bitmap.getWidth() - newWidth) / 2;
        int translateY = (bitmap.getHeight() - newHeight) / 2;
        if (translateX != 0 || translateY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-translateX, -translateY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // 1.绘制全部圆角
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // 2.用矩形挖掉不需要圆角的地方。
        // 左上角
        if (!topLeftCorner) {
            // These patches use the same shader paint, so they fill the corner with image pixels
            // and undo the rounding there.
            canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
        }
        // 右上角
        if (!topRightCorner) {
            canvas.drawRect(canvas.getWidth() - cornerRadius, 0, canvas.getWidth(), cornerRadius, paint);
        }
        // 左下角
        if (!bottomLeftCorner) {
            canvas.drawRect(0, canvas.getHeight() - cornerRadius, cornerRadius, canvas.getHeight(), paint);
        }
        // 右下角
        if (!bottomRightCorner) {
            canvas.drawRect(canvas.getWidth() - cornerRadius, canvas.getHeight() - cornerRadius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // The bitmap goes back to bitmapPool when the returned resource is recycled.
        return BitmapResource.obtain(newBitmap, bitmapPool);
    }

    /**
     * The flags are read on every later transform call.
     */
    public void setCornerFlags(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        topLeftCorner = topLeft;
        topRightCorner = topRight;
        bottomLeftCorner = bottomLeft;
        bottomRightCorner = bottomRight;
    }
}
