/*
 * Serves small PNG images from the shared test backend and loads them through AppUtils, either
 * into an ImageView or into a Glide CustomTarget, then checks what Glide delivers. A third test
 * fills Glide's disk cache directory directly with DiskLruCache. It then checks that
 * AppUtils.hasCachedImage finds both the newest and the oldest entry.
 */
package com.ixrivex.common_data.utils;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** An image from the server (an avatar, a cover) loaded into its view through Glide. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    @Test
    public void anImageAtTheServersAddressIsShownInTheView() throws Exception {
        // The server is shared between tests, so each test stores its image under its own path.
        BackendServer server = BackendServer.shared();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40×30 RGB image encoded as PNG in memory; the type has no alpha, so every
        // decoded pixel is opaque, which the corner test relies on.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        server.backend().objects.put("/media/avatar/7.png", png.toByteArray());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        // The 80×60 layout gives the view a real size; Glide's view targets wait for one before
        // the request starts.
        activity.setContentView(view, new ViewGroup.LayoutParams(80, 60));

        // The URL is baseUrl followed by the stored path without its leading slash.
        AppUtils.loadImageFallback(activity, server.baseUrl() + "media/avatar/7.png", view, 0);
        // Passes once the view's drawable has become a BitmapDrawable.
        assertTrue(waitFor(() -> view.getDrawable() instanceof BitmapDrawable));
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, so the alpha values read from the
     * bitmap below are meaningful.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCoverLoadedWithRoundCornersHasClearCorners() throws Exception {
        BackendServer server = BackendServer.shared();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        server.backend().objects.put("/media/cover/8.png", png.toByteArray());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-slot array lets the anonymous target hand its drawable back to the test body.
        Drawable[] shown = new Drawable[1];

        AppUtils.loadImageWithRoundCorners(activity, server.baseUrl() + "media/cover/8.png", true, new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                shown[0] = resource;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        }, com.sysavia.common_lib.R.dimen.top_bar_height);
        assertTrue(waitFor(() -> shown[0] != null));
        Bitmap bitmap = ((BitmapDrawable) shown[0]).getBitmap();
        // Corner pixel (0, 0) must be fully transparent from the rounding, while (20, 15), the
        // middle of the 40×30 source, stays opaque.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(255, Color.alpha(bitmap.getPixel(20, 15)));
    }

    @Test
    public void checkingForACachedImageKeepsTheOthersInTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Twelve cached images of 1 MB each, as Glide's disk cache stores them.
        DiskLruCache cache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, Long.MAX_VALUE);
        // Each key wraps a GlideUrl and an empty signature in DataCacheKey and hashes it with
        // SafeKeyGenerator, so a lookup by the same URL can find the entry.
        for (int i = 1; i <= 12; i++) {
            DiskLruCache.Editor editor = cache.edit(new SafeKeyGenerator().getSafeKey(
                    new DataCacheKey(new GlideUrl("https://img.example/" + i + ".png"), EmptySignature.obtain())));
            // Only the size matters: each entry's single value file gets a million zero bytes
            // before it is committed.
            Files.write(editor.getFile(0).toPath(), new byte[1000 * 1000]);
            editor.commit();
        }
        // Closing flushes the cache journal, so a later open of the same directory sees all twelve
        // committed entries.
        cache.close();

        // Entry 12 is checked first and then entry 1, the oldest, so the second check fails if the
        // first one dropped older entries.
        assertTrue(AppUtils.hasCachedImage(context, "https://img.example/12.png"));
        assertTrue(AppUtils.hasCachedImage(context, "https://img.example/1.png"));
    }
}
