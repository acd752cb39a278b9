/*
 * Exercises the live page's four playback windows through its views: playing a camera from the
 * history strip, error toasts, selecting and closing windows, snapshots, the grid/single switch,
 * the cascade snapshot upload and the restart on resume. The helpers find strip rows by their
 * text, click and then drain the main looper, and read back drawable resources and background
 * colours, so most assertions check what the screen shows. Most tests begin with start(), which
 * waits until the strip holds three rows. play() treats a live-coloured first row plus a clickable
 * snapshot control as the sign that playback has begun. Two tests reach into VideoFragment fields
 * by reflection.
 */
package com.garrenex.zhxl.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrenex.zhxl.videoplay.ui.VideoFragment;
import com.garrenex.zhxl.videoplay.utils.LiveControl;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class LiveWindowsTest extends AppTest {
    /**
     * Row texts of the three history cameras that start() waits for; CASCADE is the camera whose
     * playback goes through the zhxly folder and compressed upload.
     */
    private static final String GATE = "东门路口：球机", SQUARE = "东门广场：枪机", CASCADE = "西站出口：球机";

    /** ButterKnife ignores clicks until its re-enable task runs, and a test's left-over task is dropped. */
    @Before
    public void clicksEnabled() throws Exception {
        // The field is static, so null is passed as the receiver; without this, the first click of
        // a test could be swallowed.
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    private View v(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // The click only posts work, so the main looper is idled to run it before the caller
        // asserts.
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView row(int pos) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Forcing a layout binds view holders; without it findViewHolderForAdapterPosition can
        // return null and the cast below fails with a NullPointerException.
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return (TextView) rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private int rowOf(String name) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Linear scan of every adapter position; a name that is not shown ends in an
        // AssertionError carrying that name.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (name.equals(row(i).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private boolean live0(String name) {
        TextView r = row(0);
        // The background must be a ColorDrawable or the cast throws; both the text and the fixed
        // colour value that marks a live row must match.
        return name.equals(r.getText().toString()) && ((ColorDrawable) r.getBackground()).getColor() == 0xFFD32F2F;
    }

    private void start() {
        startServer();
        open(USER);
        // Three rows is the length of the history the server returns for this user, so this is the
        // point where the strip has loaded.
        waitFor(() -> ((RecyclerView) v(R.id.rv)).getAdapter().getItemCount() == 3);
    }

    /** Plays a strip camera into the selected window; done when the strip shows it first, live. */
    private void play(String name) {
        row(rowOf(name)).performClick();
        // The snapshot control ll3 becomes clickable only once the window plays, so this also
        // waits out the loading phase.
        waitFor(() -> live0(name) && v(R.id.ll3).isClickable());
    }

    private static void idle(Duration d) {
        // Advances the main looper's clock by d and runs every task due in that span; this is how
        // the tests reach the five-minute auto-stop without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private int res(int id) {
        // The shadow records which resource the current drawable was inflated from, which lets
        // icons be compared by resource id.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    private int color(int id) {
        return ((ColorDrawable) v(id).getBackground()).getColor();
    }

    /**
     * view1/view2 mark the selected column and view3/view4 the selected row: window 1 gives
     * RED,BLACK,RED,BLACK, window 2 BLACK,RED,RED,BLACK, window 3 RED,BLACK,BLACK,RED and window 4
     * BLACK,RED,BLACK,RED.
     */
    private void assertLines(int c1, int c2, int c3, int c4) {
        assertEquals(c1, color(R.id.view1));
        assertEquals(c2, color(R.id.view2));
        assertEquals(c3, color(R.id.view3));
        assertEquals(c4, color(R.id.view4));
    }

    private boolean playing1() {
        // Window 1 counts as playing when its add icon is gone and its surface is visible.
        return v(R.id.iv_add1).getVisibility() == View.GONE && v(R.id.sv1).getVisibility() == View.VISIBLE;
    }

    /**
     * The three message fields are read by the fragment as command, camera code and a further
     * command such as "refresh".
     */
    private static ChangeEvent event(String msg, String msg2, String msg3) {
        ChangeEvent e = new ChangeEvent();
        e.setMsg(msg);
        e.setMsg2(msg2);
        e.setMsg3(msg3);
        return e;
    }

    @Test
    public void playFromStripShowsLoadingEnablesControlsRecordsHistoryAndStopsAfterFiveMinutes() throws Exception {
        start();
        row(rowOf(GATE)).performClick();
        View pb = v(R.id.pb_loading);
        // Tasks are run one at a time so the spinner is seen during its short visible spell; when
        // the looper is idle the thread sleeps 20 ms to let network work post back, for at most
        // 500 tries.
        for (int i = 0; i < 500 && pb.getVisibility() != View.VISIBLE; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(View.VISIBLE, pb.getVisibility());
        waitFor(() -> live0(GATE));
        assertEquals(View.GONE, pb.getVisibility());
        assertTrue(playing1());
        for (int id : new int[]{R.id.ll3, R.id.ll4, R.id.ll5}) {
            assertTrue(v(id).isClickable());
        }
        // Once playing, the control icons switch to their active drawables.
        assertEquals(R.drawable.ic_catch_camera2, res(R.id.iv1));
        assertEquals(R.drawable.ic_cloud2, res(R.id.iv2));
        // The camera just played moves to the head of the history, so SQUARE shifts from row 0 to
        // row 1.
        assertEquals(SQUARE, row(1).getText().toString());
        // At 299 s the window still plays; 2 s more reaches 301 s, past the 300 s limit, so it
        // stops and the controls revert.
        idle(Duration.ofSeconds(299));
        assertTrue(playing1());
        idle(Duration.ofSeconds(2));
        assertFalse(playing1());
        assertFalse(v(R.id.ll3).isClickable());
        assertEquals(R.drawable.ic_catch_camera0, res(R.id.iv1));
    }

    @Test
    public void offlineCameraAndStoppedServerToast() throws Exception {
        start();
        // Inserts a history entry straight through the server's insertHistory endpoint; the
        // "refresh" message below then reloads the strip with that camera in row 0.
        HttpURLConnection c = (HttpURLConnection) new URL(Uri.parse(app().getString(R.string.server_address))
                + "jkinfo/insertHistory").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("CODE=32010000003&APP_USER_ID=" + USER).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        EventBus.getDefault().post(event(null, null, "refresh"));
        waitFor(() -> "城东公园".equals(row(0).getText().toString()));
        row(0).performClick();
        // That camera has no playback link on the server, so the toast appears and window 1 keeps
        // its add icon.
        waitFor(() -> "视频播放链接不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, v(R.id.iv_add1).getVisibility());
        server.stop();
        server = null;
        // With the server stopped, the same tap ends in the network-failure toast and no controls
        // are enabled.
        row(rowOf(GATE)).performClick();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, v(R.id.iv_add1).getVisibility());
        assertFalse(v(R.id.ll3).isClickable());
    }

    @Test
    public void codeNullAndRejectedLinkToast() throws Exception {
        // Takes the port of the configured server address so the app talks to this handler
        // instead.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(app().getString(R.string.server_address)).getPort()), 0);
        fake.createContext("/", ex -> {
            // The request body is read in full before answering.
            ex.getRequestBody().readAllBytes();
            // getHistory returns three rows: CODE as the text "null", no CODE at all, and code 9;
            // every other path returns a bad preview link and a one-item collection list with no
            // code.
            byte[] b = ("{\"status\":200,\"body\":" + (ex.getRequestURI().getPath().endsWith("getHistory")
                    ? "{\"jkinfohistoryList\":[{\"CODE\":\"null\",\"NAME\":\"无编号\"},{\"NAME\":\"无编号\"},"
                    + "{\"CODE\":\"9\",\"NAME\":\"坏链接\",\"SOURCE_TYPE\":\"self\",\"IS_COLLECTION\":\"N\"}]}"
                    : "{\"PREVIEW_URL\":\"bad link\",\"jkinfocollectionList\":[{\"ID\":\"1\",\"NAME\":\"无编号\"}]}") + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        fake.start();
        try {
            open(USER);
            waitFor(() -> ((RecyclerView) v(R.id.rv)).getAdapter().getItemCount() == 3);
            row(0).performClick();
            // Both code checks toast at once, with no round trip, so no wait is needed.
            assertEquals("视频code为空", ShadowToast.getTextOfLatestToast());
            // a row with no code at all
            ShadowToast.reset();
            row(1).performClick();
            assertEquals("视频code为空", ShadowToast.getTextOfLatestToast());
            row(2).performClick();
            // Row 2 has a code, so the bad preview link reaches the player, which reports error
            // 102 and leaves the surface invisible.
            waitFor(() -> "播放器发生异常，错误码：102".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(playing1());
            assertEquals(View.INVISIBLE, v(R.id.sv1).getVisibility());
            // a collected camera with no code, in folder 1
            click(R.id.ll8);
            // ll8 opens the collection dialog; its list first shows the folders.
            ListView list = ShadowDialog.getShownDialogs().stream().filter(BottomDialog.class::isInstance).findFirst().get().findViewById(R.id.bd_list);
            waitFor(() -> list.getCount() == 1);
            list.getAdapter().getView(0, null, list).performClick();
            // Tapping the folder swaps the list to its cameras, whose rows carry the move button.
            waitFor(() -> "移动".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bd_b1)).getText().toString()));
            ShadowToast.reset();
            list.getAdapter().getView(0, null, list).performClick();
            waitFor(() -> "视频code为空".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(v(R.id.ll3).isClickable());
        } finally {
            // Stopped in finally with no delay so the port is freed even when an assertion fails.
            fake.stop(0);
        }
    }

    @Test
    public void tappingWindowsSelectsMarksAndTogglesBars() {
        start();
        play(GATE);
        // Window 2 is empty, so selecting it disables the snapshot control and hides the top bar.
        click(R.id.rv2);
        assertLines(Color.BLACK, Color.RED, Color.RED, Color.BLACK);
        assertFalse(v(R.id.ll3).isClickable());
        assertEquals(View.GONE, v(R.id.ll_top).getVisibility());
        click(R.id.rv1);
        assertLines(Color.RED, Color.BLACK, Color.RED, Color.BLACK);
        assertTrue(v(R.id.ll3).isClickable());
        assertEquals(View.VISIBLE, v(R.id.ll_top).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.ll_bottom).getVisibility());
        assertEquals(GATE, ((TextView) v(R.id.tv_name)).getText().toString());
        assertEquals(R.drawable.ic_collected1, res(R.id.iv_collect00));
        // Tapping the playing surface of the selected window hides both bars.
        click(R.id.sv1);
        assertEquals(View.GONE, v(R.id.ll_top).getVisibility());
        assertEquals(View.GONE, v(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void hostSelectMessagesSelectAsATapDoes() {
        start();
        play(GATE);
        // Window 3 is empty, so selecting it disables the snapshot control just as a tap would.
        EventBus.getDefault().post(event("select3", null, null));
        assertLines(Color.RED, Color.BLACK, Color.BLACK, Color.RED);
        assertFalse(v(R.id.ll3).isClickable());
        EventBus.getDefault().post(event("select4", null, null));
        assertLines(Color.BLACK, Color.RED, Color.BLACK, Color.RED);
        EventBus.getDefault().post(event("select1", null, null));
        assertLines(Color.RED, Color.BLACK, Color.RED, Color.BLACK);
        assertTrue(v(R.id.ll3).isClickable());
        EventBus.getDefault().post(event("select2", null, null));
        assertLines(Color.BLACK, Color.RED, Color.RED, Color.BLACK);
        assertFalse(v(R.id.ll3).isClickable());
    }

    @Test
    public void deleteAndStopButtonCloseTheWindow() {
        start();
        play(GATE);
        // The delete icon of window 1 stops the stream and returns the window to its empty state.
        click(R.id.iv_del1);
        assertFalse(playing1());
        assertFalse(v(R.id.ll3).isClickable());
        play(SQUARE);
        click(R.id.rv1);
        assertEquals(View.VISIBLE, v(R.id.ll_top).getVisibility());
        // The stop button in the bottom bar closes the selected window and hides both bars.
        click(R.id.iv_stop);
        assertFalse(playing1());
        assertEquals(View.GONE, v(R.id.ll_top).getVisibility());
        assertEquals(View.GONE, v(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void deletingWindow2LeavesSelectedWindow1Playing() {
        start();
        // Window 2 is selected first so SQUARE plays there; window 1 then gets GATE.
        click(R.id.rv2);
        play(SQUARE);
        click(R.id.rv1);
        play(GATE);
        assertEquals(View.GONE, v(R.id.iv_add2).getVisibility());
        click(R.id.iv_del2);
        assertEquals(View.VISIBLE, v(R.id.iv_add2).getVisibility());
        assertEquals(View.INVISIBLE, v(R.id.sv2).getVisibility());
        assertTrue(playing1());
    }

    @Test
    public void snapshotSavesTheWindowFrame() {
        start();
        play(GATE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] before = dir.listFiles();
        click(R.id.ll3);
        File[] after = dir.listFiles((d, n) -> n.endsWith(".jpg"));
        // before counts every file, or 0 when the directory does not exist yet; exactly one new
        // .jpg must appear and it must not be empty.
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        assertTrue(after[0].length() > 0);
    }

    @Test
    public void gridSingleSwitchWithTooFastGuard() {
        start();
        click(R.id.rv2);
        // With window 2 selected, single mode shows only rv2 with no selection borders.
        click(R.id.ll6);
        assertEquals(View.VISIBLE, v(R.id.rv2).getVisibility());
        for (int id : new int[]{R.id.rv1, R.id.rv3, R.id.rv4, R.id.ll2}) {
            assertEquals(View.GONE, v(id).getVisibility());
        }
        assertLines(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK);
        assertEquals(R.drawable.ic_pic_010, res(R.id.iv4));
        click(R.id.ll6);
        // A second switch within a second is refused with a toast and the layout stays single.
        assertEquals("点击过快，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, v(R.id.rv1).getVisibility());
        idle(Duration.ofSeconds(1));
        click(R.id.ll6);
        for (int id : new int[]{R.id.rv1, R.id.rv2, R.id.rv3, R.id.rv4, R.id.ll1, R.id.ll2}) {
            assertEquals(View.VISIBLE, v(id).getVisibility());
        }
        // Back in the grid, the selection borders return to window 2.
        assertLines(Color.BLACK, Color.RED, Color.RED, Color.BLACK);
        assertEquals(R.drawable.ic_pic_040, res(R.id.iv4));
    }

    @Test
    public void cascadeHistoryUploadsCompressedSnapshotThenRemovesFolder() {
        start();
        File zhxly = new File(Environment.getExternalStorageDirectory(), "zhxly");
        row(rowOf(CASCADE)).performClick();
        // Playing the cascade camera first creates the zhxly folder and then removes it once the
        // row is live.
        waitFor(() -> zhxly.exists());
        waitFor(() -> live0(CASCADE) && !zhxly.exists());
        // The compressed snapshot lands in the cache directory under a name starting with "luban".
        File[] compressed = app().getCacheDir().listFiles((d, n) -> n.startsWith("luban"));
        assertEquals(1, compressed.length);
        assertTrue(compressed[0].length() > 0);
    }

    @Test
    public void resumeRestartsStreamsAsksRightAndReplaysCollectChange() throws Exception {
        start();
        play(GATE);
        assertEquals(R.drawable.ic_collected1, res(R.id.iv_collection1));
        // Four minutes into the five-minute limit, the stream is then stopped by pausing and
        // stopping the activity.
        idle(Duration.ofMinutes(4));
        Object fragment = activity.getSupportFragmentManager().getFragments().get(0);
        Field live = VideoFragment.class.getDeclaredField("mLiveControl1");
        live.setAccessible(true);
        LiveControl live1 = (LiveControl) live.get(fragment);
        controller.pause().stop();
        assertEquals(LiveControl.LIVE_IDLE, live1.getLiveState());
        // Posted while stopped, this collect change for the playing camera must be applied on
        // resume, turning the collected icon back to the plain one.
        EventBus.getDefault().post(event("collect2", "32010100001", null));
        Field canControl = VideoFragment.class.getDeclaredField("mCanControl");
        canControl.setAccessible(true);
        // Cleared so the test can see resume ask again for the control right and set it true.
        canControl.setBoolean(fragment, false);
        controller.start().resume();
        waitFor(() -> live1.getLiveState() == LiveControl.LIVE_PLAYING);
        waitFor(() -> {
            try {
                return canControl.getBoolean(fragment);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(R.drawable.ic_collection1, res(R.id.iv_collection1));
        assertEquals(View.VISIBLE, v(R.id.iv_add2).getVisibility());
        // If the limit had not restarted on resume, 4 + 2 = 6 minutes would already have stopped
        // the window; six minutes after resume it does stop.
        idle(Duration.ofMinutes(2));
        assertTrue(playing1());
        idle(Duration.ofMinutes(4));
        assertFalse(playing1());
    }
}
