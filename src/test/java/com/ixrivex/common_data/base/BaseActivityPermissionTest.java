/*
 * Checks how BaseActivity answers a record-audio permission request. A Robolectric activity asks
 * for the permission, and the test plays back a denial through onRequestPermissionsResult. It then
 * grants the permission on the application and asks again. The callback's answers are collected in
 * call order, so the final assertion covers both paths.
 */
package com.ixrivex.common_data.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.lordalix.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A screen asking for a permission (the voice-message button): the answer reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityPermissionTest {

    /**
     * BaseActivity is extended only to supply a layout id, so that Robolectric can build and set
     * up a concrete activity.
     */
    public static class Screen extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.activity_welcome;
        }
    }

    @Test
    public void aDeniedRequestReportsFalseAndAHeldPermissionReportsTrueWithoutAsking() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<Boolean> answers = new ArrayList<>();

        // Nothing is granted yet, so this call must record a system request on the shadow instead
        // of answering the callback at once.
        screen.requestRecordAudio(answers::add);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // The denial is delivered under the request code the shadow recorded, and that is what
        // makes the pending callback receive false.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.requestRecordAudio(answers::add);
        // The same request object means no second request was recorded, so the true answer came
        // from the held permission without asking.
        assertSame(request, shadowOf(screen).getLastRequestedPermission());
        assertEquals(List.of(false, true), answers);
    }
}
