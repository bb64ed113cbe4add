package com.lordalix.cn.activity.assets;

import static com.lordalix.cn.SignedIn.toast;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

/**
 * Bank cards for withdrawals: one is added (a wrong ID number is refused first), then amended.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private static void type(Activity page, int box, String text) {
        ((InputBoxView1) page.findViewById(box)).getEditText().setText(text);
    }

    @Test
    public void aCardIsAddedOnlyWithAValidIdNumberAndThenAmended() {
        SignedIn.user("我");
        Activity add = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class));
        type(add, R.id.ibv_name, "张三");
        type(add, R.id.ibv_bank_card_number, "6222020200112233445");
        type(add, R.id.ibv_bank_card_phone, "13800138000");
        type(add, R.id.ibv_bank_card_site, "北京市");
        type(add, R.id.ibv_arrd, "中关村支行");
        type(add, R.id.ibv_ID_number, "110105194912310021");
        add.findViewById(R.id.common_ok).performClick();
        assertEquals("请输入正确的身份证号", toast());
        assertTrue(ApiFactory.getAccountApi().getUserBankCards().blockingFirst().getData().isEmpty());

        type(add, R.id.ibv_ID_number, "11010519491231002X");
        add.findViewById(R.id.common_ok).performClick();
        assertTrue(until(add::isFinishing));
        BankCard card = ApiFactory.getAccountApi().getUserBankCards().blockingFirst().getData().get(0);
        assertEquals("6222020200112233445", card.getBankCardNo());

        MyBankModel model = new MyBankModel();
        model.setId(String.valueOf(card.getId()));
        model.setPhone("13800138000");
        model.setBankCardNo("6222020200112233445");
        model.setCardName("张三");
        model.setOpeningBank("北京市");
        model.setIdCardNo("11010519491231002X");
        Activity amend = SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), AmendBankCardActivity.class)
                .putExtra("dataBean", model));
        type(amend, R.id.ibv_bank_card_number, "6222020200998877665");
        amend.findViewById(R.id.common_ok).performClick();
        assertTrue(until(amend::isFinishing));
        assertEquals("6222020200998877665",
                ApiFactory.getAccountApi().getUserBankCards().blockingFirst().getData().get(0).getBankCardNo());
    }
}
