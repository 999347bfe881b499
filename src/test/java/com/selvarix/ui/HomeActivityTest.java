/*
 * Tests the home screen's first-start frame download and its cards. putFrameFiles writes
 * placeholder PIP and PIP_WHITE files 1 to 5 so the screen starts as if the frames were already on
 * disk. Other tests start a mock frame server and wait with TestSupport.waitUntil for the download
 * or the frame list to finish. Permissions are either granted on the shadow application before the
 * activity starts or answered afterwards through TestSupport.answerPermissionRequest. The cases
 * cover offline start, an unreachable server, request counts, a broken download, the rate card,
 * and the gallery and camera paths into the crop screen.
 */
package com.selvarix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import com.selvarix.R;
import com.selvarix.utils.Constant;
import com.selvarix.utils.ProgressHUD;
import com.selvarix.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * This writes ten one-byte files, PIP1 to PIP5 and PIP_WHITE1 to PIP_WHITE5, using
     * Constant.EXT. The tests that call it only check that the screen treats the frames as
     * present, so the byte's value does not matter.
     */
    static void putFrameFiles() throws IOException {
        // Constant.PIP_IMAGES is appended to the path string rather than joined as a child,
        // matching how the other tests locate the folder.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir() + Constant.PIP_IMAGES);
        folder.mkdirs();
        for (int i = 1; i <= 5; i++) {
            for (String name : new String[]{Constant.PIP, Constant.PIP_WHITE}) {
                FileOutputStream output = new FileOutputStream(new File(folder, name + i + Constant.EXT));
                output.write(1);
                output.close();
            }
        }
    }

    private static void waitForFrames(final HomeActivity activity) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The download counts as finished once the gallery card is enabled and the last
                // mask file, PIP_WHITE5.png, is on disk.
                return activity.cvGallery.isEnabled() && Utils.isFileExist(activity, "PIP_WHITE5.png");
            }
        });
    }

    private static void waitForFrameList(final HomeActivity activity) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A hidden progress bar marks the end of the frame-list fetch, whether it
                // succeeded or not.
                return activity.progressbar.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void startsWithCardsAndNoDownloadWhenFramesAreOnDisk() throws IOException {
        putFrameFiles();
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        assertNotNull(activity.cvGallery);
        assertNotNull(activity.cvCamera);
        assertNotNull(activity.cvRate);
        assertEquals(View.GONE, activity.progressbar.getVisibility());
        assertTrue(activity.cvGallery.isEnabled());
        // No dialog at all means neither a progress HUD nor an alert was shown, so no download
        // started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStoreOrSaysItCannot() throws IOException {
        putFrameFiles();
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        TestSupport.click(activity.findViewById(R.id.cv_rate));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());

        // With checkActivities(true), startActivity throws when nothing resolves the intent. The
        // handler is then called directly so it takes its fallback branch and shows the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onViewClicked();
        assertEquals(" unable to find this app on playstore", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartDownloadsTheMissingFramesAndEnablesTheCards() throws Exception {
        MockWebServer server = TestSupport.startFrameServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        waitForFrames(activity);
        server.shutdown();
        File folder = new File(activity.getFilesDir() + Constant.PIP_IMAGES);
        for (int i = 1; i <= 5; i++) {
            for (String name : new String[]{"PIP" + i + ".png", "PIP_WHITE" + i + ".png"}) {
                // Every file must equal, byte for byte, what TestSupport.content gives for that
                // name, so a truncated or re-encoded download fails here.
                assertArrayEquals(name, TestSupport.content(name), Files.readAllBytes(new File(folder, name).toPath()));
            }
        }
        // The stored count is expected to be 8, not the 5 frames downloaded. MoreActivityTest
        // shows a count of 8 yielding frames 6 to 8 in the extra list.
        assertEquals(8, Utils.getIntFromUserDefaults(activity, Constant.KEY_FRAME_COUNT));
        assertTrue(activity.cvCamera.isEnabled());
        assertEquals(View.GONE, activity.progressbar.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressHUD);
        // The progress HUD was the last dialog shown, and it must be dismissed by the time the
        // frames are on disk.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineFirstStartAlertsAndOkClosesTheScreen() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.plz_chk_internet), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        TestSupport.click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        // Pressing OK on the offline alert must finish the home screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheScreenUsable() throws Exception {
        // No frame server is started and no permission is granted here. The test only needs the
        // fetch to end and the screen to stay open with the gallery card usable.
        final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        waitForFrameList(activity);
        assertTrue(activity.cvGallery.isEnabled());
        assertTrue(!activity.isFinishing());

        // Storage granted later, from the gallery card: the frame list is fetched then.
        MockWebServer server = TestSupport.startFrameServer();
        // The gallery click requests storage. Granting it is expected to fetch the frames and then
        // open the picker, which waitForGallery detects.
        TestSupport.click(activity.findViewById(R.id.cv_gallery));
        TestSupport.answerPermissionRequest(activity, true);
        waitForGallery(activity);
        server.shutdown();
        assertTrue(Utils.isFileExist(activity, "PIP_WHITE5.png"));
        assertTrue(activity.cvCamera.isEnabled());
    }

    private static void waitForGallery(final HomeActivity activity) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in the queue, so it can still be read
                // after the wait.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && Intent.ACTION_GET_CONTENT.equals(next.getAction()) && activity.cvGallery.isEnabled();
            }
        });
    }

    @Test
    public void aSecondFrameListFetchesEachMissingFileOnce() throws Exception {
        MockWebServer server = TestSupport.startFrameServer();
        final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        waitForFrameList(activity);
        // The request made at start is denied. Both permissions are then granted on the shadow
        // application, so the gallery click proceeds without asking and triggers the second
        // frame-list fetch.
        TestSupport.answerPermissionRequest(activity, false);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.click(activity.findViewById(R.id.cv_gallery));
        waitForGallery(activity);
        server.shutdown();
        // the frame list twice, then for each of the 10 files a size request and the download
        assertEquals(2 + 10 * 2, server.getRequestCount());
    }

    @Test
    public void aBrokenDownloadLeavesNoPartOfItsFile() throws Exception {
        MockWebServer server = TestSupport.startFrameServer();
        // PIP3.png is marked as the one download the test server should break.
        TestSupport.brokenFile = "PIP3.png";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        waitForFrames(activity);
        server.shutdown();
        // No partial PIP3.png may remain. Because PIP4.png still arrives, one failure does not
        // stop the files after it.
        assertTrue(!new File(activity.getFilesDir() + Constant.PIP_IMAGES, "PIP3.png").exists());
        assertTrue(Utils.isFileExist(activity, "PIP4.png"));
    }

    @Test
    public void galleryAsksForStorageThenOpensThePickedPictureInTheCropScreen() throws Exception {
        putFrameFiles();
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        TestSupport.click(activity.findViewById(R.id.cv_gallery));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The requested array must list write then read in exactly this order.
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        TestSupport.answerPermissionRequest(activity, true);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {1, 2, 3, 4};
        // The content URI is made to return these four bytes, so the copy handed to the crop
        // screen can be compared byte for byte.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertArrayEquals(bytes, Files.readAllBytes(new File(crop.getStringExtra("data")).toPath()));
    }

    @Test
    public void cameraPhotoOpensTheCropScreenAndACancelledOneNothing() throws Exception {
        putFrameFiles();
        // Camera and read access are granted, but write is not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        TestSupport.click(activity.findViewById(R.id.cv_camera));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written through a FileProvider URI under this authority.
        assertEquals("com.frameinpicture.provider", output.getAuthority());

        // The result has no data intent, so the photo must be found at the EXTRA_OUTPUT location.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen must open the same file the camera wrote, matched by file name.
        assertEquals(output.getLastPathSegment(), new File(crop.getStringExtra("data")).getName());

        TestSupport.click(activity.findViewById(R.id.cv_camera));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled capture must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
