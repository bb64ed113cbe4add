/*
 * Drives the profile editor through its own views under Robolectric, then reads the result back
 * from the shared test backend. Each test signs in a fresh user with SignedIn.user and opens the
 * editor for that user; it waits with until() for data loaded in the background before touching
 * views. The first test sets a local image and a new nickname, saves, checks the stored profile
 * and uploaded object, then checks that a Mine tab in a separate host activity shows the new name.
 * The second confirms a date from the picker dialog and saves it. The third covers both buttons of
 * the storage prompt and which permission is requested.
 */
package com.lordalix.cn.activity;

import static com.lordalix.cn.SignedIn.find;
import static com.lordalix.cn.Frames.laidOut;
import static com.lordalix.cn.Frames.onScreen;
import static com.lordalix.cn.Frames.press;
import static com.lordalix.cn.Frames.readable;
import static com.lordalix.cn.Frames.tap;
import static com.lordalix.cn.Frames.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.view.CommonButton;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Editing my profile: a picked avatar goes up to the stand-in's object store and, with a new
 * nickname, reaches my profile; the Mine tab then shows the new nickname. A picked birthday is read
 * and saved; the storage prompt before the avatar picker is answered by its worded buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeMeansActivityTest {

    /**
     * One backend process serves every test in the class, and its data outlives each test. That is
     * why each test creates its own user and reads only that user's record.
     */
    private static final BackendServer server = BackendServer.shared();

    @Test
    public void aNewAvatarAndNicknameAreSavedAndShownOnTheMineTab() throws Exception {
        // Creates a user with this nickname and signs in as that user; the returned id is used
        // below to read the stored record.
        String me = SignedIn.user("旧名字");
        ChangeMeansActivity edit = (ChangeMeansActivity) SignedIn.open(
                new Intent(RuntimeEnvironment.getApplication(), ChangeMeansActivity.class));
        InputBoxView1 nickname = edit.findViewById(R.id.ibv_nickname);
        // The box is filled only after the profile has loaded, so waiting for the old name makes
        // sure setText below is not overwritten by a late load.
        assertTrue(until(() -> "旧名字".equals(nickname.getContent())));
        assertTrue("the nickname can be changed", nickname.getEditText().isFocusableInTouchMode());

        // A small temporary file with a few bytes; the upload only needs a real, readable file at
        // the path handed to the view.
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // A LocalMedia pointing at the temp file through both path and real path, with an image
        // MIME type, is set on the avatar view as if the picker had returned it.
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setMimeType("image/png");
        ((MImageView) edit.findViewById(R.id.riv_head)).setLocalMedia(media);
        nickname.setText("新名字");
        // Laid out after the text change so that the onScreen checks see the current layout.
        laidOut(edit);
        assertTrue(onScreen(nickname));
        assertTrue(onScreen(edit.findViewById(R.id.riv_head)));
        assertTrue(onScreen(edit.findViewById(R.id.tv_save)));
        tap(edit.findViewById(R.id.tv_save));

        // Saving ends by finishing the editor, so waiting for that means the upload and the
        // profile request have completed.
        assertTrue(until(edit::isFinishing));
        assertEquals("新名字", server.backend().user(me).getString("nickname"));
        // The stored avatar key is spelled "avator" as the backend record has it.
        String avatar = server.backend().user(me).getString("avator");
        assertTrue(avatar, avatar.contains("1001/"));
        // Exactly one stored object key must match the avatar: the part of the key from "1001/" on
        // must end the avatar value. For a key "x/1001/a.png", that part is "1001/a.png", and an
        // avatar ".../1001/a.png" ends with it; a count of 0 or 2 fails.
        assertEquals(1, server.backend().objects.keySet().stream().filter(k -> k.contains("1001/")
                && avatar.endsWith(k.substring(k.indexOf("1001/")))).count());

        // A bare FragmentActivity hosts the Mine tab, so the tab is checked on its own, outside
        // the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait below
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineTabFragment()).commitNow();
        // The tab loads the profile itself; the new nickname can only come from the backend record
        // written by the save above.
        assertTrue(until(() -> find(laidOut(host), "新名字") != null));
    }

    @Test
    public void aPickedBirthdayIsReadAndSaved() {
        // A separate user, so the birthday read back below belongs only to this test.
        String me = SignedIn.user("生日");
        ChangeMeansActivity edit = (ChangeMeansActivity) SignedIn.open(
                new Intent(RuntimeEnvironment.getApplication(), ChangeMeansActivity.class));
        TextView birthday = edit.findViewById(R.id.ibv_birthday);
        // The click listener is attached only once the page has set itself up; pressing earlier
        // would open nothing.
        assertTrue(until(birthday::hasOnClickListeners));
        press(birthday);
        // Confirming without scrolling the picker takes whatever date it shows; the test checks
        // the format, not a particular day.
        press(SignedIn.dialog(edit, "date_dialog").findViewById(com.sysavia.common_lib.R.id.picker_confirm));
        String picked = birthday.getText().toString();
        // The date must be written as four digits, two digits and two digits joined by hyphens.
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue("the date stands out from its ground", readable(birthday));
        press(edit.findViewById(R.id.tv_save));
        assertTrue(until(edit::isFinishing));
        // The backend must store exactly the text the page showed, so display format and saved
        // format match.
        assertEquals(picked, server.backend().user(me).getString("birthday"));
    }

    @Test
    public void theStoragePromptIsAnsweredByItsButtons() {
        // The user's id is not needed here; the call only makes sure someone is signed in before
        // the editor opens.
        SignedIn.user("头像");
        ChangeMeansActivity edit = (ChangeMeansActivity) SignedIn.open(
                new Intent(RuntimeEnvironment.getApplication(), ChangeMeansActivity.class));
        // Tapping the avatar shows the prompt tagged "permission_dialog" before any picker opens.
        press(edit.findViewById(R.id.riv_head));
        View prompt = SignedIn.dialog(edit, "permission_dialog");
        // Checks the cancel button's text, so a person can tell the two buttons apart.
        assertEquals("取消", ((CommonButton) prompt.findViewById(com.sysavia.common_lib.R.id.common_cancel)).getText());
        press(prompt.findViewById(com.sysavia.common_lib.R.id.common_cancel));
        // The dialog is removed asynchronously, so the test waits for the tag to disappear.
        assertTrue(until(() -> edit.getSupportFragmentManager().findFragmentByTag("permission_dialog") == null));
        // After cancel, no permission request reaches the system.
        assertNull(shadowOf(edit).getLastRequestedPermission());

        // A second tap must show the prompt again; the first cancel leaves no state that would
        // suppress it.
        press(edit.findViewById(R.id.riv_head));
        CommonButton allow = SignedIn.dialog(edit, "permission_dialog").findViewById(com.sysavia.common_lib.R.id.common_set);
        assertEquals("确定", allow.getText());
        press(allow);
        // assertArrayEquals makes the request hold exactly this one permission, with nothing more.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(edit).getLastRequestedPermission().requestedPermissions);
    }
}
