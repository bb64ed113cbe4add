/*
 * Loads five strings into BannerView through a TextView binder and drives its inner ViewPager
 * directly to check looping and auto-play.
 */
package com.ixrivex.common_data.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void pagesLoopBothWaysAndAutoPlayMovesOn() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);
        List<String> pictures = List.of("a", "b", "c", "d", "e");
        banner.setStringData(pictures, new BannerView.ViewBinder<TextView, String>() {
            @Override
            public TextView createView(Context context, int position, String item) {
                return new TextView(context);
            }

            @Override
            public void bindView(TextView view, int position, String item) {
                view.setText(item);
            }
        });
        // The ViewPager is taken as the banner's first child.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        int start = pager.getCurrentItem();
        // The start item maps to the first picture: its index modulo 5 is 0.
        assertEquals(0, start % pictures.size());

        // One step back from the first picture shows the last one.
        pager.setCurrentItem(start - 1, false);
        // start − 1 maps to index 4, e, the last picture.
        assertEquals(4, pager.getCurrentItem() % pictures.size());
        // Back at the start item, so the auto-play check compares against it.
        pager.setCurrentItem(start, false);

        banner.startAutoPlay(300, false, false);
        // Waits 450 ms of real time, more than the 300 ms step, then runs whatever has reached the
        // main looper.
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(start, pager.getCurrentItem());
        banner.onStart2();
    }
}
