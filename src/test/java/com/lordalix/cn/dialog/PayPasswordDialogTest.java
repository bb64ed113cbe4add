/*
 * Signs in Bob and then Alice, connects Alice's message socket and opens her chat with Bob over
 * the main screen. Tapping the red packet entry then brings up the "rank_code" dialog, which asks
 * for a pay password to be set. The dialog must lie on screen and be readable over the chat. A
 * three-digit entry is rejected with a toast and "1234" is accepted. Finally the server, asked
 * through ApiFactory, reports that a password now exists.
 */
package com.lordalix.cn.dialog;

import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.press;
import static com.lordalix.cn.Frames.readable;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The pay password, asked for the first time a red packet is sent in a chat: four digits only,
 * then kept by the server; the dialog lies on a ground of its own over the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayPasswordDialogTest {

    /**
     * One server is shared by the whole class and by the helpers in SignedIn.
     */
    private static final BackendServer server = BackendServer.shared();

    @Test
    public void aFirstRedPacketSetsAFourDigitPayPassword() {
        String friend = SignedIn.user("Bob");
        // Alice signs in second; the socket login below uses the stored ws token together with her
        // phone number, so the stored session has to be hers.
        String me = SignedIn.user("Alice");
        // The chat runs over the main screen, with the message service signed in.
        ImHelper.login(DbHelper.getAccessTokenWs(), server.backend().user(me).getString("tel"), null);
        // The chat is opened only once the server sees her online.
        assertTrue(SignedIn.waitFor(() -> server.backend().isOnline(me)));
        SignedIn.main();
        P2PMessageActivity chat = (P2PMessageActivity) SignedIn.open(new Intent(RuntimeEnvironment.getApplication(),
                P2PMessageActivity.class).putExtra("account", friend).putExtra("name", "Bob"));
        tap(chat.findViewById(R.id.more_button));
        tap(chat.findViewById(R.id.ll_red_packet));
        // The dialog fragment is added after the tap has been handled, so it is polled for by its
        // tag.
        assertTrue(until(() -> chat.getSupportFragmentManager().findFragmentByTag("rank_code") != null));
        View set = SignedIn.dialog(chat, "rank_code");
        assertEquals("第一次使用需要设置密码", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());

        // The root is laid out first, so that onScreen and readable measure real positions on the
        // 360x640dp screen.
        laidOut(set.getRootView());
        assertTrue(onScreen(set.findViewById(R.id.et_phone)));
        assertTrue("the dialog has a ground of its own over the chat", readable(set.findViewById(R.id.tv_title)));
        ((EditText) set.findViewById(R.id.et_phone)).setText("123");
        press(set.findViewById(R.id.common_ok));
        assertEquals("密码只能为4位数字", SignedIn.toast());
        ((EditText) set.findViewById(R.id.et_phone)).setText("1234");
        press(set.findViewById(R.id.common_ok));
        // The success toast follows the server's reply, so it is polled for.
        assertTrue(until(() -> "设置成功".equals(SignedIn.toast())));
        JSONObject exists = ApiFactory.getApiService().ifExistsPassword().blockingFirst().getData();
        assertTrue(exists.getBooleanValue("isExtPassWord"));
    }
}
