/*
 * One test follows a room's activity banners from start to finish. It signs in, opens an empty
 * room and offers two activities that point at one page. It then enters the room and checks where
 * the banners sit, the lottery panel's page and tabs, the bridge handshake and the send-gift call.
 * banners and inBanner find the banner images that can be tapped, and LuckySignTest reuses
 * banners. The entered room is app state, so it is cleared after each test.
 */
package com.lordalix.cn.activity.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.activity.AwjJsWebActivityTest;
import com.ixrivex.common_data.view.banner.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;

/**
 * The room's half-screen activity banner opens the lottery panel on its page: the page gets the
 * user's token and the room's id through the bridge, and its send-gift call closes the panel and
 * opens the room's gift panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
public class LotteryBannerTest {

    /**
     * JUnit runs this after each test, failed ones included, so a room left open never carries
     * into the next test.
     */
    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theActivityBannerOpensTheLotteryPage() throws Exception {
        InRoom.signedIn("me", 1000);
        // With no singers this only opens a room owned by a fresh owner user, and no seat is
        // filled.
        String roomId = GiftDialogTest.roomWithSingers();
        String page = BackendServer.shared().baseUrl() + "h5/lottery";
        // Two offers give two banners, both pointing at the same page, and their titles are
        // checked as tabs further down.
        InRoom.backend.roomFeatures.offerActivity(roomId, "幸运抽奖", page);
        InRoom.backend.roomFeatures.offerActivity(roomId, "新春活动", page);
        FragmentActivity activity = InRoom.enter(roomId);

        InRoom.until(() -> !banners(activity).isEmpty());
        // The banners stand banner-sized at the side, under the seats.
        View banner = Frames.laidOut(activity).findViewById(R.id.action_banner);
        View seats = activity.findViewById(R.id.room_place_view);
        int[] bannerAt = new int[2];
        int[] seatsAt = new int[2];
        banner.getLocationInWindow(bannerAt);
        seats.getLocationInWindow(seatsAt);
        // At xhdpi the density is 2, so the banner may be at most 70 x 2 = 140 px wide.
        assertTrue(Frames.onScreen(banner) && banner.getWidth() <= 70 * banner.getResources().getDisplayMetrics().density);
        // The banner's top must sit at or below the seats' bottom edge.
        assertTrue(bannerAt[1] >= seatsAt[1] + seats.getHeight());
        Screens.writePng(Screens.render(activity.getWindow().getDecorView()), "room_activity_banners.png");
        Frames.tap(banners(activity).get(0));
        LotteryDialogFragment lottery = InRoom.shown(activity, "show_lottery", LotteryDialogFragment.class);
        BridgeWebView web = AwjJsWebActivityTest.bridge(lottery.getView());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Frames.laidOut(lottery.getDialog().getWindow().getDecorView());
        assertTrue(Frames.onScreen(lottery.getView().findViewById(R.id.fl_lottery)));
        // Two banners: their titles show as tabs above the page.
        for (String title : new String[]{"幸运抽奖", "新春活动"}) {
            InRoom.until(() -> InRoom.seen(activity, title));
        }

        // The page's H5_Init call comes before onPageFinished, which is called by hand. The data
        // the app hands back is read from the web view's last loaded URL, which must name
        // CallH5_GetTokenAndHomeID and the room.
        AwjJsWebActivityTest.pageCalls(web, "H5_Init", "2");
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        String handed = String.valueOf(shadowOf(web).getLastLoadedUrl());
        assertTrue(handed, handed.contains("CallH5_GetTokenAndHomeID") && handed.contains(roomId));

        AwjJsWebActivityTest.pageCalls(web, "H5_NianSendGift", "");
        InRoom.shown(activity, "room_gift_dialog", GiftDialog.class);
        // The gift panel is awaited first, because the lottery panel may be removed after it
        // appears.
        InRoom.until(() -> InRoom.fragment(activity, "show_lottery") == null);
    }

    /** The room's activity banners, as they show. */
    static List<ImageView> banners(FragmentActivity activity) {
        return InRoom.find(activity.getWindow().getDecorView(), ImageView.class,
                v -> v.hasOnClickListeners() && v.getParent() != null && inBanner(v));
    }

    private static boolean inBanner(View v) {
        // Walks up the parents and stops at the first one that is not a View, such as the window's
        // root.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof BannerView) {
                return true;
            }
        }
        return false;
    }
}
