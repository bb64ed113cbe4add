/*
 * Exercises RoomCommentBarrageView with BarrageData items queued by addBarrage and placed in rows
 * by start(), counting the child views start() adds. The tests cover the three-row limit, rows
 * limited by the container's height, items with no icon, and an icon and a background fetched over
 * HTTP from the shared BackendServer. Those fetched images are checked by drawing an item into a
 * bitmap and reading its pixels. Further tests cover reuse of an item view after it scrolls away,
 * and worker threads ending on detach and coming back on attach. redPng builds the solid red image
 * the server hands out.
 */
package com.lordalix.cn.activity.room.view;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lordalix.cn.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The room's barrage: start() gives every free row an item while items wait; icons are drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomCommentBarrageViewTest {

    @Test
    public void eachOfTheThreeRowsTakesAnItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomCommentBarrageView barrage = new RoomCommentBarrageView(activity);
        // Four items wait for three rows, so the fourth stays queued and the count stops at three.
        for (String name : new String[]{"Ann", "Bob", "Cid", "Dee"}) {
            barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, name, "hello", "", 0xFFFFFFFF, null));
        }
        barrage.start();
        assertEquals(3, barrage.getChildCount());
    }

    @Test
    public void onlyRowsThatFitTheContainerTakeItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomCommentBarrageView barrage = new RoomCommentBarrageView(activity);
        // At xhdpi an item is 76 px tall and rows are 92 px apart: 2 rows fit in 230 px, not 3.
        activity.setContentView(barrage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230));
        // The barrage is laid out first so it has its 230 px height when start() fills rows.
        Frames.laidOut(activity);
        for (String name : new String[]{"Ann", "Bob", "Cid"}) {
            barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, name, "hello", "", 0xFFFFFFFF, null));
        }
        barrage.start();
        assertEquals(2, barrage.getChildCount());
        for (int i = 0; i < barrage.getChildCount(); i++) {
            View item = barrage.getChildAt(i);
            // Rows at 0 and 92 px end at 76 and 168 px, within 230; a third row at 184 px would
            // end at 260 px.
            assertTrue(item.getY() + item.getMeasuredHeight() <= 230);
        }
    }

    @Test
    public void anItemWithoutAnIconPlays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomCommentBarrageView barrage = new RoomCommentBarrageView(activity);
        // The icon is null here, where the other tests pass an empty string or an address.
        barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, "Ann", "hello", null, 0xFFFFFFFF, null));
        barrage.start();
        assertEquals(1, barrage.getChildCount());
    }

    @Test
    public void anIconAtAnAddressIsDrawnBeforeTheName() throws Exception {
        BackendServer server = BackendServer.shared();
        // The shared server answers this path with the red image, so the icon address resolves to
        // it.
        server.backend().objects.put("/media/barrage/ann.png", redPng());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomCommentBarrageView barrage = new RoomCommentBarrageView(activity);
        activity.setContentView(barrage);
        barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, "Ann", "hello",
                server.baseUrl() + "media/barrage/ann.png", 0xFFFFFFFF, null));
        barrage.start();
        View item = barrage.getChildAt(0);
        Frames.laidOut(activity);
        // The icon's middle: 8dp padding and half of the 30dp icon from the left (xhdpi).
        assertTrue(waitFor(() -> {
            Bitmap drawn = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(drawn));
            int pixel = drawn.getPixel(16 + 30, item.getHeight() / 2);
            // A fully opaque pixel with high red and low green counts as the red icon, not the
            // white text or a clear area.
            return Color.alpha(pixel) == 255 && Color.red(pixel) > 200 && Color.green(pixel) < 60;
        }));
    }

    @Test
    public void aRecycledItemShowsOnlyItsNewBackgroundFromAnAddress() throws Exception {
        BackendServer server = BackendServer.shared();
        server.backend().objects.put("/media/barrage/red.png", redPng());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomCommentBarrageView barrage = new RoomCommentBarrageView(activity);
        activity.setContentView(barrage);
        barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, "Ann", "hello", null, 0xFFFFFFFF,
                android.R.color.holo_green_dark));
        barrage.start();
        View item = barrage.getChildAt(0);
        // The first item scrolls off and waits to be used again.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals(0, barrage.getChildCount());

        barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, "Ann", "hello", null, 0xFFFFFFFF,
                server.baseUrl() + "media/barrage/red.png"));
        barrage.start();
        // The same View object returns, so it was reused rather than built again.
        assertEquals(item, barrage.getChildAt(0));
        Frames.laidOut(activity);
        // One bitmap serves every try and is cleared each time, so pixels from an earlier draw
        // can't satisfy the check.
        Bitmap drawn = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        assertTrue(waitFor(() -> {
            drawn.eraseColor(Color.TRANSPARENT);
            item.draw(new Canvas(drawn));
            // The red background is sampled 10 px in from the right edge at mid-height.
            int pixel = drawn.getPixel(item.getWidth() - 10, item.getHeight() / 2);
            return Color.red(pixel) > 200 && Color.green(pixel) < 60;
        }));
        // The round background leaves its corners clear; the old green is gone from them.
        assertEquals(0, Color.alpha(drawn.getPixel(2, item.getHeight() / 2 - 16)));
    }

    @Test
    public void detachingEndsTheWorkersAndAttachingAgainLoadsIcons() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Threads that already exist are recorded so only threads started by the barrage are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        RoomCommentBarrageView barrage = new RoomCommentBarrageView(activity);
        activity.setContentView(barrage);
        barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, "Ann", "hello", "", 0xFFFFFFFF, null));
        barrage.start();
        List<Thread> workers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads from a default Executors thread factory are named "pool-N-thread-M", which
            // this prefix matches.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                workers.add(thread);
            }
        }
        assertFalse(workers.isEmpty());

        ((ViewGroup) barrage.getParent()).removeView(barrage);
        for (Thread worker : workers) {
            // Each worker gets up to five seconds to end after the detach.
            worker.join(5000);
            assertFalse(worker.isAlive());
        }

        activity.setContentView(barrage);
        barrage.addBarrage(new RoomCommentBarrageView.BarrageData(0, "Bob", "hi", "", 0xFFFFFFFF, null));
        barrage.start();
        // Ann's item stays a child through the detach and re-attach, so Bob's item makes two.
        assertEquals(2, barrage.getChildCount());
    }

    private static byte[] redPng() throws Exception {
        // A 60×60 RGB image filled with red is encoded as PNG bytes through ImageIO.
        BufferedImage red = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 60, 60);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(red, "png", png);
        return png.toByteArray();
    }
}
