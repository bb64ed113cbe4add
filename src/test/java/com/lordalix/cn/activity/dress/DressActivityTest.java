package com.lordalix.cn.activity.dress;

import static com.lordalix.cn.SignedIn.dialog;
import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.press;
import static com.lordalix.cn.Frames.readable;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.DressUpDialog;
import com.lordalix.cn.model.user3.PageResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The dress-up mall: an item is bought for diamonds (refused while they run short) and worn at
 * once, bought for a friend by number, and renewed from the item's own dialog (the one the bag
 * opens), each by the buttons a person sees at 360x640dp; an item of the third kind and a mount
 * (座驾) open their previews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressActivityTest {

    private static final BackendServer server = BackendServer.shared();

    /** The view of the dialog shown under tag inside the dialog shown under parentTag. */
    private static View childDialog(FragmentActivity activity, String parentTag, String tag) {
        dialog(activity, parentTag);
        Fragment parent = activity.getSupportFragmentManager().findFragmentByTag(parentTag);
        assertTrue(until(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null));
        return parent.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void firstChild(View root, int list) {
        RecyclerView items = root.findViewById(list);
        assertTrue(until(() -> items.getChildCount() > 0));
        press(items.getChildAt(0).findViewById(R.id.ctv_day));
    }

    /** Taps the view once a person sees it in its laid-out window. */
    private static View openFrame(FragmentActivity mall) {
        assertTrue(until(() -> find(laidOut(mall), "星光头像框") != null));
        press((View) find(mall, "星光头像框").getParent());
        View buy = dialog(mall, "dress_buy");
        firstChild(buy, R.id.im_list);
        return buy;
    }

    @Test
    public void anItemIsBoughtAndWornGivenToAFriendAndRenewed() {
        String friend = SignedIn.user("好友");
        String me = SignedIn.user("我");
        server.backend().user(me).put("diamond", 50L);
        SignedIn.again(me);
        FragmentActivity mall = (FragmentActivity) SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), DressActivity.class));
        // The types are named as the app draws them (DressShowView): 2 a name card, 3 a public-screen bubble.
        assertTrue(until(() -> find(laidOut(mall), "资料卡") != null && find(mall, "公屏气泡") != null));

        // an item of the third kind: the preview draws it on me, my name in its chat bubble
        String name = ApiFactory.getAccountApi().getMallDressPage(3, 10, 1).blockingFirst().getData().getRecords().get(0).getDressUpName();
        MTabPagerView kinds = mall.findViewById(R.id.m_tab_pager_view);
        kinds.getTabLayout().getTabAt(2).view.performClick();
        assertTrue(until(() -> find(laidOut(mall), name) != null));
        ((View) find(mall, name).getParent()).performClick();
        assertTrue(until(() -> find(dialog(mall, "dress_buy"), "我") != null));
        dialog(mall, "dress_buy").findViewById(R.id.iv_diss).performClick();
        // the mount (座驾) tab: its item opens with the mount's preview
        assertTrue(onScreen(kinds.getTabLayout().getTabAt(3).view) && find(kinds.getTabLayout(), "座驾") != null);
        kinds.getTabLayout().getTabAt(3).view.performClick();
        assertTrue(until(() -> shownAfterScroll(mall, "流星座驾")));
        press((View) find(mall, "流星座驾").getParent());
        View mount = dialog(mall, "dress_buy");
        assertTrue(until(() -> "流星座驾".contentEquals(((TextView) mount.findViewById(R.id.zb_name)).getText())));
        mount.findViewById(R.id.iv_diss).performClick();
        kinds.getTabLayout().getTabAt(0).view.performClick();
        assertTrue(until(() -> shownAfterScroll(mall, "星光头像框")));

        press(openFrame(mall).findViewById(R.id.participate_topic));
        assertEquals("丸子余额不足", toast());
        assertTrue(server.backend().assets.dressBagOf(me).isEmpty());

        server.backend().user(me).put("diamond", 1000L);
        press(openFrame(mall).findViewById(R.id.participate_topic));
        View bought = childDialog(mall, "dress_buy", "rank_code");
        assertTrue(until(() -> find(bought, "立即使用") != null));
        assertTrue(readable((TextView) find(bought, "立即使用")) && readable((TextView) find(bought, "关闭")));
        pressLabel(find(bought, "立即使用"));
        assertTrue(until(() -> server.backend().assets.dressBagOf(me).size() == 1
                && server.backend().assets.dressBagOf(me).get(0).getBooleanValue("used")));
        assertEquals(900L, server.backend().assets.diamonds(me));

        press(openFrame(mall).findViewById(R.id.center_focus));
        View gift = childDialog(mall, "dress_buy", "rank_code");
        ((InputBoxView) gift.findViewById(R.id.input_phone)).getEditText().setText(server.backend().user(friend).getString("number"));
        press(gift.findViewById(R.id.common_search));
        assertTrue(until(() -> find(gift, "赠送") != null && find(gift, "好友") != null));
        pressLabel(find(gift, "赠送"));
        assertTrue(until(() -> server.backend().assets.dressBagOf(friend).size() == 1));
        assertEquals(800L, server.backend().assets.diamonds(me));

        PageResult.DressUpItem owned = ApiFactory.getAccountApi().getDressUpKnapsackPage(1, 10, 1)
                .blockingFirst().getData().getRecords().get(0);
        DressUpDialog dressUp = new DressUpDialog();
        dressUp.setup(1, owned, changed -> { });
        dressUp.show(mall.getSupportFragmentManager(), "zhuangban");
        press(dialog(mall, "zhuangban").findViewById(R.id.center_focus));
        assertTrue(until(() -> dressUp.getChildFragmentManager().findFragmentByTag("dress_dl") != null));
        View renew = dressUp.getChildFragmentManager().findFragmentByTag("dress_dl").getView();
        firstChild(renew, R.id.goods_rv);
        press(renew.findViewById(R.id.participate_topic));
        assertTrue(until(() -> "续费成功".equals(toast())));
        JSONObject kept = server.backend().assets.dressBagOf(me).get(0);
        assertEquals(14, kept.getIntValue("validity"));
        assertEquals(700L, server.backend().assets.diamonds(me));
    }

    /** Whether the item's row is seen once the kinds' pager has drawn its scroll (frames drawn). */
    private static boolean shownAfterScroll(FragmentActivity mall, String item) {
        Screens.render(laidOut(mall));
        View name = find(mall, item);
        return name != null && onScreen((View) name.getParent());
    }

    /** Taps the button (a CommonButton) whose label is the given text view. */
    private static void pressLabel(View label) {
        View button = label;
        while (!(button instanceof CommonButton)) {
            button = (View) button.getParent();
        }
        press(button);
    }
}
