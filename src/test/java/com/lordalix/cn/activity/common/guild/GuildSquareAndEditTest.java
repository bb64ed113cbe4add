/*
 * Checks the guild square and the president's edit pages against the shared backend. One test
 * hosts the Mine tab in a bare FragmentActivity, opens the square from it and walks from a listed
 * guild to its detail. The others build a running guild with runningGuild, open the management
 * page by router and tap through to the info, edit and notice pages. The edit test keeps a detail
 * page open from before the edit, then expects both it and the info page to show the new name, so
 * pages already open must pick up the change.
 */
package com.lordalix.cn.activity.common.guild;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.SignedIn.next;
import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrera.idol.base.BaseTitleActivity;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.guild.model.GuildInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/**
 * The guild square opened from the Mine tab by a user without a guild, leading to a guild's
 * detail; and the president editing the guild's name, introduction and cover from its info page
 * (management 40, info 48, edit 36), and writing the guild's notice (38).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class GuildSquareAndEditTest {

    /**
     * One backend shared by every test, read and changed directly by the tests.
     */
    private static final BackendServer server = BackendServer.shared();

    /**
     * Resets AppUtils' click throttle so consecutive taps in a test each count.
     */
    private static void tap(View view) {
        AppUtils.resetThrottle();
        Frames.tap(view);
    }

    /** A guild of the signed-in president that the platform has let run; its id. */
    private static int runningGuild(String president, String name) {
        // Creates the guild as the signed-in president; the backend then holds its id on his
        // record.
        ApiFactory.getAccountApi().addGuild(name, "", "一起聊天").blockingFirst();
        String guildId = server.backend().user(president).getString("guildId");
        // Passes the review so the guild runs and is listed.
        server.backend().community.reviewGuild(guildId, true, "");
        return Integer.parseInt(guildId);
    }

    /**
     * Reads a TextView's text as a String; throws ClassCastException if the id names another kind
     * of view.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserWithoutAGuildOpensAGuildFromTheSquare() {
        int guildId = runningGuild(SignedIn.user("会长"), "晴空公会");
        // Signs in a second user without a guild, so the Mine tab is seen by a non-member.
        SignedIn.user("路人");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineTabFragment()).commitNow();
        // The user's nickname appearing marks the tab as loaded.
        assertTrue(waitFor(() -> find(host, "路人") != null));
        tap(host.findViewById(R.id.item_guild));
        assertTrue(waitFor(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null));
        Activity square = next();

        // The square must list the guild created above before anything is checked.
        assertTrue(Frames.until(() -> find(Frames.laidOut(square), "晴空公会") != null));
        // the page's white title stands on a dark top bar
        TextView title = (TextView) find(square, "公会广场");
        assertTrue(Frames.onScreen(title));
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        Drawable bar = ((BaseTitleActivity) square).getTopBar().getBackground();
        // The bar must be a ColorDrawable with luminance under 0.2 (black is 0, white is 1); any
        // other background fails.
        assertTrue(bar instanceof ColorDrawable && Color.luminance(((ColorDrawable) bar).getColor()) < 0.2f);
        View podium = find(square, "晴空公会");
        // Walks up from the name's TextView to the podium_linear container that takes the tap; if
        // no ancestor had that id, the walk would reach the window root and the cast would throw.
        while (podium.getId() != R.id.podium_linear) {
            podium = (View) podium.getParent();
        }
        assertTrue(Frames.onScreen(podium));
        tap(podium);
        Activity detail = next();
        assertEquals(GuildDetailActivity.class, detail.getClass());
        assertTrue(waitFor(() -> "晴空公会".equals(text(detail, R.id.guild_name))));
        // The detail must carry the created guild's id; a missing extra reads as 0 and fails.
        assertEquals(guildId, detail.getIntent().getIntExtra("guildId", 0));
    }

    @Test
    public void thePresidentEditsTheGuildsNameIntroductionAndCover() throws Exception {
        int guildId = runningGuild(SignedIn.user("会长"), "旧名公会");
        // the guild's detail page, open as the square opens it, shows the new name after the edit
        Activity detail = Robolectric.buildActivity(GuildDetailActivity.class, new android.content.Intent()
                .putExtra("guildId", guildId)).setup().get();
        assertTrue(waitFor(() -> "旧名公会".equals(text(detail, R.id.guild_name))));
        RouterBaseManager.navigateByPathWithObject("公会管理", 40, Payload.ofCodeAndPriority(3, guildId));
        Activity manage = next();
        // The management page is loaded once it shows the old name.
        assertTrue(waitFor(() -> "旧名公会".equals(text(manage, R.id.guild_home_name))));
        assertTrue(Frames.onScreen(Frames.laidOut(manage).findViewById(R.id.top_view_cl)));
        // top_view_cl opens the guild's info page.
        tap(manage.findViewById(R.id.top_view_cl));
        Activity info = next();
        assertTrue(waitFor(() -> "旧名公会".equals(text(info, R.id.guide_name))));

        assertTrue(Frames.onScreen(find(Frames.laidOut(info), "编辑")));
        tap(find(info, "编辑"));
        Activity edit = next();
        Frames.laidOut(edit);
        for (int id : new int[]{R.id.bg_pic_cover, R.id.tv_save}) {
            assertTrue(Frames.onScreen(edit.findViewById(id)));
        }
        assertTrue(Frames.onScreen(edit.findViewById(R.id.room_name).findViewById(R.id.et_input)));
        assertTrue(Frames.onScreen(edit.findViewById(R.id.guild_introduce).findViewById(R.id.et_input)));
        ((EditText) edit.findViewById(R.id.room_name).findViewById(R.id.et_input)).setText("新名公会");
        ((EditText) edit.findViewById(R.id.guild_introduce).findViewById(R.id.et_input)).setText("夜里唱歌");
        // The cover tap opens the bottom_list_dialog, where 相册 is chosen.
        tap(edit.findViewById(R.id.bg_pic_cover));
        View album = find(SignedIn.dialog((FragmentActivity) edit, "bottom_list_dialog"), "相册");
        // The dialog has its own window, so its root is laid out before onScreen is judged.
        Frames.laidOut(album.getRootView());
        assertTrue(Frames.onScreen(album));
        tap(album);
        // The album tap starts the picker for a result; the test answers it with a picture written
        // to the cache dir, wrapped by PictureSelector.putIntentResult in the picker's result
        // format.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        LocalMedia cover = SignedIn.picture(edit.getCacheDir(), "cover.png");
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(cover))));
        tap(edit.findViewById(R.id.tv_save));

        assertTrue(waitFor(edit::isFinishing));
        GuildInfo saved = ApiFactory.getAccountApi().getGuildInfo(guildId).blockingFirst().getData();
        assertEquals("新名公会", saved.getName());
        assertEquals("夜里唱歌", saved.getIntroduction());
        // The icon must end with a key the backend stored less its "/media/" prefix: a key
        // "/media/abc.png" gives "abc.png", which the icon's end must match; the icon is the
        // failure message.
        String icon = String.valueOf(saved.getIcon());
        assertTrue(icon, server.backend().objects.keySet().stream()
                .anyMatch(path -> icon.endsWith(path.substring("/media/".length()))));
        // Both pages opened before the edit must show the new name.
        assertTrue(waitFor(() -> "新名公会".equals(text(info, R.id.guide_name))));
        assertTrue(waitFor(() -> "新名公会".equals(text(detail, R.id.guild_name))));
    }

    @Test
    public void thePresidentWritesANoticeAndConfirms() {
        int guildId = runningGuild(SignedIn.user("会长"), "公告公会");
        RouterBaseManager.navigateByPathWithObject("公会管理", 40, Payload.ofCodeAndPriority(3, guildId));
        Activity manage = next();
        assertTrue(Frames.until(() -> Frames.onScreen(Frames.laidOut(manage).findViewById(R.id.guild_notice_ll))));
        tap(manage.findViewById(R.id.guild_notice_ll));
        Activity notice = next();
        Frames.laidOut(notice);
        EditText box = notice.findViewById(R.id.edit_box_view).findViewById(R.id.et_input);
        View confirm = notice.findViewById(R.id.btn_confirm);
        assertTrue(Frames.onScreen(box));
        assertTrue(Frames.onScreen(confirm));
        // The guild is new, so this is its first notice.
        box.setText("周五晚上八点开会");
        tap(confirm); // threw a NullPointerException: there was no earlier notice to compare with
        // Confirming leaves the typed notice in the box.
        assertEquals("周五晚上八点开会", box.getText().toString());
    }
}
