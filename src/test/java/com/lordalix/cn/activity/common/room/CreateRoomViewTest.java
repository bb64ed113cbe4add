package com.lordalix.cn.activity.common.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.view.EditBoxView;
import com.ixrivex.common_data.view.InputBoxView;
import com.ixrivex.common_data.view.image.CheckImage1View;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.dialog.SetCheckPwdDialog;
import com.lordalix.cn.room.model.RecordPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.RoomCore;

/** Room settings as owner: the settings page (page 5 of CommonActivity) renames the room, writes its notice and picks its background, which the room shows; the lock sets a password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateRoomViewTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theOwnerSavesANewTitleAndNotice() throws Exception {
        JSONObject owner = InRoom.signedIn("owner", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, owner.getString("userId"), "old title");
        FragmentActivity room = InRoom.enter(roomId);

        // What the room menu's 房间设置 entry does for the owner (RoomTopMoreDialog).
        RouterBaseManager.navigateByPathWithObject("房间设置", 5, InRoom.room().getHomeInfo());
        Activity page = SignedIn.next();
        View root = page.getWindow().getDecorView();
        InRoom.until(() -> !InRoom.find(root, CheckImage1View.class, v -> v.getModel() instanceof RecordPage.HomeItem).isEmpty());
        Frames.laidOut(page);
        assertTrue(Frames.onScreen(SignedIn.find(root, "房间类型")));
        assertTrue(Frames.onScreen(SignedIn.find(root, "房间模板")));
        InRoom.find(root, CheckImage1View.class, v -> v.getModel() instanceof RecordPage.HomeItem).get(0).performClick();
        ((InputBoxView) root.findViewById(R.id.input_home_name)).getEditText().setText("new title");
        ((EditBoxView) root.findViewById(R.id.edit_box_view)).setContent("welcome, be kind");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        root.findViewById(R.id.tv_save).performClick();

        InRoom.until(page::isFinishing);
        // The open room hears of the change ("home106") and shows its new title.
        InRoom.until(() -> InRoom.shows(room, "new title"));
        // ... and its chosen background: the stand-in's first picture of the template, one dark purple.
        ImageView background = room.findViewById(R.id.iv_room_bg);
        InRoom.until(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF2E1A47);
        Screens.writePng(Screens.render(Frames.laidOut(room)), "room_background.png");
        // The owner's 房间上锁 entry (the room menu's 设置 page) starts unlocked in a room without a password:
        // its first tap asks for a four-digit password.
        Frames.tap(room.findViewById(R.id.iv_more));
        InRoom.tap(room, "设置");
        InRoom.tap(room, "房间上锁");
        EditText password = InRoom.shown(room, "room_lock_dialog", SetCheckPwdDialog.class).getView().findViewById(R.id.et_pwd);
        password.setText("1234");
        InRoom.tap(room, "确定");
        InRoom.until(() -> InRoom.fragment(room, "room_lock_dialog") == null);
        JSONObject join = new JSONObject();
        join.put("homeId", roomId);
        JSONObject home = JSON.parseObject(InRoom.backend.handle("home/home/joinHome", join, InRoom.tokenOf(InRoom.other("guest"))).body)
                .getJSONObject("data").getJSONObject("homeInfo");
        assertEquals("new title", home.getString("homeName"));
        assertEquals("welcome, be kind", home.getString("homeDesc"));
        assertEquals(101, home.getIntValue("homeImgId")); // the first background of the room's template (1)
        assertTrue(home.getBooleanValue("isPwd"));
    }
}
