/*
 * A Robolectric test of the image loader held by UECoreManager: it loads one served image twice
 * and a missing one once. load asks the loader to put a URL into an ImageView, records each
 * success or error callback, and returns once the first callback has arrived. The served file is
 * deleted between the first two loads.
 */
package es.telvaro.gazzanet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import es.telvaro.gazzanet.TestServer;

@RunWith(RobolectricTestRunner.class)
public class VolleyImageLoaderTest {

    /**
     * The third load replaces calcio with ciclismo in this URL, giving an address with no served
     * file.
     */
    private static final String IMAGE = "http://www.sportnews.example/wp-content/uploads/sites/1/2024/05/calcio-761x508.png";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void resetData() {
        TestServer.resetData();
    }

    private static List<String> load(ImageLoaderInterface loader, ImageView view, String url) {
        // results collects the callbacks so the wait below can see when the first one arrives.
        List<String> results = new ArrayList<>();
        loader.loadImage(view.getContext(), url, view, new AsyncLoadInterface() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        });
        // Returning right after the first callback lets the caller assert that there was exactly
        // one result at that moment.
        TestServer.waitFor(() -> !results.isEmpty());
        return results;
    }

    @Test
    public void appImagesLoadOnceThenComeFromMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoaderInterface loader = UECoreManager.Companion.getInstance().getImageLoaderInterface();
        ImageView first = new ImageView(context);
        assertEquals(List.of("ok"), load(loader, first, IMAGE));
        // The drawable set on the view is a bitmap 160 pixels wide.
        assertEquals(160, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        // the server no longer has it: the second view gets the copy kept in memory
        Path data = TestServer.copyData();
        Files.delete(data.resolve("www.sportnews.example/wp-content/uploads/sites/1/2024/05/calcio-761x508.png"));
        ImageView second = new ImageView(context);
        assertEquals(List.of("ok"), load(loader, second, IMAGE));
        assertNotNull(second.getDrawable());

        // The URL with no served file must end in an error rather than in the image cached under
        // the other name.
        assertEquals(List.of("error"), load(loader, new ImageView(context), IMAGE.replace("calcio", "ciclismo")));
    }
}
