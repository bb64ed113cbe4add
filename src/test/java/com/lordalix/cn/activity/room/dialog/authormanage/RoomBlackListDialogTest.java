package com.lordalix.cn.activity.room.dialog.authormanage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.view.SearchView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.room.dialog.InRoom;
import com.lordalix.cn.dialog.AddBlackListDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.RoomCore;
import backend.RoomFeatures;

/** 黑名单 in the owner's room menu: the owner finds a user by their number and blacklists them, then takes them off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured and drawn as seen
public class RoomBlackListDialogTest {

    @After
    public void leaveTheRoom() {
        InRoom.leave();
    }

    @Test
    public void theOwnerBlacklistsAUserByNumberAndTakesThemOff() {
        JSONObject owner = InRoom.signedIn("owner", 0);
        String roomId = RoomCore.openRoom(InRoom.backend, owner.getString("userId"), "mine");
        JSONObject pest = InRoom.other("pest");
        FragmentActivity activity = InRoom.enter(roomId);

        InRoom.room().showPermission(); // the room's menu, its 管理 page
        InRoom.tap(activity, "黑名单");
        View list = InRoom.shown(activity, "black_list_dialog", RoomBlackListDialog.class).getView();
        InRoom.tap(activity, "添加");
        View add = InRoom.shown(activity, "black_search_dialog", AddBlackListDialog.class).getView();
        ((SearchView) add.findViewById(R.id.search_view)).getEditText().setText(pest.getString("number"));
        // The typed number reads on the search box; 搜索 shows whole: its word fits inside its padding and the button.
        assertTrue(Frames.readable(((SearchView) add.findViewById(R.id.search_view)).getEditText()));
        TextView search = (TextView) SignedIn.find(Frames.laidOut(add.getRootView()).findViewById(R.id.common_search), "搜索");
        assertTrue(Frames.onScreen(search) && Frames.readable(search) && search.getBottom() <= ((View) search.getParent()).getHeight()
                && search.getHeight() - search.getTotalPaddingTop() - search.getTotalPaddingBottom() >= search.getLayout().getHeight());
        add.findViewById(R.id.common_search).performClick();
        InRoom.until(() -> InRoom.shows(add, "pest"));
        InRoom.tap(activity, "拉黑");
        InRoom.tap(activity, "1小时");
        InRoom.until(() -> !rows(list, "pest").isEmpty());
        assertTrue(RoomFeatures.isBanned(InRoom.backend, roomId, pest.getString("userId")));
        // 搜索 and the row's end time read on the list's dark ground.
        TextView endTime = ((View) rows(list, "pest").get(0).getParent().getParent()).findViewById(R.id.tv_ban_time);
        assertTrue(Frames.onScreen(endTime) && Frames.readable(endTime));
        assertTrue(Frames.readable(list.findViewById(R.id.tv_search)));

        ((View) rows(list, "pest").get(0).getParent().getParent().getParent()).performClick();
        InRoom.tap(activity, "确认");
        InRoom.until(() -> rows(list, "pest").isEmpty());
        assertFalse(RoomFeatures.isBanned(InRoom.backend, roomId, pest.getString("userId")));
    }

    /** The names in the blacklist that read name. */
    private static List<TextView> rows(View list, String name) {
        return InRoom.find(list, TextView.class, t -> t.getId() == R.id.user_name && t.isShown() && name.contentEquals(t.getText()));
    }
}
