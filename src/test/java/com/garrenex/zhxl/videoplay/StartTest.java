/*
 * Opens the app for USER without calling startServer, then checks two things: a network-failure
 * toast appears, and all four add placeholders are visible.
 */
package com.garrenex.zhxl.videoplay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
    @Test
    public void startShowsFourEmptyWindowsAndTellsOfNoServer() {
        open(USER);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.iv_add1, R.id.iv_add2, R.id.iv_add3, R.id.iv_add4}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
