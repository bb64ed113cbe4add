/*
 * Adds a bank card through the app's own screens and then amends it, reading each result back
 * through the account API. type() and press() insist that a box or button is on screen in the
 * 360x640dp layout before using it. The add page enables its OK button only when every box is
 * filled and a site is picked; an ID number that fails the app's check gives a toast and stores
 * nothing. After a successful add, the card list opens; the amend page is then opened directly
 * with a model built from the stored card.
 */
package com.lordalix.cn.activity.assets;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixrivex.common_data.view.InputBoxView1;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user.MyBankModel;
import com.lordalix.cn.model.user3.BankCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bank cards for withdrawals: one is added from my account page (a wrong ID number is refused
 * first) with its bank looked up from the card number and listed there, then amended; the boxes
 * and buttons are seen at 360x640dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardTest {

    /**
     * Fails if the box is not visible; the text goes into the box's inner EditText, which the box
     * watches.
     */
    private static void type(Activity page, int box, String text) {
        assertTrue(onScreen(page.findViewById(box)));
        ((InputBoxView1) page.findViewById(box)).getEditText().setText(text);
    }

    /**
     * Lays the page out first so that onScreen reflects the state after the last text change.
     */
    private static void press(Activity page, int id) {
        View button = page.findViewById(id);
        laidOut(page);
        assertTrue(onScreen(button));
        tap(button);
    }

    @Test
    public void aCardIsAddedOnlyWithAValidIdNumberAndThenAmended() {
        SignedIn.user("我");
        // Opens the account page from the main screen through SignedIn.page; the arguments are
        // passed as they stand.
        Activity banks = SignedIn.page(SignedIn.main(), "我的账户", 274, null);
        assertTrue(until(() -> find(laidOut(banks), "添加银行卡") != null));
        press(banks, R.id.ll_add_card);
        Activity add = SignedIn.next();
        laidOut(add);
        type(add, R.id.ibv_name, "张三");
        // Typing the card number makes the page look up its bank, which appears in the box's limit
        // text.
        type(add, R.id.ibv_bank_card_number, "6222020200112233446");
        InputBoxView1 number = add.findViewById(R.id.ibv_bank_card_number);
        assertTrue(until(() -> "中国工商银行".contentEquals(number.getTvInputLimit().getText())));
        laidOut(add);
        assertTrue(onScreen(number.getTvInputLimit()));
        type(add, R.id.ibv_bank_card_phone, "13800138000");
        type(add, R.id.ibv_arrd, "中关村支行");
        type(add, R.id.ibv_ID_number, "110105194912310021");
        // All boxes are filled, but the button stays off until a site is chosen.
        assertFalse(add.findViewById(R.id.common_ok).isEnabled()); // no site picked yet
        press(add, R.id.ibv_bank_card_site);
        // The site picker opens as a dialog; finishing without scrolling takes the site it shows
        // first.
        View finish = ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish);
        laidOut(finish.getRootView());
        assertTrue(onScreen(finish));
        tap(finish);
        assertEquals("北京市北京市东城区", ((InputBoxView1) add.findViewById(R.id.ibv_bank_card_site)).getContent());
        assertTrue(add.findViewById(R.id.common_ok).isEnabled());
        // Clearing one box turns the button off again, and refilling it turns it back on.
        type(add, R.id.ibv_bank_card_phone, ""); // the boxes tell the button as they are typed in
        assertFalse(add.findViewById(R.id.common_ok).isEnabled());
        type(add, R.id.ibv_bank_card_phone, "13800138000");
        assertTrue(add.findViewById(R.id.common_ok).isEnabled());
        press(add, R.id.common_ok);
        // This first ID number is refused with a toast, and the API then lists no card for the
        // user.
        assertEquals("请输入正确的身份证号", toast());
        assertTrue(ApiFactory.getAccountApi().getUserBankCards().blockingFirst().getData().isEmpty());

        // Only the ID number changes; the other boxes keep their text from above.
        type(add, R.id.ibv_ID_number, "11010519491231002X");
        press(add, R.id.common_ok);
        assertTrue(until(add::isFinishing));
        // Adding finishes the form and starts the card list.
        Activity list = SignedIn.next();
        assertTrue(until(() -> find(laidOut(list), "中国工商银行") != null));
        assertTrue(onScreen(find(list, "中国工商银行")));
        BankCard card = ApiFactory.getAccountApi().getUserBankCards().blockingFirst().getData().get(0);
        assertEquals("6222020200112233446", card.getBankCardNo());
        assertEquals("中国工商银行", card.getBankName());

        // The amend page reads its card from the "dataBean" extra; the id comes from the stored
        // card, so the amendment targets that card.
        MyBankModel model = new MyBankModel();
        model.setId(String.valueOf(card.getId()));
        model.setPhone("13800138000");
        model.setBankCardNo("6222020200112233446");
        model.setCardName("张三");
        model.setOpeningBank("北京市");
        model.setIdCardNo("11010519491231002X");
        Activity amend = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), AmendBankCardActivity.class)
                .putExtra("dataBean", model));
        laidOut(amend);
        // Only the number changes, and the stored card's number must follow.
        type(amend, R.id.ibv_bank_card_number, "6222020200998877662");
        press(amend, R.id.common_ok);
        assertTrue(until(amend::isFinishing));
        assertEquals("6222020200998877662",
                ApiFactory.getAccountApi().getUserBankCards().blockingFirst().getData().get(0).getBankCardNo());
    }
}
