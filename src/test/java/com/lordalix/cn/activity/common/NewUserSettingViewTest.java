/*
 * Signs up a brand-new phone number through the real account API and opens the first-profile page
 * (512) with that phone as its tag. It checks that every control is on screen and that the form
 * spans most of the width. It then checks that the suggested nickname follows the chosen gender.
 * After a nickname and the picker's default birthday are entered, the entry button must save all
 * three fields on the server, start the main screen and finish the page.
 */
package com.lordalix.cn.activity.common;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.InputBoxView1;
import com.lordalix.cn.App;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.MainActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.db.model.BaseInfoModel;
import com.lordalix.cn.user.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The first-profile page (512) a new user is sent to after signing up: gender, nickname and
 * birthday are saved on the server, and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserSettingViewTest {

    @Test
    public void aNewUserSavesNicknameGenderAndBirthday() {
        BackendServer server = BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        ((App) app).baseInit();
        SignedIn.routeFromThisApp();
        DbHelper.clearAllData(true);
        DbHelper.getRealm().executeTransaction(realm -> realm.delete(BaseInfoModel.class)); // a fresh install
        // Fills the local base info from the server's reply, so the page finds it just as it would
        // after a real start.
        DbHelper.insertBaseInfoModel(ApiFactory.getUserApi().getUserBaseInfo("1.0.5", 2, 0).blockingFirst().getData());
        // Builds an 11-digit number whose last four digits come from the clock, zero-padded; for
        // example, a remainder of 42 gives 13920000042. A fresh number is what makes isNewUser
        // true below.
        String phone = "1392000" + String.format("%04d", System.nanoTime() % 10000);
        ApiFactory.getAccountApi().sendMobileCode(phone).blockingFirst();
        // The code comes from the backend's record of what it sent to that phone, so the sign-in
        // needs no SMS.
        LoginModel login = ApiFactory.getAccountApi()
                .loginWithPhone(phone, server.backend().smsCode(phone), "app", "server").blockingFirst().getData();
        assertTrue(login.isNewUser());
        // Saves the token with a "bearer " prefix, the form in which it is kept locally.
        login.setAccess_token("bearer " + login.getAccess_token());
        DbHelper.saveObjectSilently(login);

        RouterBaseManager.navigateByPathWithObject("", 512, Payload.ofTag(login.getPhone()));
        FragmentActivity page = (FragmentActivity) SignedIn.next();
        InputBoxView1 nickname = page.findViewById(R.id.ibv_nick_name);
        // The form takes the screen's width, each control seen.
        Frames.laidOut(page);
        // Each control, both gender tiles and the entry button included, must lie on the 360x640dp
        // screen.
        for (int id : new int[]{R.id.rl_boy, R.id.rl_girl, R.id.ibv_nick_name, R.id.ibv_birthday, R.id.cbt_entry}) {
            assertTrue(Frames.onScreen(page.findViewById(id)));
        }
        // At xhdpi the 360dp screen is 720px wide, so the nickname box must be wider than 540px.
        assertTrue(nickname.getWidth() > page.getWindow().getDecorView().getWidth() * 3 / 4);
        // With no gender tapped, the suggestion starts with 美丸; tapping the boy tile switches it
        // to 酷丸.
        assertTrue(nickname.getContent().startsWith("美丸"));
        Frames.tap(page.findViewById(R.id.rl_boy));
        assertTrue(nickname.getContent().startsWith("酷丸"));
        // The other gender's word reads on its grey tile (shape_round_gray_money).
        assertTrue(Frames.readable(page.findViewById(R.id.iv_girl)));
        nickname.setText("小明");
        page.findViewById(R.id.ibv_birthday).performClick();
        // Confirms the date dialog without changing it, so the birthday is the picker's default
        // date.
        SignedIn.dialog(page, "date_dialog").findViewById(com.sysavia.common_lib.R.id.picker_confirm).performClick();
        String birthday = ((InputBoxView1) page.findViewById(R.id.ibv_birthday)).getContent();
        // Passes the birthday text as the failure message, so a wrong format shows what was read.
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));

        Frames.tap(page.findViewById(R.id.cbt_entry));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = server.backend().user(login.getUserId());
        assertEquals("小明", user.getString("nickname"));
        // The boy tile was tapped, and the server stores that choice as sex 1.
        assertEquals(1, user.getIntValue("sex"));
        assertEquals(birthday, user.getString("birthday"));
        assertTrue(page.isFinishing());
    }
}
