/*
 * Drives the pan-tilt pad, the preset wheel, the playback-screen launch and the timed dashboard
 * buttons against the local server. Which motion command is active is read by reflection from the
 * server's per-camera record, under the server object's lock. Once registered on EventBus, the
 * test instance records received message texts and subscriber exceptions in posted, so a test can
 * assert exactly which events the pad sent. drawn captures the text a custom view paints by
 * handing it a Canvas that records drawText calls. The static helpers are also used by
 * ScreensTest.
 */
package com.garrenex.zhxl.videoplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garrenex.zhxl.videoplay.ui.PlaybackActivity;
import com.garrenex.zhxl.videoplay.ui.VideoFragment;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import com.garrenex.zhxl.videoplay.utils.ServerAddress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PanTiltTest extends AppTest {
    /**
     * CAM is the server code of the camera shown as NAME; ptz() with no argument reads this
     * camera.
     */
    static final String CAM = "32010100001", NAME = "东门路口：球机";
    /**
     * Filled only while this instance is registered on EventBus.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void on(ChangeEvent e) {
        posted.add(e.getMsg());
    }

    @Subscribe
    public void on(SubscriberExceptionEvent e) {
        // Exceptions thrown by other subscribers land here, so they break the equality check on
        // posted instead of passing silently.
        posted.add(e.throwable.toString());
    }

    static ShadowApplication sa() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case;
        // null when none does.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Plays a history row into the selected window. */
    static void play(Activity a, String name) {
        waitFor(() -> text(a.findViewById(R.id.rv), name) != null);
        text(a.findViewById(R.id.rv), name).performClick();
        // ll4 opens the pad and is only clickable once the window plays; the spinner must also be
        // gone.
        waitFor(() -> a.findViewById(R.id.ll4).isClickable() && a.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }

    /** The next started screen is the given player; it plays its stream and shows the name. */
    static Intent plays(Class<? extends Activity> screen) {
        waitFor(() -> sa().peekNextStartedActivity() != null);
        // Consumes the intent, so each started screen can be checked only once.
        Intent i = sa().getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(screen, i).setup().get();
        waitFor(() -> true);
        // The screen is built from the same intent and must reach state 2 of its own player and
        // show the camera name.
        assertEquals(2, ((LiveControl) field(a, "mLiveControl")).getLiveState());
        assertNotNull(text(a.getWindow().getDecorView(), NAME));
        return i;
    }

    static Object field(Object o, String name) {
        // Walks from the object's class up through its superclasses and returns the first field
        // with that name; if none declares it, the loop reaches a null class and throws
        // NullPointerException.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    try {
                        f.setAccessible(true);
                        return f.get(o);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** The stand-in's record of the camera; no endpoint shows its PTZ (moving command, "" stopped). */
    Object cam(String code) {
        // Null when the server no longer holds the code.
        return ((Map<?, ?>) field(server, "cams")).get(code);
    }

    String ptz() {
        return ptz(CAM);
    }

    String ptz(String code) {
        // Reads happen under the server's monitor, as the tests' own writes to the camera map do,
        // so they do not interleave.
        synchronized (server) {
            return (String) field(cam(code), "PTZ");
        }
    }

    static void touch(View v, int action) {
        // A single event at (1,1) with zero times is enough for the pad keys, which react to the
        // action alone.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    BottomDialog openPad() {
        // Remembered so a dialog that was already shown is not taken for the new pad.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ll4).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof BottomDialog);
        return (BottomDialog) ShadowDialog.getLatestDialog();
    }

    void padKey(BottomDialog pad, String tag) {
        View key = pad.findViewById(R.id.bd_pad).findViewWithTag(tag);
        // Down then up straight away is a tap: the camera starts and stops, and flag or play react
        // to it.
        touch(key, MotionEvent.ACTION_DOWN);
        touch(key, MotionEvent.ACTION_UP);
    }

    static List<String> drawn(View v) {
        List<String> texts = new ArrayList<>();
        // A 1×1 bitmap is enough because only the four-argument String drawText is recorded; other
        // drawText overloads are not captured.
        v.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    String presets() throws Exception {
        // Asks the server directly for the camera's presets so a save or delete can be checked
        // apart from what the wheel shows.
        HttpURLConnection c = (HttpURLConnection) new URL(ServerAddress.GET_JKINFO_PRESET_LIST).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("CODE=" + CAM).getBytes());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void padShowsOneWindowMovesAndStopsTheCamera() {
        startServer();
        open(USER);
        play(activity, NAME);
        BottomDialog pad = openPad();
        // While the pad is open, only window 1 stays on screen.
        for (int id : new int[]{R.id.rv2, R.id.rv3, R.id.rv4, R.id.ll2}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        String[] tags = {"left", "right", "up", "down", "leftUp", "rightUp", "leftDown", "rightDown", "small", "large"};
        String[] cmds = {"LEFT", "RIGHT", "UP", "DOWN", "LEFT_UP", "RIGHT_UP", "LEFT_DOWN", "RIGHT_DOWN", "ZOOM_OUT", "ZOOM_IN"};
        // Arrow views parallel to the tags; zoom out and zoom in share iv_direction9.
        int[] arrows = {R.id.iv_direction7, R.id.iv_direction8, R.id.iv_direction2, R.id.iv_direction5, R.id.iv_direction1,
                R.id.iv_direction3, R.id.iv_direction4, R.id.iv_direction6, R.id.iv_direction9, R.id.iv_direction9};
        for (int i = 0; i < tags.length; i++) {
            View key = pad.findViewById(R.id.bd_pad).findViewWithTag(tags[i]), arrow = activity.findViewById(arrows[i]);
            String cmd = cmds[i];
            touch(key, MotionEvent.ACTION_DOWN);
            // Holding a key sets the command on the server and shows an animated arrow; releasing
            // it clears the command to "" and hides the arrow.
            waitFor(() -> cmd.equals(ptz()));
            assertEquals(cmd, View.VISIBLE, arrow.getVisibility());
            assertNotNull(cmd, arrow.getAnimation());
            touch(key, MotionEvent.ACTION_UP);
            waitFor(() -> "".equals(ptz()));
            assertEquals(cmd, View.INVISIBLE, arrow.getVisibility());
            assertNull(cmd, arrow.getAnimation());
        }
        server.stop();
        View arrow = activity.findViewById(R.id.iv_direction7);
        // With the server down, the arrow still shows at once and is then hidden with its
        // animation cleared when the request fails.
        touch(pad.findViewById(R.id.bd_pad).findViewWithTag("left"), MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        waitFor(() -> arrow.getVisibility() == View.INVISIBLE && arrow.getAnimation() == null);
        EventBus.getDefault().register(this);
        // Closing the pad posts "hiddenSelect"; the "closeCloud" posted next also reaches this
        // subscriber, so both appear in that order.
        pad.findViewById(R.id.bd_right).performClick();
        // the host closes the preset menu, which was never opened
        ChangeEvent close = new ChangeEvent();
        close.setMsg("closeCloud");
        EventBus.getDefault().post(close);
        EventBus.getDefault().unregister(this);
        assertFalse(pad.isShowing());
        assertEquals(List.of("hiddenSelect", "closeCloud"), posted);
    }

    @Test
    public void padRefusedWithoutControlRightOrForCascade() {
        startServer();
        open(NO_RIGHTS_USER);
        play(activity, "西湖大道");
        activity.findViewById(R.id.ll4).performClick();
        waitFor(() -> "您暂无云台操控权限".equals(ShadowToast.getTextOfLatestToast()));
        // The pad is refused, so the grid stays as it was.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv2).getVisibility());
        controller.pause().stop().destroy();
        open(USER);
        play(activity, "西站出口：球机");
        activity.findViewById(R.id.ll4).performClick();
        // Cascade cameras are refused with their own toast and no pad is shown.
        waitFor(() -> "级联不支持该操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomDialog);
    }

    @Test
    public void presetWheelGoesToSavesAndDeletes() throws Exception {
        startServer();
        open(USER);
        play(activity, NAME);
        padKey(openPad(), "flag");
        waitFor(() -> sa().getLatestPopupWindow() != null && sa().getLatestPopupWindow().isShowing());
        PopupWindow wheel = sa().getLatestPopupWindow();
        View menu = wheel.getContentView(), loop = menu.findViewById(R.id.loopView);
        View go = menu.findViewById(R.id.tv_dy), del = menu.findViewById(R.id.tv_sc);
        // Only the first and third presets are saved on the server; the others show default names.
        assertEquals(List.of("大门", "预置点2", "路口", "预置点4"), drawn(loop));
        assertTrue(go.isEnabled() && del.isEnabled());
        // a tap one row below the middle picks the next preset
        MotionEvent next = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, loop.getHeight() * 4.5f / 7, 0);
        loop.dispatchTouchEvent(next);
        // The first tap moves from preset 1 to preset 2, which is unsaved, so go and delete are
        // disabled; the second reaches saved preset 3 and enables them.
        assertFalse(go.isEnabled() || del.isEnabled());
        loop.dispatchTouchEvent(next);
        assertTrue(go.isEnabled() && del.isEnabled());
        go.performClick();
        waitFor(() -> "PRESET_3".equals(ptz()));

        menu.findViewById(R.id.tv_sz).performClick();
        View edit = sa().getLatestPopupWindow().getContentView();
        EditText name = edit.findViewById(R.id.et_folder);
        // The save editor opens with the current preset's name.
        assertEquals("路口", name.getText().toString());
        name.setText("");
        edit.findViewById(R.id.ll_ok).performClick();
        // An empty name is refused with a toast and the editor stays open.
        assertEquals("请输入预置点保存名称", ShadowToast.getTextOfLatestToast());
        name.setText("北门");
        edit.findViewById(R.id.ll_ok).performClick();
        waitFor(() -> !edit.isAttachedToWindow());
        assertTrue(presets().contains("北门"));
        // The saved name replaces the third wheel row.
        assertEquals("北门", drawn(loop).get(2));

        del.performClick();
        View sure = sa().getLatestPopupWindow().getContentView();
        sure.findViewById(R.id.ll_ok).performClick();
        waitFor(() -> !sure.isAttachedToWindow());
        assertFalse(presets().contains("北门"));
        // After deletion the row goes back to its default name and, being unsaved, disables go and
        // delete.
        assertEquals("预置点3", drawn(loop).get(2));
        assertFalse(go.isEnabled() || del.isEnabled());

        ChangeEvent close = new ChangeEvent();
        close.setMsg("closeCloud");
        EventBus.getDefault().post(close);
        assertFalse(wheel.isShowing());
    }

    @Test
    public void presetWheelOfASecondCameraShowsAndGoesToItsOwnPresets() {
        startServer();
        open(USER);
        play(activity, NAME);
        BottomDialog pad = openPad();
        padKey(pad, "flag");
        waitFor(() -> sa().getLatestPopupWindow() != null && sa().getLatestPopupWindow().isShowing());
        View loop = sa().getLatestPopupWindow().getContentView().findViewById(R.id.loopView);
        // the third preset of the first camera is picked and gone to
        MotionEvent next = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, loop.getHeight() * 4.5f / 7, 0);
        loop.dispatchTouchEvent(next);
        loop.dispatchTouchEvent(next);
        sa().getLatestPopupWindow().getContentView().findViewById(R.id.tv_dy).performClick();
        waitFor(() -> "PRESET_3".equals(ptz()));
        // A second flag tap closes the wheel.
        padKey(pad, "flag");
        waitFor(() -> !sa().getLatestPopupWindow().isShowing());
        pad.findViewById(R.id.bd_right).performClick();
        // window 2 plays a second camera, whose only saved preset is the first
        activity.findViewById(R.id.rv2).performClick();
        play(activity, "东门广场：枪机");
        Object fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // State 2 on window 2's player means the second camera plays there, so the pad now acts on
        // it.
        waitFor(() -> ((LiveControl) field(fragment, "mLiveControl2")).getLiveState() == 2);
        padKey(openPad(), "flag");
        waitFor(() -> sa().getLatestPopupWindow().isShowing());
        View menu = sa().getLatestPopupWindow().getContentView();
        assertEquals(List.of("岗亭", "预置点2", "预置点3", "预置点4"), drawn(menu.findViewById(R.id.loopView)));
        menu.findViewById(R.id.tv_dy).performClick();
        // Go acts on the selected window's camera, so the first camera keeps PRESET_3.
        waitFor(() -> "PRESET_1".equals(ptz("32010100002")));
        assertEquals("PRESET_3", ptz());
    }

    @Test
    public void playbackOpensTodaysRecordingOrTellsWhyNot() throws Exception {
        startServer();
        open(USER);
        play(activity, NAME);
        activity.findViewById(R.id.ll5).performClick();
        String url = plays(PlaybackActivity.class).getStringExtra("url");
        // The URL carries the camera code, a start of today at 0000 plus two digits, and a
        // 14-digit end.
        assertTrue(url, url.matches("rtsp://127.0.0.1:8554/" + CAM + "/playback\\?start=\\d{8}0000\\d\\d&end=\\d{14}"));
        // The pad's play key opens the same playback screen.
        padKey(openPad(), "play");
        plays(PlaybackActivity.class);
        // the camera goes offline, then is gone from the server
        synchronized (server) {
            Field online = cam(CAM).getClass().getDeclaredField("ONLINE");
            online.setAccessible(true);
            online.setBoolean(cam(CAM), false);
        }
        activity.findViewById(R.id.ll5).performClick();
        // An offline camera yields the empty-address toast and no screen.
        waitFor(() -> "回放地址为空".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            ((Map<?, ?>) field(server, "cams")).remove(CAM);
        }
        activity.findViewById(R.id.ll5).performClick();
        // Once the camera is gone from the server, the toast names its code.
        waitFor(() -> ("摄像头不存在:" + CAM).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sa().getNextStartedActivity());
    }

    @Test
    public void dashboardButtonsMoveThenStopAfterTheirDelay() {
        startServer();
        open(USER);
        ((VideoFragment) activity.getSupportFragmentManager().getFragments().get(0)).showDashboard(CAM);
        View pop = sa().getLatestPopupWindow().getContentView();
        for (String cmd : new String[]{"LEFT", "RIGHT", "UP", "DOWN", "ZOOM_IN", "ZOOM_OUT", "LEFT_UP", "LEFT_DOWN", "RIGHT_UP",
                "RIGHT_DOWN", "FOCUS_FAR", "FOCUS_NEAR", "IRIS_ENLARGE", "IRIS_REDUCE"}) {
            // Zoom buttons stop after 1500 ms, all others after 8000 ms.
            long delay = cmd.startsWith("ZOOM") ? 1500 : 8000;
            // button ll_<command>
            pop.findViewById(pop.getResources().getIdentifier("ll_" + cmd.toLowerCase(), "id", pop.getContext().getPackageName())).performClick();
            // moving, and the stop is queued exactly its delay ahead
            waitFor(() -> cmd.equals(ptz())
                    && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() == SystemClock.uptimeMillis() + delay);
            // Running the queued stop clears the command before the next button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
            waitFor(() -> "".equals(ptz()));
        }
    }
}
