package com.lordalix.cn.activity.common.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ixrivex.common_data.view.item.ItemView;
import com.lordalix.cn.Frames;
import com.lordalix.cn.R;
import com.lordalix.cn.SignedIn;
import com.lordalix.cn.nav.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * App permissions (page 328) from the settings page: each row tells whether the app holds its
 * permission, and a row opens the system's settings page of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as on a device, so a button has its real size
public class AppPermissionManageViewTest {

    @Test
    public void theRowsTellTheGrantedPermissionsAndOpenTheSystemSettings() {
        SignedIn.user("权限");
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The package manager grants what the manifest asks for: the microphone, not the camera.
        RouterManager.buildObject("设置", 513);
        Activity settings = SignedIn.next();
        Frames.tap(settings.findViewById(R.id.item_app_permission));
        Activity page = SignedIn.next();
        Frames.laidOut(page);
        for (int id : new int[]{R.id.item_permission_battery, R.id.item_permission_camera, R.id.item_permission_location,
                R.id.item_permission_phone_state, R.id.item_permission_record, R.id.item_permission_storage}) {
            assertTrue(Frames.onScreen(((ItemView) page.findViewById(id)).getTvHint()));
        }
        assertEquals("已开启", ((ItemView) page.findViewById(R.id.item_permission_record)).getHint());
        assertEquals("已关闭", ((ItemView) page.findViewById(R.id.item_permission_camera)).getHint());

        Frames.tap(page.findViewById(R.id.item_permission_camera));
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + app, system.getDataString());
    }
}
