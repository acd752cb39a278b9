/*
 * Checks the screens reached from the live page: the full-screen player behind a network role
 * check, the GIS map behind the view right, and the host menu items plus the "other" message. Each
 * check consumes the next started intent and asserts its target class and extras, reusing
 * PanTiltTest's static helpers.
 */
package com.garrenex.zhxl.videoplay;

import static com.garrenex.zhxl.videoplay.PanTiltTest.NAME;
import static com.garrenex.zhxl.videoplay.PanTiltTest.sa;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.garrenex.zhxl.videoplay.ui.CallMainActivity;
import com.garrenex.zhxl.videoplay.ui.CallPliceActivity;
import com.garrenex.zhxl.videoplay.ui.OnlineLiveActivity;
import com.garrenex.zhxl.videoplay.ui.RtspPlayerActivity;
import com.garrenex.zhxl.videoplay.ui.SearchCameraActivity;
import com.garrenex.zhxl.videoplay.ui.VideoFragment;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
    /**
     * Unlike PanTiltTest.plays, this only consumes and checks the intent and does not build the
     * screen.
     */
    static Intent started(Class<?> screen) {
        waitFor(() -> sa().peekNextStartedActivity() != null);
        Intent i = sa().getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void fullScreenChecksTheRoleThenPlays() {
        startServer();
        open(USER);
        PanTiltTest.play(activity, NAME);
        activity.findViewById(R.id.iv_all_screen).performClick();
        Intent i = PanTiltTest.plays(RtspPlayerActivity.class);
        assertEquals("rtsp://127.0.0.1:8554/32010100001", i.getStringExtra("extra_url"));
        assertTrue(i.getBooleanExtra("isCanPlay", false));
        server.stop();
        activity.findViewById(R.id.iv_all_screen).performClick();
        // With the server stopped, the role check fails with the network toast and nothing is
        // started.
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sa().getNextStartedActivity());
    }

    @Test
    public void mapWithViewRightBackAndCall() {
        startServer();
        open(USER);
        activity.findViewById(R.id.ll11).performClick();
        assertEquals("GIS地图", started(OnlineLiveActivity.class).getStringExtra("title"));
        activity.findViewById(R.id.iv_list1).performClick();
        started(CallMainActivity.class);
        // The call screen opens on top without closing the live page, while iv_list0 closes it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_list0).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void mapRefusedWithoutViewRight() {
        startServer();
        open(NO_RIGHTS_USER);
        activity.findViewById(R.id.ll11).performClick();
        waitFor(() -> "暂无权限访问此功能".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sa().getNextStartedActivity());
    }

    @Test
    public void hostMenuItemsAndOtherMessage() {
        // No server is started; these items open screens without a request.
        open(USER);
        VideoFragment f = (VideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The fragment builds its menu here; the test then reads it from the private mPwMenu1
        // field.
        f.initPopupwindow();
        // the host shows the menu; the fragment keeps it private
        View menu = ((android.widget.PopupWindow) PanTiltTest.field(f, "mPwMenu1")).getContentView();
        menu.findViewById(R.id.ll_introduce).performClick();
        assertEquals("实时路况", started(OnlineLiveActivity.class).getStringExtra("title"));
        menu.findViewById(R.id.ll_managment).performClick();
        assertEquals("报警信息", started(CallPliceActivity.class).getStringExtra("title"));
        ChangeEvent other = new ChangeEvent();
        other.setMsg("other");
        // An unrecognised message text starts the camera search with the user id.
        EventBus.getDefault().post(other);
        assertEquals(USER, started(SearchCameraActivity.class).getStringExtra("userId"));
    }
}
