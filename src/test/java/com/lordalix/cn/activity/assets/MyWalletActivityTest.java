/*
 * Works the wallet as a person would: balances loaded from the shared test backend, a recharge
 * that is never paid, charm exchanged for diamonds, and the diamond records. The user's diamonds,
 * charm and grade are set on the backend record and a room is opened before the wallet is reached
 * through its router path. Each sub-page is taken with next() after the button that opens it;
 * pick() chooses a list item and submits. The backend's order and asset records are checked after
 * each step, so a change shown on screen must also be stored.
 */
package com.lordalix.cn.activity.assets;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.next;
import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.Frames.items;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.press;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.router.RouterBaseManager;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.RoomCore;

/**
 * The wallet from the Mine tab's entry: the balances (and a room owner's share of the rooms), a
 * recharge that stays unpaid (the payment service stand-in never pays) by WeChat or Alipay, charm
 * exchanged for diamonds, and the diamond records; each by the buttons a person sees at 360x640dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyWalletActivityTest {

    /**
     * Shared by every test; the user made here has its own balances, so counts below are not
     * affected by other tests.
     */
    private static final BackendServer server = BackendServer.shared();

    /** Taps the view once a person sees it on the laid-out screen. */
    private static void pick(Activity page, int item) {
        // The items load later, so the wait needs more than item children before that child
        // exists; then submit sends the choice.
        RecyclerView items = page.findViewById(R.id.rv_items);
        assertTrue(until(() -> items.getChildCount() > item));
        press(items.getChildAt(item));
        press(page.findViewById(R.id.tv_submit));
    }

    @Test
    public void showsTheBalancesRechargesUnpaidAndExchangesCharm() {
        String me = SignedIn.user("我");
        // Starting balances: 50 diamonds and 120 charm, which the page shows as "50" and "120.00".
        server.backend().user(me).put("diamond", 50L);
        server.backend().user(me).put("charm", 120.0);
        server.backend().user(me).put("gradeId", 2);
        // Opening a room makes the user a room owner, which makes the rebate section show below.
        RoomCore.openRoom(server.backend(), me, "我的房");
        // Done after the backend edits so the app works from the updated user.
        SignedIn.again(me);

        RouterBaseManager.navigateWithPairs(RuntimeEnvironment.getApplication(), "/module/MyWalletActivity");
        Activity wallet = next();
        TextView diamonds = wallet.findViewById(R.id.tv_diamond);
        TextView charm = wallet.findViewById(R.id.tv_charm);
        assertTrue(until(() -> "50".contentEquals(diamonds.getText()) && "120.00".contentEquals(charm.getText())));
        // a room owner sees the rooms' share
        assertTrue(until(() -> wallet.findViewById(R.id.cl_charm_rebates).getVisibility() == View.VISIBLE));

        press(wallet.findViewById(R.id.tv_diamond_recharge));
        FragmentActivity recharge = (FragmentActivity) next();
        // The first amount; the order line then ends with its price of 6 and the unpaid mark.
        pick(recharge, 0);
        TextView order = recharge.findViewById(R.id.tv_order);
        assertTrue(until(() -> order.getText().toString().endsWith("（¥6）待支付")));
        // The first pay route cannot go on without the payment app, so a toast asks for it to be
        // installed.
        assertEquals("请先安装微信", toast());
        // The order exists but is not paid, and the balance is still 50.
        assertFalse(server.backend().assets.ordersOf(me).get(0).getBooleanValue("paid"));
        assertEquals(50L, server.backend().assets.diamonds(me));

        // Alipay: the dialog sends the person on to the cashier page, where nothing is paid.
        RecyclerView payTypes = recharge.findViewById(R.id.rv_pay);
        // The pay type's text is inside its row, and the click goes to the row, which is its
        // parent.
        press((View) find(payTypes, "支付宝支付").getParent());
        press(recharge.findViewById(R.id.tv_submit));
        assertTrue(until(() -> Frames.dialogWith(recharge, "充值") != null));
        press(Frames.dialogWith(recharge, "充值").findViewById(R.id.ali_recharge));
        // The cashier page is started from the dialog, so it is read from the application's queue
        // of started activities.
        Intent cashier = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(cashier), cashier != null && String.valueOf(cashier.getExtras()).contains("finance/cashier?userId="));
        // Still one order and 50 diamonds, so the cashier route created no order and paid nothing.
        assertEquals(1, server.backend().assets.ordersOf(me).size());
        assertEquals(50L, server.backend().assets.diamonds(me));

        press(wallet.findViewById(R.id.tv_charm_exchange));
        Activity exchange = next();
        // The second exchange item; the check below shows it turns 100 charm into 100 diamonds: 50
        // + 100 = 150 diamonds and 120 - 100 = 20.00 charm.
        pick(exchange, 1);
        // Both values are the wallet page's views, updated after returning from the exchange page.
        assertTrue(until(() -> "150".contentEquals(diamonds.getText()) && "20.00".contentEquals(charm.getText())));
        assertEquals(150L, server.backend().assets.diamonds(me));

        press(wallet.findViewById(R.id.tv_diamond_detail));
        Activity detail = next();
        // Only one diamond record is expected; the unpaid recharge changed no balance.
        assertTrue(until(() -> items(detail.getWindow().getDecorView()) == 1));
    }
}
