package com.ixrivex.common_data.utils;

import static com.lordalix.cn.SignedIn.waitFor;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** An image from the server (an avatar, a cover) loaded into its view through Glide. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    @Test
    public void anImageAtTheServersAddressIsShownInTheView() throws Exception {
        BackendServer server = BackendServer.shared();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        server.backend().objects.put("/media/avatar/7.png", png.toByteArray());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(80, 60));

        AppUtils.loadImageFallback(activity, server.baseUrl() + "media/avatar/7.png", view, 0);
        assertTrue(waitFor(() -> view.getDrawable() instanceof BitmapDrawable));
    }
}
