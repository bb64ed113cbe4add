// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif 1.2.23, served): its decoder is native (giflib over JNI, Android builds only) and can't load on a JVM; here the platform decodes the GIF's first frame, which is drawn still: it plays from the start, keeps its loop count and listeners, and no later frame or loop follows. Compiled over the AAR's class.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private Bitmap frame;
    private int loopCount;
    private boolean playing = true;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        try (InputStream in = res.openRawResource(id)) {
            frame = decoded(BitmapFactory.decodeStream(in));
        }
    }

    public GifDrawable(String filePath) throws IOException {
        frame = decoded(BitmapFactory.decodeFile(filePath));
    }

    private static Bitmap decoded(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("not a GIF");
        }
        return bitmap;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void reset() {
        playing = true;
        invalidateSelf();
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentLoop() {
        return 0;
    }

    public void seekToFrame(int frameIndex) {
        invalidateSelf();
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void recycle() {
        playing = false;
        frame.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!frame.isRecycled()) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
