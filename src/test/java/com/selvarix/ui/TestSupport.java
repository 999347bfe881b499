package com.selvarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.selvarix.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * The host's side in the tests: a frame server at Constant.BASE_URL, taps, and waits on the main
 * looper.
 */
class TestSupport {

    /**
     * A frame file whose answers the frame server cuts off part way through the body; null for
     * none.
     */
    static volatile String brokenFile;

    /**
     * Serves the count of 8 frames, and each frame file with its own name as content.
     */
    static MockWebServer startFrameServer() throws IOException {
        brokenFile = null;
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String name = request.getPath().substring(1);
                if (name.equals("frames")) {
                    return new MockResponse().setBody("{\"msg\":\"frames\",\"data\":\"8\",\"status\":1}");
                }
                if (name.equals(brokenFile)) {
                    return new MockResponse().setChunkedBody(new Buffer().write(content(name)), 4)
                            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                return new MockResponse().setBody(new Buffer().write(content(name)));
            }
        });
        URI uri = URI.create(Constant.BASE_URL);
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
        return server;
    }

    static byte[] content(String name) {
        return ("frame file " + name).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs the main looper until the condition holds; the network and the downloads work on
     * threads of their own.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A tap, with the main looper run after it (clicks are debounced until it runs).
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String savePng(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream output = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        return file.getAbsolutePath();
    }

    /**
     * The user's answer to the permission request that the activity started last.
     */
    static void answerPermissionRequest(Activity activity, boolean grant) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
