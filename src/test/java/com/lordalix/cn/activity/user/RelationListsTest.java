package com.lordalix.cn.activity.user;

import static com.lordalix.cn.Frames.items;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static com.lordalix.cn.SignedIn.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.Screens;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.lordalix.cn.callback.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * My relations, each list from the server: fans (one followed back from its row) and follows (one
 * tab each), friends (both ways), whom I blacklisted (removed again from its list), and who visited
 * my home page; the Mine tab counts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelationListsTest {

    private static final BackendServer server = BackendServer.shared();

    private static Activity open(Class<? extends Activity> type) {
        // Every page is opened by class with no extras, so each one loads its list from the server
        // for the signed-in user.
        return SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Whether the toggle shows the worded picture (its word is in the art, the view has none). */
    private static boolean shows(CheckedTextView toggle, int picture) {
        // The expected picture's bitmap is loaded from the toggle's own context so it compares
        // like with like.
        Bitmap word = ((BitmapDrawable) toggle.getContext().getDrawable(picture)).getBitmap();
        // getCurrent takes the layer of the background's state list for the toggle's current
        // state, and sameAs compares pixels, so a checked toggle showing the unchecked art fails;
        // the text must also be empty.
        return onScreen(toggle) && toggle.getText().length() == 0
                && ((BitmapDrawable) toggle.getBackground().getCurrent()).getBitmap().sameAs(word);
    }

    @Test
    public void fansFollowsFriendsBlacklistAndVisitorsShowTheirUsers() throws Exception {
        String fan = SignedIn.user("粉丝甲");
        String idol = SignedIn.user("偶像乙");
        String friend = SignedIn.user("好友丙");
        String me = SignedIn.user("我");
        server.backend().dynamics.follow(fan, me);
        server.backend().dynamics.follow(me, idol);
        server.backend().dynamics.follow(me, friend);
        server.backend().dynamics.follow(friend, me);
        SignedIn.again(fan);
        // Fetching my profile while signed in as 粉丝甲 is what makes the fan a visitor, so the Mine
        // tab later counts one visitor.
        ApiFactory.getAccountApi().getUserInfo(me).blockingFirst();
        SignedIn.again(me);
        // Made as 我 after SignedIn.again, so the blacklist entry belongs to me and 偶像乙 shows on my
        // blacklist page.
        ApiFactory.getAccountApi().addToBlacklist(idol).blockingFirst();

        Activity relations = open(FansFollowActivity.class);
        TabLayout tabs = relations.findViewById(R.id.tab_layout);
        // Fans are 粉丝甲 and 好友丙, and follows are 偶像乙 and 好友丙; both tab titles carry a count of 2.
        assertTrue(until(() -> "粉丝 2".contentEquals(tabs.getTabAt(0).getText())
                && "关注 2".contentEquals(tabs.getTabAt(1).getText())));

        assertTrue(until(() -> find(laidOut(relations), "粉丝甲") != null));
        assertTrue(onScreen(find(relations, "粉丝甲")));
        // following a fan back from their row checks its button
        View row = find(relations, "粉丝甲");
        // Climbs from the name's text view to the direct child of the RecyclerView, so the follow
        // button is looked up within that row only.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        CheckedTextView followBack = row.findViewById(R.id.tv_remove);
        assertTrue(onScreen(followBack));
        assertFalse(followBack.isChecked());
        assertTrue(shows(followBack, R.mipmap.ic_visitor_follow));
        tap(followBack);
        assertTrue(until(followBack::isChecked));
        // The layout pass is needed so the toggle's drawn state matches its new checked state
        // before the bitmap check.
        laidOut(relations);
        assertTrue(shows(followBack, R.mipmap.ic_visitor_followed));
        // The screenshot is saved for viewing; the test asserts nothing about the file.
        Screens.writePng(Screens.render(relations.getWindow().getDecorView()), "fans-followed-back.png");
        assertTrue(server.backend().dynamics.isFollowing(me, fan));

        Activity friends = open(FriendActivity.class);
        assertTrue(until(() -> find(laidOut(friends), "私聊") != null));
        assertTrue(onScreen(find(friends, "私聊")));

        Activity blacklist = open(BlackListActivity.class);
        // Exactly one item, 偶像乙, must show on the blacklist before its remove button is tapped.
        assertTrue(until(() -> items(blacklist.getWindow().getDecorView()) == 1));
        assertTrue(onScreen(find(laidOut(blacklist), "移除")));
        tap(find(laidOut(blacklist), "移除"));
        assertTrue(until(() -> find(laidOut(blacklist), "偶像乙") == null));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The Mine tab is hosted in a bare FragmentActivity, and commitNow attaches it at once so
        // its count views exist for the poll below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineTabFragment()).commitNow();
        // follows: 偶像乙, 好友丙, 粉丝甲; fans: 粉丝甲, 好友丙; friends: 好友丙, 粉丝甲; visitors: 粉丝甲
        assertTrue(until(() -> "3".contentEquals(((TextView) host.findViewById(R.id.tv_count_follow)).getText())
                && "2".contentEquals(((TextView) host.findViewById(R.id.tv_count_fans)).getText())
                && "2".contentEquals(((TextView) host.findViewById(R.id.tv_friend)).getText())
                && "1".contentEquals(((TextView) host.findViewById(R.id.tv_count_visitors)).getText())));
        // The visitors row opens the visitors page, which SignedIn.next picks up as the started
        // activity.
        tap(host.findViewById(R.id.ll_visitors));
        Activity visitors = SignedIn.next();
        assertTrue(until(() -> find(laidOut(visitors), "粉丝甲") != null));
        assertTrue(onScreen(find(visitors, "粉丝甲")));
        // the visitor, followed back above, reads 已关注 and 关注 once unfollowed from the row
        CheckedTextView follow = visitors.findViewById(R.id.tv_focus_chat);
        assertTrue(shows(follow, R.mipmap.ic_visitor_followed));
        Screens.writePng(Screens.render(visitors.getWindow().getDecorView()), "visitors-followed.png");
        tap(follow);
        assertTrue(until(() -> !follow.isChecked()));
        laidOut(visitors);
        assertTrue(shows(follow, R.mipmap.ic_visitor_follow));
        // After the unfollow, the backend must no longer have me following the fan, so the
        // toggle's change was sent to the server.
        assertFalse(server.backend().dynamics.isFollowing(me, fan));
    }
}
