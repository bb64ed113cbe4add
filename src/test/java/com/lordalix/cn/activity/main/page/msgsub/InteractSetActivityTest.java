/*
 * Robolectric tests of the interaction settings screen, run against the shared in-process backend
 * with a signed-in user. openSettings builds the page and waits until the like switch shows the
 * server's value, and both tests start from it. One test flips that switch and polls until both
 * the server and the locally stored wallet show the saved values. The other taps the
 * clear-chat-records row twice: once with no chats, expecting only a toast, then after saving two
 * chats locally, expecting the delete screen, where select-all, clear and the dialog's confirm
 * empty the contact list.
 */
package com.lordalix.cn.activity.main.page.msgsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.im.LocalChatMessage;
import com.lordalix.cn.user.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import backend.BackendServer;

/**
 * The messages tab's interaction settings: a switch is saved on the server and in the local copy;
 * clearing chat records opens the delete screen only when there are chats, and there 全选 picks
 * them all and they go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractSetActivityTest {

    /**
     * One backend instance for the process, so what a test stores stays visible to later tests in
     * the same JVM.
     */
    private static final BackendServer server = BackendServer.shared();

    /**
     * Runs before each test, so every test has a signed-in user; the returned id is not kept.
     */
    @Before
    public void signIn() {
        SignedIn.user("Fay");
    }

    /**
     * Asks the server through the app's own API client and blocks for the first reply, so the
     * check sees saved state rather than what the page shows.
     */
    private static int serverLike() {
        return ApiFactory.getApiService().getMessageInfo().blockingFirst().getData().getLike();
    }

    /**
     * Waiting for the switch to turn checked means the server's settings have been applied, so a
     * later click acts on loaded values and not on the layout's initial state.
     */
    private static InteractSetActivity openSettings() throws InterruptedException {
        InteractSetActivity page = Robolectric.buildActivity(InteractSetActivity.class).setup().get();
        SwitchCompat like = page.findViewById(R.id.switch_like);
        assertTrue("the server's settings are shown", Frames.until(like::isChecked));
        return page;
    }

    @Test
    public void aSwitchIsSavedOnTheServer() throws Exception {
        InteractSetActivity page = openSettings();
        Frames.laidOut(page);
        assertTrue("the switch is seen", Frames.onScreen(page.findViewById(R.id.switch_like)));

        // The switch starts on, so this click turns like off.
        page.findViewById(R.id.switch_like).performClick();

        // Saving is asynchronous, so the server is polled until like reads 0.
        assertTrue(Frames.until(() -> serverLike() == 0));
        // once saved, the local copy takes the page's stranger switch (on, as the server had it)
        assertTrue(Frames.until(() -> DbHelper.getMyWallet().getStranger() == 1));
    }

    @Test
    public void chatRecordsAreClearedOnlyWhereThereAreAny() throws Exception {
        InteractSetActivity page = openSettings();
        page.findViewById(R.id.cl_cache).performClick();
        // Runs the queued main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有多余的聊天记录", SignedIn.toast());

        // Two chats owned by the signed-in user, each with a session id of the form other_owner,
        // e.g. 4242_ plus the user id; saved straight to the local database.
        for (String other : new String[]{"4242", "4343"}) {
            LocalChatMessage chat = new LocalChatMessage();
            chat.setOwnerId(DbHelper.getUserId2());
            chat.setOtherId(other);
            chat.setSessionId(other + "_" + DbHelper.getUserId2());
            chat.setContent("old talk");
            chat.setTimeStamp(System.currentTimeMillis());
            DbHelper.saveObjectSilently(chat);
        }
        assertTrue("the row is seen", Frames.onScreen(Frames.laidOut(page).findViewById(R.id.cl_cache)));
        page.findViewById(R.id.cl_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is only recorded, so its intent is read here and built by hand
        // below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeleteMsgRecordActivity.class.getName(), next.getComponent().getClassName());

        DeleteMsgRecordActivity delete = Robolectric.buildActivity(DeleteMsgRecordActivity.class, next).setup().get();
        assertTrue("the records are seen", Frames.onScreen(SignedIn.find(Frames.laidOut(delete), "old talk")));
        View selectAll = SignedIn.find(delete, "全选");
        assertTrue("全选 is seen", Frames.onScreen(selectAll));
        selectAll.performClick();
        assertTrue("清除 is seen", Frames.onScreen(SignedIn.find(Frames.laidOut(delete), "清除")));
        SignedIn.find(delete, "清除").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a dialog fragment on the delete screen; its confirm button is tapped
        // wherever it is found.
        for (Fragment fragment : delete.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialogFragment) {
                fragment.getView().findViewById(R.id.tv_confirm).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // No normal contacts remain once both chats are cleared.
        assertEquals(0, DbHelper.findNormalContacts().size());
        assertEquals("操作完成", SignedIn.toast());
    }
}
