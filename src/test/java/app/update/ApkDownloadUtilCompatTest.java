/*
 * The test starts the shared backend server, marks the treaty as agreed and runs the app's base
 * init. It then drives two updates through the same activity. The first points at a missing file,
 * the second at a stored random APK. For each one it waits for the dialog fragment, clicks its
 * update button and waits for the fragment to go. The saved file is compared byte for byte with
 * what the server holds, and the install intent's MIME type is checked.
 */
package app.update;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.App;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import backend.BackendServer;

/**
 * The update dialog's download: confirming it fetches the APK from the server into the cache and
 * hands it to the installer; a download that fails closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadUtilCompatTest {

    @Test
    public void confirmingTheUpdateDownloadsTheApkAndClosesTheDialog() throws Exception {
        BackendServer server = BackendServer.shared();
        AppUtils.getInstance().setAgreeTreaty();
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        // Random(7) is seeded, so the 50,000 bytes are the same on every run.
        byte[] apk = new byte[50_000];
        new Random(7).nextBytes(apk);
        // Stored under the same path the second download URL names.
        server.backend().objects.put("/media/app/new.apk", apk);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // first at an address the server can't serve (404): the dialog closes instead of staying up
        new ApkDownloadUtilCompat(activity, "修复了一些问题", server.baseUrl() + "media/app/gone.apk", true).startUpdate();
        // Exactly one fragment, the update dialog, before its button is clicked.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 1));
        activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.update).performClick();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().getFragments().isEmpty()));

        new ApkDownloadUtilCompat(activity, "修复了一些问题", server.baseUrl() + "media/app/new.apk", false).startUpdate();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 1));
        activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.update).performClick();

        assertTrue(waitFor(() -> activity.getSupportFragmentManager().getFragments().isEmpty()));
        // The cache file's name comes from CommonManager.getApkName, the same name the download is
        // expected to write.
        File file = new File(activity.getCacheDir(), CommonManager.getInstance().getApkName());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // and hands it to the system's installer
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
