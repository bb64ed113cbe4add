/*
 * Glide bitmap transformation that first center-crops the image to the requested size through the
 * CenterCrop parent, then blurs the result with RenderScript's intrinsic blur. The blur reads a
 * scaled copy and writes into a second mutable copy, so the cropped bitmap itself is only read.
 */
package com.sysavia.common_lib.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class BlurTransformation extends CenterCrop {

    private Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }


    private Bitmap blur(Context context, Bitmap image, float blurRadius,int width,int height) {
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image,width,height,false);
        // The output must be a mutable bitmap with the same config and size, so an Allocation can
        // wrap it and receive the blurred pixels.
        Bitmap outputBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
        final RenderScript renderScript = RenderScript.create(context);
        final ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        final Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        //设置渲染的模糊程度
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            intrinsicBlur.setRadius(blurRadius);
        }
        intrinsicBlur.setInput(tmpIn);
        //将输出数据保存到输出内存中
        intrinsicBlur.forEach(tmpOut);
        //将Allocation中的数据复制到输出Bitmap
        tmpOut.copyTo(outputBitmap);
        // Each call creates its own RenderScript context, script and allocations, so all of them
        // are released here to free their native resources.
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        toTransform = super.transform(pool,toTransform,outWidth,outHeight);
        // A radius of 25 is the largest value ScriptIntrinsicBlur accepts, giving the strongest
        // blur it can produce.
        return blur(context,toTransform,25,outWidth,outHeight);

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
