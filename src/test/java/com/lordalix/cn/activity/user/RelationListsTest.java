package com.lordalix.cn.activity.user;

import static com.lordalix.cn.Frames.items;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static com.lordalix.cn.SignedIn.find;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.lordalix.cn.callback.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * My relations, each list from the server: fans and follows (one tab each), friends (both ways),
 * whom I blacklisted, and who visited my home page (from the Mine tab).
 */
@RunWith(RobolectricTestRunner.class)
public class RelationListsTest {

    private static final BackendServer server = BackendServer.shared();

    private static Activity open(Class<? extends Activity> type) {
        return SignedIn.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void fansFollowsFriendsBlacklistAndVisitorsShowTheirUsers() {
        String fan = SignedIn.user("粉丝甲");
        String idol = SignedIn.user("偶像乙");
        String friend = SignedIn.user("好友丙");
        String me = SignedIn.user("我");
        server.backend().dynamics.follow(fan, me);
        server.backend().dynamics.follow(me, idol);
        server.backend().dynamics.follow(me, friend);
        server.backend().dynamics.follow(friend, me);
        SignedIn.again(fan);
        ApiFactory.getAccountApi().getUserInfo(me).blockingFirst();
        SignedIn.again(me);
        ApiFactory.getAccountApi().addToBlacklist(idol).blockingFirst();

        Activity relations = open(FansFollowActivity.class);
        TabLayout tabs = relations.findViewById(R.id.tab_layout);
        assertTrue(until(() -> "粉丝 2".contentEquals(tabs.getTabAt(0).getText())
                && "关注 2".contentEquals(tabs.getTabAt(1).getText())));

        Activity friends = open(FriendActivity.class);
        assertTrue(until(() -> items(friends.getWindow().getDecorView()) == 1));

        Activity blacklist = open(BlackListActivity.class);
        assertTrue(until(() -> items(blacklist.getWindow().getDecorView()) == 1));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineTabFragment()).commitNow();
        tap(host.findViewById(R.id.ll_visitors));
        Activity visitors = SignedIn.next();
        assertTrue(until(() -> find(laidOut(visitors), "粉丝甲") != null));
    }
}
