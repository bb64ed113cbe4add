package com.lordalix.cn.activity;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.view.InputBoxView1;
import com.ixrivex.common_data.view.image.MImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.activity.main.page.MineTabFragment;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Editing my profile: a picked avatar goes up to the stand-in's object store and, with a new
 * nickname, reaches my profile; the Mine tab then shows the new nickname.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChangeMeansActivityTest {

    private static final BackendServer server = BackendServer.shared();

    @Test
    public void aNewAvatarAndNicknameAreSavedAndShownOnTheMineTab() throws Exception {
        String me = SignedIn.user("旧名字");
        ChangeMeansActivity edit = (ChangeMeansActivity) SignedIn.open(
                new Intent(RuntimeEnvironment.getApplication(), ChangeMeansActivity.class));
        InputBoxView1 nickname = edit.findViewById(R.id.ibv_nickname);
        assertTrue(until(() -> "旧名字".equals(nickname.getContent())));
        assertTrue("the nickname can be changed", nickname.getEditText().isFocusableInTouchMode());

        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        ((MImageView) edit.findViewById(R.id.riv_head)).setLocalMedia(media);
        nickname.setText("新名字");
        laidOut(edit);
        assertTrue(onScreen(nickname));
        assertTrue(onScreen(edit.findViewById(R.id.riv_head)));
        assertTrue(onScreen(edit.findViewById(R.id.tv_save)));
        tap(edit.findViewById(R.id.tv_save));

        assertTrue(until(edit::isFinishing));
        assertEquals("新名字", server.backend().user(me).getString("nickname"));
        String avatar = server.backend().user(me).getString("avator");
        assertTrue(avatar, avatar.contains("1001/"));
        assertEquals(1, server.backend().objects.keySet().stream().filter(k -> k.contains("1001/")
                && avatar.endsWith(k.substring(k.indexOf("1001/")))).count());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineTabFragment()).commitNow();
        assertTrue(until(() -> find(laidOut(host), "新名字") != null));
    }
}
