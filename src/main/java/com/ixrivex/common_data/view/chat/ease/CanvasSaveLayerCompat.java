/*
 * Calls the Canvas.saveLayer overload that takes save flags, looked up by reflection together with
 * five flag constants read from Canvas's public static fields. All six lookups run once, when the
 * class is first initialized. Callers OR the flag fields together and pass the result to
 * saveLayer. Any failure, during lookup or during the call, is rethrown as it is rather than
 * wrapped.
 */
package com.ixrivex.common_data.view.chat.ease;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Objects;

class CanvasSaveLayerCompat {
    private static final Method saveLayerMethod;

    static final int matrixSaveFlag;

    static final int clipSaveFlag;
    static final int hasAlphaLayerSaveFlag;
    static final int fullColorLayerSaveFlag;
    static final int clipToLayerSaveFlag;

      static {
        try {
            matrixSaveFlag = (Integer) Canvas.class.getField("MATRIX_SAVE_FLAG").get(null);
            clipSaveFlag = (Integer) Canvas.class.getField("CLIP_SAVE_FLAG").get(null);
            hasAlphaLayerSaveFlag = (Integer) Canvas.class.getField("HAS_ALPHA_LAYER_SAVE_FLAG").get(null);
            fullColorLayerSaveFlag = (Integer) Canvas.class.getField("FULL_COLOR_LAYER_SAVE_FLAG").get(null);
            clipToLayerSaveFlag = (Integer) Canvas.class.getField("CLIP_TO_LAYER_SAVE_FLAG").get(null);
            saveLayerMethod = Canvas.class.getMethod("saveLayer", float.class, float.class, float.class, float.class, Paint.class, int.class);
        } catch (Throwable t) {
            throw wrapException(t);
        }
    }

    /**
     * Exceptions from invoke, including InvocationTargetException, reach the caller unchanged
     * through wrapException.
     */
    static void saveLayer(Canvas canvas, float left, float top, float right, float bottom, @Nullable Paint paint, int saveFlags) {
        try {
            saveLayerMethod.invoke(canvas, left, top, right, bottom, paint, saveFlags);
        } catch (Throwable t) {
            throw wrapException(t);
        }
    }


    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes through
     * without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * This never returns normally, because sneakyThrow always throws; callers write throw only to
     * satisfy the compiler.
     */
    private static RuntimeException wrapException(Throwable t) {
        Objects.requireNonNull(t, "t");
        return sneakyThrow(t);
    }
}
