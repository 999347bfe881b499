/*
 * Tests the list of extra frames. The frame count saved in preferences before the activity starts
 * decides which frames are listed. Tapping a frame downloads whichever of its PIP and PIP_WHITE
 * files are missing, then finishes with the frame id as the result. Download tests run against a
 * mock server and poll until the activity finishes. A broken or offline download must show an
 * alert, keep no partial file and leave the frame tappable again.
 */
package com.selvarix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvarix.R;
import com.selvarix.adapter.MoreFrameAdapter;
import com.selvarix.utils.Constant;
import com.selvarix.utils.Utils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private MoreActivity open(int savedCount) {
        // The count must be saved before the activity is built, because the list is made from it
        // at start.
        Utils.saveIntToUserDefaults(RuntimeEnvironment.getApplication(), Constant.KEY_FRAME_COUNT, savedCount);
        return Robolectric.setupActivity(MoreActivity.class);
    }

    private void tapFrame(MoreActivity activity, int position) {
        // Idling lets the RecyclerView lay out its rows, so the view holder at that position
        // exists when it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.click(activity.recyclerview.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_image));
    }

    private static void waitUntilFinishing(final MoreActivity activity) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void listsTheFramesAboveFiveOfTheSavedCount() {
        MoreFrameAdapter adapter = (MoreFrameAdapter) open(8).recyclerview.getAdapter();
        // A saved count of 8 lists frames 6 to 8: three items, the first with id 6 and the third
        // pointing at BASE_URL + FRAME8.png. A count of 5 lists none.
        assertEquals(3, adapter.getItemCount());
        assertEquals(6, adapter.list.get(0).getId());
        assertEquals(Constant.BASE_URL + "FRAME8.png", adapter.list.get(2).getFrame());
        assertEquals(0, open(5).recyclerview.getAdapter().getItemCount());
    }

    @Test
    public void tapDownloadsTheMissingFrameThenReturnsItsId() throws Exception {
        MockWebServer server = TestSupport.startFrameServer();
        final MoreActivity activity = open(8);
        // List position 1 is frame 7.
        tapFrame(activity, 1);
        waitUntilFinishing(activity);
        server.shutdown();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getIntExtra falls back to 0, so a missing extra fails the check rather than passing it.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("position", 0));
        for (String name : new String[]{"PIP7.png", "PIP_WHITE7.png"}) {
            File file = new File(activity.getFilesDir() + Constant.PIP_IMAGES, name);
            assertArrayEquals(TestSupport.content(name), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aFrameFileAlreadyOnDiskIsKeptAndOnlyTheOtherFetched() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir() + Constant.PIP_IMAGES);
        folder.mkdirs();
        byte[] mine = {7, 7, 7};
        // These three bytes cannot come from the server. Finding them unchanged proves PIP7.png
        // was kept and not downloaded again.
        Files.write(new File(folder, "PIP7.png").toPath(), mine);
        MockWebServer server = TestSupport.startFrameServer();
        final MoreActivity activity = open(8);
        tapFrame(activity, 1);
        waitUntilFinishing(activity);
        server.shutdown();
        assertArrayEquals(mine, Files.readAllBytes(new File(folder, "PIP7.png").toPath()));
        assertArrayEquals(TestSupport.content("PIP_WHITE7.png"), Files.readAllBytes(new File(folder, "PIP_WHITE7.png").toPath()));
    }

    @Test
    public void aBrokenDownloadAlertsKeepsNoPartAndTheFrameCanBeTappedAgain() throws Exception {
        MockWebServer server = TestSupport.startFrameServer();
        TestSupport.brokenFile = "PIP_WHITE7.png";
        final MoreActivity activity = open(8);
        tapFrame(activity, 1);
        // The wait ends on either an alert or a finish, so a wrong outcome is reported by the
        // assertion instead of waiting until the timeout.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog || activity.isFinishing();
            }
        });
        assertTrue(!activity.isFinishing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.plz_chk_internet), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The failed download must leave no partial PIP_WHITE7.png behind.
        assertTrue(!new File(activity.getFilesDir() + Constant.PIP_IMAGES, "PIP_WHITE7.png").exists());

        TestSupport.click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        // The broken file is cleared so the retry downloads normally.
        TestSupport.brokenFile = null;
        tapFrame(activity, 1);
        waitUntilFinishing(activity);
        server.shutdown();
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("position", 0));
    }

    @Test
    public void offlineTapOnAMissingFrameAlerts() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        MoreActivity activity = open(8);
        tapFrame(activity, 0);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(!activity.isFinishing());

        alert.dismiss();
        tapFrame(activity, 0);
        // After dismissing, a second tap must show a new alert, so the alert is not shown just
        // once.
        assertTrue(ShadowDialog.getLatestDialog() != alert && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesTheList() {
        MoreActivity activity = open(8);
        TestSupport.click(activity.llBack);
        assertTrue(activity.isFinishing());
    }
}
