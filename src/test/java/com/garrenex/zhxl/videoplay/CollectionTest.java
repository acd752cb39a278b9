/*
 * Exercises the resource tree and collection-folder flows of MainActivity against the server's
 * data. Helpers find the newest shown BottomDialog or CustomDialog, read row names from its
 * ListView adapter and click views. waitFor covers each network reply. Posted ChangeEvents play
 * the host's messages. The data has regions 城东区 and 城西区, folders 常用 and 重点, and GATE already
 * collected in 常用.
 */
package com.garrenex.zhxl.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrenex.zhxl.videoplay.ui.VideoCollectionPathActiviy;
import com.garrenex.zhxl.videoplay.ui.VideoFragment;
import com.garrenex.zhxl.videoplay.utils.BottomDialog;
import com.garrenex.zhxl.videoplay.utils.ChangeEvent;
import com.garrenex.zhxl.videoplay.utils.DialogListItem.BodyBean.ChannelListBean;
import com.garrenex.zhxl.videoplay.view.CustomDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The resource tree, collecting, and the collection folders and their dialogs. */
public class CollectionTest extends AppTest {
    /**
     * Camera codes from the server's data: GATE is 东门路口, listed as 东门路口：球机 in 常用, and SQUARE is
     * 东门广场.
     */
    private static final String GATE = "32010100001", SQUARE = "32010100002";
    /**
     * Indexed by window - 1: window 1 uses iv_add1 and pb_loading, window 2 uses iv_add2 and
     * pb_loading1.
     */
    private static final int[] ADD = {R.id.iv_add1, R.id.iv_add2}, PB = {R.id.pb_loading, R.id.pb_loading1};

    @Before
    public void start() {
        startServer();
        open(USER);
    }

    private static <T extends Dialog> T last(Class<T> c) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog. If no dialog of that class is shown, the index passes 0
        // and get throws, which fails the test.
        for (int i = shown.size() - 1; ; i--) {
            if (c.isInstance(shown.get(i))) {
                return c.cast(shown.get(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ArrayAdapter<ChannelListBean> list() {
        // Always reads the newest BottomDialog, so a reopened list is read rather than a closed
        // one.
        return (ArrayAdapter<ChannelListBean>) ((ListView) last(BottomDialog.class).findViewById(R.id.bd_list)).getAdapter();
    }

    private static List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            names.add(list().getItem(i).getNAME());
        }
        return names;
    }

    private static void rowsAre(String... names) {
        // Row lists change only after a server reply, so the names are polled until they match
        // exactly; rowsAre() with no names waits for an empty list.
        waitFor(() -> rows().equals(Arrays.asList(names)));
    }

    private static ChannelListBean item(String name) {
        // A missing name gives index -1, and getItem then throws.
        return list().getItem(rows().indexOf(name));
    }

    private static View row(String name) {
        // A null convertView builds a fresh row view on each call. A row taken before a reply
        // shows old state, which is why the tests fetch rows again inside waitFor.
        return list().getView(rows().indexOf(name), null, last(BottomDialog.class).findViewById(R.id.bd_list));
    }

    private static String text(Object from, int id) {
        return CollectionTest.<TextView>find(from, id).getText().toString();
    }

    private static <T extends View> T find(Object from, int id) {
        return from instanceof Activity ? ((Activity) from).findViewById(id) : from instanceof Dialog ? ((Dialog) from).findViewById(id) : ((View) from).findViewById(id);
    }

    private static void click(Object from, int id) {
        find(from, id).performClick();
    }

    private static void toast(Object from, int id, String text) {
        // Clearing first stops an earlier toast with the same text from satisfying the wait.
        ShadowToast.reset();
        click(from, id);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Gson's fromJson on a string parses leniently, so the unquoted keys and single quotes used
     * below are accepted.
     */
    private static ChannelListBean bean(String json) {
        return new Gson().fromJson(json, ChannelListBean.class);
    }

    /**
     * msg names the action, such as play, cameraList or collect; msg1 carries a new name and msg2
     * a camera code. Toasts are cleared before posting so toastIs sees only the reply.
     */
    private static void post(String msg, String msg1, String msg2, ChannelListBean bean) {
        ChangeEvent e = new ChangeEvent();
        e.setMsg(msg);
        e.setMsg1(msg1);
        e.setMsg2(msg2);
        e.setChannelListBean(bean);
        ShadowToast.reset();
        EventBus.getDefault().post(e);
    }

    private VideoFragment frag() {
        // Assumes the fragment added first is the VideoFragment.
        return (VideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private int icon(int id) {
        // Compares the resource id the window's star drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void playing(int window) {
        // A window counts as playing once both its add icon and its loading spinner are gone.
        waitFor(() -> activity.findViewById(ADD[window - 1]).getVisibility() == View.GONE
                && activity.findViewById(PB[window - 1]).getVisibility() == View.GONE);
    }

    private void toastIs(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks that the next started activity is the collect screen, with extras code, name,
     * "collect" and USER in that order.
     */
    private Intent started(String code, String name) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCollectionPathActiviy.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList(code, name, "collect", USER),
                Arrays.asList(i.getStringExtra("code"), i.getStringExtra("name"), i.getStringExtra("type"), i.getStringExtra("userId")));
        return i;
    }

    private static RecyclerView folders(Object from, int count) {
        RecyclerView rv = find(from, R.id.rv);
        // Waits for laid-out children as well as the adapter count, because getChildAt needs bound
        // views.
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    /** Picks folder `pick` in the collect screen, OK: the screen closes. */
    private static void collectInto(Intent i, int pick) {
        // Built by hand from the captured intent, because Robolectric records the start but does
        // not launch the screen.
        VideoCollectionPathActiviy a = Robolectric.buildActivity(VideoCollectionPathActiviy.class, i).setup().get();
        folders(a, 2).getChildAt(pick).performClick();
        toast(a, R.id.ll_ok, "收藏成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void resourceTreeDrillsDownGoesToRootAndPlaysACameraIntoTheWindow() {
        // The tree opens at the region level, and each row tap loads the next level.
        click(activity, R.id.ll9);
        rowsAre("城东区", "城西区");
        row("城东区").performClick();
        rowsAre("东门街道", "城东公园");
        // Rows below the region level with no collect button show it GONE.
        assertEquals(View.GONE, row("东门街道").findViewById(R.id.bd_b1).getVisibility());
        row("东门街道").performClick();
        rowsAre("东门路口", "东门广场");
        // bd_b1 on a camera row reflects IS_COLLECTION: GATE is already collected, 东门广场 is not.
        assertEquals("已收藏", text(row("东门路口"), R.id.bd_b1));
        assertEquals("收藏", text(row("东门广场"), R.id.bd_b1));
        // bd_left jumps from depth two straight back to the regions; bd_right then closes the
        // dialog.
        click(last(BottomDialog.class), R.id.bd_left);
        rowsAre("城东区", "城西区");
        click(last(BottomDialog.class), R.id.bd_right);
        assertFalse(last(BottomDialog.class).isShowing());

        // iv_add2 opens the same tree, but the picked camera plays in window 2 while window 1
        // stays empty.
        click(activity, R.id.iv_add2);
        rowsAre("城东区", "城西区");
        row("城西区").performClick();
        rowsAre("西站出口", "西湖大道");
        row("西湖大道").performClick();
        playing(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_add1).getVisibility());
    }

    @Test
    public void toolbarStarCollectsIntoThePickedFolderMarksEachWindowWithTheCameraAndCancels() {
        post("play", null, null, bean("{CODE:'" + SQUARE + "',NAME:'东门广场',SOURCE_TYPE:'self',IS_COLLECTION:'N'}"));
        playing(1);
        // After rv2 is tapped, the next play lands in window 2, as playing(2) checks.
        click(activity, R.id.rv2);
        post("play", null, null, bean("{CODE:'" + SQUARE + "',NAME:'东门广场',SOURCE_TYPE:'self',IS_COLLECTION:'N'}"));
        playing(2);
        click(activity, R.id.iv_collect00);
        // Index 1 of the two folders is 重点.
        collectInto(started(SQUARE, "东门广场"), 1);
        // Every window showing the collected camera gets the filled star; window 3, which shows
        // nothing, keeps the empty one.
        waitFor(() -> icon(R.id.iv_collection1) == R.drawable.ic_collected1 && icon(R.id.iv_collection2) == R.drawable.ic_collected1);
        assertEquals(R.drawable.ic_collection1, icon(R.id.iv_collection3));
        click(activity, R.id.ll8);
        rowsAre("常用", "重点");
        row("重点").performClick();
        rowsAre("东门广场");

        // A second press on the same toolbar star now cancels, which clears the star in both
        // windows.
        toast(activity, R.id.iv_collect00, "已取消收藏");
        assertEquals(R.drawable.ic_collection1, icon(R.id.iv_collection1));
        assertEquals(R.drawable.ic_collection1, icon(R.id.iv_collection2));
    }

    @Test
    public void windowStarAndResourceRowStarCancelAndCollect() {
        click(activity, R.id.ll9);
        rowsAre("城东区", "城西区");
        row("城东区").performClick();
        rowsAre("东门街道", "城东公园");
        row("东门街道").performClick();
        rowsAre("东门路口", "东门广场");
        row("东门路口").performClick();
        playing(1);
        // Playing an already collected camera shows the filled star straight away.
        assertEquals(R.drawable.ic_collected1, icon(R.id.iv_collection1));
        toast(activity, R.id.iv_collect1, "已取消收藏");
        assertEquals(R.drawable.ic_collection1, icon(R.id.iv_collection1));
        // With the collection cancelled, the window star opens the collect screen under the
        // window's own name for the camera, 东门路口：球机.
        click(activity, R.id.iv_collect1);
        started(GATE, "东门路口：球机");

        // The tree dialog stayed open while the camera played; bd_left returns it to the root.
        click(last(BottomDialog.class), R.id.bd_left);
        rowsAre("城东区", "城西区");
        row("城东区").performClick();
        rowsAre("东门街道", "城东公园");
        row("东门街道").performClick();
        rowsAre("东门路口", "东门广场");
        assertEquals("收藏", text(row("东门路口"), R.id.bd_b1));
        // The row's button opens the collect screen under the tree's name, 东门路口.
        click(row("东门路口"), R.id.bd_b1);
        collectInto(started(GATE, "东门路口"), 0);
        // After collecting into folder 0, both the row button and window 1's star show collected;
        // cancelling from the row clears both.
        waitFor(() -> "已收藏".equals(text(row("东门路口"), R.id.bd_b1)));
        assertEquals(R.drawable.ic_collected1, icon(R.id.iv_collection1));
        toast(row("东门路口"), R.id.bd_b1, "已取消收藏");
        waitFor(() -> "收藏".equals(text(row("东门路口"), R.id.bd_b1)));
        assertEquals(R.drawable.ic_collection1, icon(R.id.iv_collection1));
    }

    @Test
    public void collectionRowDeleteAsksFirstThenCancelsTheCollection() {
        click(activity, R.id.ll8);
        rowsAre("常用", "重点");
        row("常用").performClick();
        rowsAre("东门路口：球机");
        // bd_b2 in a folder's camera list asks for confirmation first; cancel closes the prompt
        // and keeps the row.
        click(row("东门路口：球机"), R.id.bd_b2);
        CustomDialog confirm = last(CustomDialog.class);
        assertEquals("是否确认删除", text(confirm, R.id.tv_title));
        click(confirm, R.id.tv_cancel);
        assertFalse(confirm.isShowing());
        click(row("东门路口：球机"), R.id.bd_b2);
        toast(last(CustomDialog.class), R.id.tv_ok, "已取消收藏");
        // Confirming cancels the collection, so the folder empties.
        rowsAre();
    }

    @Test
    public void folderOpensItsCamerasPlaysOneAndBackReturnsThenCloses() {
        click(activity, R.id.ll8);
        rowsAre("常用", "重点");
        // Folder rows label bd_b1 "编辑", unlike camera rows.
        assertEquals("编辑", text(row("常用"), R.id.bd_b1));
        row("常用").performClick();
        rowsAre("东门路口：球机");
        row("东门路口：球机").performClick();
        playing(1);
        assertEquals(R.drawable.ic_collected1, icon(R.id.iv_collection1));
        click(last(BottomDialog.class), R.id.bd_left);
        rowsAre("常用", "重点");
        // At the folder level bd_left closes the dialog instead of going back a level.
        click(last(BottomDialog.class), R.id.bd_left);
        assertFalse(last(BottomDialog.class).isShowing());
    }

    @Test
    public void folderCreateRenameAndDeleteWithEmptyNamesRefused() {
        click(activity, R.id.ll8);
        rowsAre("常用", "重点");
        click(last(BottomDialog.class), R.id.bd_right);
        CustomDialog d = last(CustomDialog.class);
        // An empty name is refused with a toast and the dialog stays open.
        toast(d, R.id.ll_ok, "请输入文件夹名称");
        ((EditText) d.findViewById(R.id.et_folder)).setText("新夹");
        toast(d, R.id.ll_ok, "文件夹新建成功");
        // A new folder is added at the end of the list, and the dialog closes.
        rowsAre("常用", "重点", "新夹");
        assertFalse(d.isShowing());

        click(row("新夹"), R.id.bd_b1);
        d = last(CustomDialog.class);
        EditText name = d.findViewById(R.id.et_folder);
        // The edit dialog is prefilled with the current name.
        assertEquals("新夹", name.getText().toString());
        name.setText("");
        toast(d, R.id.ll_ok, "请输入文件夹名称");
        name.setText("改名");
        toast(d, R.id.ll_ok, "修改分类名称成功");
        rowsAre("常用", "重点", "改名");

        click(row("改名"), R.id.bd_b2);
        toast(last(CustomDialog.class), R.id.tv_ok, "删除分类成功");
        rowsAre("常用", "重点");
    }

    @Test
    public void hostMessagesOnTheCollectionDialog() {
        click(activity, R.id.ll8);
        rowsAre("常用", "重点");
        // changeItem renames the given folder to msg1, and deleteItem removes the given folder;
        // each reply toasts and then reloads the list.
        post("changeItem", "要点", null, item("重点"));
        toastIs("修改分类名称成功");
        rowsAre("常用", "要点");
        post("deleteItem", null, null, item("要点"));
        toastIs("删除分类成功");
        rowsAre("常用");
        post("cameraList", null, null, item("常用"));
        rowsAre("东门路口：球机");
        post("cameraPlay", null, null, bean("{CODE:'" + GATE + "',NAME:'东门路口',SOURCE_TYPE:'self'}"));
        playing(1);
        assertEquals(R.drawable.ic_collected1, icon(R.id.iv_collection1));
        // collect with a camera code in msg2 and no bean cancels that camera's collection. The
        // dialog comes back to the folder list, and window 1's star clears.
        post("collect", null, GATE, null);
        toastIs("已取消收藏");
        rowsAre("常用");
        assertEquals(R.drawable.ic_collection1, icon(R.id.iv_collection1));
        frag().showCollectFolder(GATE, "东门路口");
        CustomDialog d = last(CustomDialog.class);
        // Only 常用 is left after the deletion above, so the picker shows one folder until 甲 is
        // created inside the dialog.
        folders(d, 1);
        toast(d, R.id.tv_ok, "请输入文件夹名称");
        ((EditText) d.findViewById(R.id.et_folder)).setText("甲");
        toast(d, R.id.tv_ok, "文件夹新建成功");
        // Index 1 is the new folder 甲. Collecting updates only window 1, which plays GATE.
        folders(d, 2).getChildAt(1).performClick();
        toast(d, R.id.ll_ok, "收藏成功");
        assertFalse(d.isShowing());
        assertEquals(R.drawable.ic_collected1, icon(R.id.iv_collection1));
        assertEquals(R.drawable.ic_collection1, icon(R.id.iv_collection2));
        // refreshResource reloads the folder list, and back returns from a camera list to the
        // folders.
        post("refreshResource", null, null, null);
        rowsAre("常用", "甲");
        row("甲").performClick();
        rowsAre("东门路口");
        post("back", null, null, null);
        rowsAre("常用", "甲");
    }

    @Test
    public void hostMakesAFolderBeforeAnyListIsOpen() {
        // Creating a folder works even when no BottomDialog has ever been shown.
        frag().newCollectFolder();
        CustomDialog d = last(CustomDialog.class);
        ((EditText) d.findViewById(R.id.et_folder)).setText("新夹");
        toast(d, R.id.ll_ok, "文件夹新建成功");
        // the list reload's reply finds no list dialog
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.ll8);
        rowsAre("常用", "重点", "新夹");
    }

    @Test
    public void collectScreenMakesAFolderAndReportsRefusalsAndNetworkFailure() {
        Intent i = new Intent(app(), VideoCollectionPathActiviy.class).putExtra("code", "99999999999")
                .putExtra("name", "无").putExtra("type", "collect").putExtra("userId", USER);
        VideoCollectionPathActiviy a = Robolectric.buildActivity(VideoCollectionPathActiviy.class, i).setup().get();
        // The screen starts with the two existing folders.
        folders(a, 2);
        toast(a, R.id.tv_ok, "请输入文件夹名称");
        ((EditText) a.findViewById(R.id.et_folder)).setText("新夹");
        // A name entered on this screen adds a third folder to the picker.
        click(a, R.id.tv_ok);
        folders(a, 3);
        // The server answers this request with a refusal, shown as 操作失败, and the screen stays
        // open.
        toast(a, R.id.ll_ok, "操作失败");
        assertFalse(a.isFinishing());
        server.stop();
        // Nulling the reference stops closeAll from stopping the server again.
        server = null;
        // With the server gone, the same OK press reports a connection failure; cancel then
        // finishes the screen.
        toast(a, R.id.ll_ok, "网络连接失败");
        click(a, R.id.ll_cancel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownCameraOrFolderAndNetworkFailureToast() {
        // An unknown camera code is reported by toast, and window 1 keeps its add icon.
        post("play", null, null, bean("{CODE:'99999999999',NAME:'无',SOURCE_TYPE:'self'}"));
        toastIs("摄像头不存在:99999999999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_add1).getVisibility());
        click(activity, R.id.ll8);
        rowsAre("常用", "重点");
        // An unknown folder id is reported, and the folder list is left unchanged.
        post("cameraList", null, null, bean("{ID:'999'}"));
        toastIs("收藏夹不存在:999");
        assertEquals(Arrays.asList("常用", "重点"), rows());
        server.stop();
        server = null;
        toast(activity, R.id.ll9, "网络连接失败");
        // With the server offline, opening the tree toasts the failure and leaves the list empty;
        // opening collections toasts the same failure.
        assertTrue(list().isEmpty());
        toast(activity, R.id.ll8, "网络连接失败");
    }
}
