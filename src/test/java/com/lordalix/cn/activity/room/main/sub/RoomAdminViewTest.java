/*
 * Checks search on the room's member page against the shared test backend. Two users join the
 * owner's room through the session API, and the owner is signed in again. The page is then placed
 * straight into a plain activity and loaded. A search for one nickname must leave only that
 * member.
 */
package com.lordalix.cn.activity.room.main.sub;

import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.until;
import static com.lordalix.cn.SignedIn.find;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lordalix.cn.SignedIn;
import com.lordalix.cn.callback.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import backend.RoomCore;

/**
 * The room's 管理员 member page (nothing in the app adds it to a pager, so it is opened directly):
 * a nickname typed into its search box and searched leaves only that member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomAdminViewTest {

    private static final BackendServer server = BackendServer.shared();

    @Test
    public void searchingANicknameLeavesThatMember() {
        String owner = SignedIn.user("房主");
        String room = RoomCore.openRoom(server.backend(), owner, "管理房");
        for (String name : new String[] {"小明", "小红"}) {
            SignedIn.user(name);
            // blockingFirst waits for each join while that user is signed in, so both users are
            // members before the page loads.
            ApiFactory.getSessionApi().joinHome(room).blockingFirst();
        }
        // The last sign-in was the second member, so the page would otherwise load as them and not
        // as the owner.
        SignedIn.again(owner);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomAdminView page = new RoomAdminView(host, 8, true, room);
        host.setContentView(page);
        page.loadData();
        // Each check lays the screen out before it looks for the two names.
        assertTrue(until(() -> find(laidOut(host), "小明") != null && find(host, "小红") != null));

        EditText search = page.searchView.getEditText();
        assertTrue(onScreen(search));
        search.setText("小明");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> find(laidOut(host), "小红") == null));
        // 小明 must still be in the page's own list, not only somewhere else on the screen.
        assertTrue(find(page.mListView, "小明") != null);
    }
}
