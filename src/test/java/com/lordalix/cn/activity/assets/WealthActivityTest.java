package com.lordalix.cn.activity.assets;

import static com.lordalix.cn.SignedIn.dialog;
import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.user.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;

/**
 * Wealth level and nobles: my level from the diamonds I spent, then a noble bought with diamonds,
 * refused while the balance is too low, whose badge then shows on the Mine header; the noble tab
 * and the buy buttons are seen at 360x640dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WealthActivityTest {

    private static final BackendServer server = BackendServer.shared();

    private static void confirm(FragmentActivity wealth) {
        View ok = dialog(wealth, "nobleBuyDialog").findViewById(R.id.tv_confirm);
        laidOut(ok.getRootView());
        assertTrue(onScreen(ok));
        tap(ok);
    }

    @Test
    public void showsMyLevelAndBuysANobleOnlyWithEnoughDiamonds() throws Exception {
        String me = SignedIn.user("我");
        server.backend().user(me).put("experience", 2500L);
        server.backend().user(me).put("diamond", 100L);
        FragmentActivity wealth = (FragmentActivity) SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), WealthActivity.class));
        assertTrue(until(() -> find(laidOut(wealth), "财富值: 2500") != null));
        ViewPager levels = wealth.findViewById(R.id.wealth_viewpager);
        assertTrue(until(() -> levels.getAdapter() != null && levels.getAdapter().getCount() == 30));
        assertEquals(2, levels.getCurrentItem());

        laidOut(wealth);
        assertTrue(onScreen(wealth.findViewById(R.id.wealth_count)));
        // The noble tab is seen; its tap scrolls the pager smoothly, which Robolectric does not
        // draw to an end, so the page is set at once.
        assertTrue(onScreen(wealth.findViewById(R.id.iv_noble)));
        ((ViewPager) wealth.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        assertTrue(until(() -> wealth.findViewById(R.id.tv_buy) != null
                && ((TextView) wealth.findViewById(R.id.tv_buy)).getText().toString().equals("立即开通（300丸子/月）")));
        TextView button = wealth.findViewById(R.id.tv_buy);
        // Buying gives back a tenth of the price.
        assertTrue(until(() -> find(laidOut(wealth), "开通返30丸子") != null));
        laidOut(wealth);
        assertTrue(onScreen(button));
        // The tiers, selected or not, and the privileges' sub-labels read on the page's grey ground.
        View page = wealth.getWindow().getDecorView();
        Screens.writePng(Screens.render(page), "noble.png");
        List<TextView> labels = InRoom.find(page, TextView.class, t -> t.getId() == R.id.tv_summary && onScreen(t));
        List<TextView> tiers = InRoom.find(page, TextView.class, t -> onScreen(t) && t.getText().toString().endsWith("爵"));
        assertTrue(tiers.size() > 1 && tiers.stream().allMatch(Frames::readable));
        assertTrue(!labels.isEmpty() && labels.stream().allMatch(Frames::readable));

        tap(button);
        confirm(wealth);
        assertTrue(until(() -> wealth.getSupportFragmentManager().findFragmentByTag("nobleBuyDialog") == null));
        assertNull(server.backend().user(me).getString("nobleId"));
        assertEquals(100L, server.backend().assets.diamonds(me));

        server.backend().user(me).put("diamond", 1000L);
        tap(button);
        confirm(wealth);
        assertTrue(until(() -> "操作成功".equals(toast())));
        assertEquals("1", server.backend().user(me).getString("nobleId"));
        assertEquals(730L, server.backend().assets.diamonds(me));
        assertEquals("1", DbHelper.getMyWallet().getNobleId());

        // the Mine header shows the held noble's badge, the config's picture for it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineTabFragment()).commitNow();
        ImageView badge = host.findViewById(R.id.user_label_view).findViewById(R.id.iv_badge);
        assertTrue(until(() -> badge.getDrawable() != null && onScreen(laidOut(host).findViewById(R.id.user_label_view).findViewById(R.id.iv_badge))));
        // badge-sized beside the other labels, not the picture's own size
        float dp = badge.getResources().getDisplayMetrics().density;
        assertEquals(36 * dp, badge.getWidth(), 0.5f);
        assertEquals(16 * dp, badge.getHeight(), 0.5f);
        Screens.writePng(Screens.render(host.getWindow().getDecorView()), "mine-noble-badge.png");
    }
}
