/*
 * Base for the Robolectric tests. startServer runs BackendServer on the port of
 * R.string.server_address. open fakes a running task topped by MainActivity, then starts
 * MainActivity with the given userId. waitFor pumps the main looper until an asynchronous
 * condition holds. After each test, closeAll destroys the activity and then stops the server.
 */
package com.garrenex.zhxl.videoplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.garrenex.zhxl.videoplay.ui.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Opens MainActivity as the launcher does, against the back-end stand-in on the address that
 * R.string.server_address sets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String USER = "13800000000";
    protected static final String NO_RIGHTS_USER = "13900000000";
    protected BackendServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void startServer() {
        // Only the port is taken from the address; an address without a port gives -1.
        server = BackendServer.start(Uri.parse(app().getString(R.string.server_address)).getPort());
    }

    /** The host's running task: the fragment reads its top activity on start. */
    protected MainActivity open(String user) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // setup runs the activity through create, start and resume before returning.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userId", user)).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper until the condition holds; replies arrive from HttpUtil's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep each allow about ten seconds, plus idling time, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs the callbacks already posted to the main thread, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    @After
    public void closeAll() {
        // runs ButterKnife's queued click re-enable, which is static across tests
        shadowOf(Looper.getMainLooper()).idle();
        // Tests that never call open leave controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Tests that stop the server themselves set it to null, so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }
}
