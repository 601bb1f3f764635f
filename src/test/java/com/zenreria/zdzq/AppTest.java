/*
 * Drives the app end to end under Robolectric, with native graphics and a fixed phone-sized
 * screen. Each test starts MainActivity, clicks tabs and buttons, follows the started intents with
 * opens(), and types and saves with save(). It then checks the LitePal tables, the adapters and
 * the shown text. Toasts, dialogs and the clipboard are read back through Robolectric shadows.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.main.res.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.zenreria.zdzq.activty.*;
import com.zenreria.zdzq.entity.*;
import com.zenreria.zdzq.ocr.OcrCallback;
import com.zenreria.zdzq.ocr.OcrHelper;
import com.zenreria.zdzq.util.MiscUtils;

import ocrservice.OcrServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Each job as a user does it, from the launcher. The first test is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTest {
    /**
     * Same order as MainActivity's tabs, so index 2 here is the quote tab.
     */
    private static final int[] TABS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    /** Starts the launcher, opens tab 0 to 3 and gives the tab's view. */
    private static View tab(int index) {
        // Each call builds a fresh launcher; setup() takes it through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(TABS[index]).performClick();
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Taps the view and starts the screen that it opened, checked to be of the given type. */
    private static <T extends Activity> T opens(View view, Class<T> type) {
        view.performClick();
        // Runs posted main-thread work, so a start that is triggered after the click is recorded
        // too.
        shadowOf(Looper.getMainLooper()).idle();
        // If nothing was started this is null, and the next line fails the test with an exception.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the captured intent, so the new screen gets the same extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(View list, int position) {
        // ORing a size with EXACTLY builds a measure spec; a 1080 by 1920 layout pass makes the
        // RecyclerView bind rows, so view holders exist.
        list.measure(1080 | View.MeasureSpec.EXACTLY, 1920 | View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 1080, 1920);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static BaseQuickAdapter<?, ?> adapter(View list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the texts into the views with the given ids, taps save and gives the toast, if any. */
    private static String save(Activity activity, Object... idsAndTexts) {
        // Arguments alternate id and text, so i steps by 2; an odd count throws on the last pair.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        // Cleared first, so a toast from an earlier step is not returned; null means the save
        // showed none.
        ShadowToast.reset();
        activity.findViewById(R.id.save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the latest dialog's action at index. */
    private static void dialogAction(int index) {
        // index counts QMUIButtons in depth-first view order.
        buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(index).performClick();
    }

    /**
     * Depth-first walk that appends every QMUIButton under view to found and then returns found.
     */
    private static List<View> buttons(View view, List<View> found) {
        if (view instanceof QMUIButton) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void launcherShowsFourTabs() throws Exception {
        // Resolved from the manifest, so the assertion below checks that MainActivity is the
        // launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenreria.zdzq");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Saves a rendering of the start screen; the target directory must exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] names = {"XsFragment", "Tab4Fragment", "Tab5Frament", "TcqFragment"};
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            List<Fragment> shown = main.getSupportFragmentManager().getFragments();
            assertEquals(1, shown.size());
            assertEquals(names[i], shown.get(0).getClass().getSimpleName());
            assertTrue(shown.get(0).isVisible());
        }
    }

    /**
     * Stores a novel directly, without the add screen, with only a name and a cover path.
     */
    private static ZpModel novel(String name) {
        ZpModel novel = new ZpModel();
        novel.setName(name);
        novel.setPath("content://cover");
        novel.save();
        return novel;
    }

    @Test
    public void novelCreate() {
        View tab = tab(0);
        AddxsActivity add = opens(tab.findViewById(R.id.addXs), AddxsActivity.class);
        // The first three saves fail in turn: with nothing filled, with only the name, and with
        // the name, cover and edit2 filled. Each save checks its own toast.
        assertEquals("书籍名称不能为空", save(add));
        assertEquals("书籍封面不能为空", save(add, R.id.edit1, "剑来"));
        // Granted before the cover tap, so the tap is expected to start the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.coverPicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // Answers the picker with a content URI, which the saved novel must keep as its path.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("书籍分类不能为空", save(add, R.id.edit2, "少年练剑"));
        assertEquals(0, LitePal.count(ZpModel.class));
        save(add, R.id.edit3, "武侠");
        assertEquals("content://media/1", LitePal.findAll(ZpModel.class).get(0).getPath());
        // The tab's list shows the new novel without being reopened, through the saved-novel
        // event.
        assertEquals("剑来", text(row(tab.findViewById(R.id.rv), 0), R.id.title));
    }

    @Test
    public void novelOpenAddAndEditChapterThenEditNovel() {
        novel("旧作");
        // Saved second, this novel gets the higher id and so is row 0 under "id desc".
        long id = novel("剑来").getId();
        AddZJActivity chapters = opens(row(tab(0).findViewById(R.id.rv), 0), AddZJActivity.class);
        assertEquals("剑来", text(chapters.getWindow().getDecorView(), R.id.bookName));
        chapters.findViewById(R.id.addChapter).performClick();
        // Action 1 with no name typed must add no chapter.
        dialogAction(1);
        assertEquals(0, LitePal.count(ZjModel.class));
        chapters.findViewById(R.id.addChapter).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_input)).setText("第一章");
        dialogAction(1);
        EditActivity chapter = opens(row(chapters.findViewById(R.id.chapterList), 0), EditActivity.class);
        assertEquals("第一章", text(chapter.getWindow().getDecorView(), R.id.title));
        save(chapter, R.id.content, "天下剑术");
        assertEquals("天下剑术", LitePal.findAll(ZjModel.class).get(0).getContent());
        AddxsActivity edit = opens(chapters.findViewById(R.id.editBook), AddxsActivity.class);
        save(edit, R.id.edit1, "剑来新编", R.id.edit2, "简介", R.id.edit3, "武侠");
        // The same id now has the new name and the count stays 2, so editing updated the row.
        assertEquals("剑来新编", LitePal.find(ZpModel.class, id).getName());
        assertEquals(2, LitePal.count(ZpModel.class));
    }

    @Test
    public void bookAddFromTheAddCellThenReadIt() throws Exception {
        // On an empty shelf, row 0 of this grid is the add cell.
        View grid = tab(1).findViewById(R.id.rv);
        InputActivity input = opens(row(grid, 0), InputActivity.class);
        assertEquals("书名不能为空", save(input));
        assertEquals(0, LitePal.count(BookModel.class));
        // 1000 'a' characters plus "bc" make 1002 characters, which is three pages of 500.
        String text = new String(new char[1000]).replace('\0', 'a') + "bc";
        save(input, R.id.title, "围城", R.id.content, text);
        String path = LitePal.findAll(BookModel.class).get(0).getPath();
        assertEquals(text, new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        // Two items: the new book and the trailing add cell.
        assertEquals(2, adapter(grid).getItemCount());

        // The book is now row 0, ahead of the add cell.
        TurnBookActivity reader = opens(row(grid, 0), TurnBookActivity.class);
        View page = reader.getWindow().getDecorView();
        assertEquals("围城", text(page, R.id.title));
        assertEquals("1/3", text(page, R.id.page));
        // Three nexts from page 0 reach pages 1 and 2, then clamp at 2, which holds only "bc";
        // prev then shows 2/3.
        for (int i = 0; i < 3; i++) {
            reader.findViewById(R.id.next).performClick();
        }
        assertEquals("bc", text(page, R.id.content));
        reader.findViewById(R.id.prev).performClick();
        assertEquals("2/3", text(page, R.id.page));
    }

    @Test
    public void bookDeleteAfterConfirming() {
        // A saved book with no title is enough for a shelf row.
        new BookModel().save();
        View grid = tab(1).findViewById(R.id.rv);
        row(grid, 0).performLongClick();
        dialogAction(0);
        assertEquals(1, LitePal.count(BookModel.class));
        row(grid, 0).performLongClick();
        dialogAction(1);
        assertEquals(0, LitePal.count(BookModel.class));
        assertEquals(1, adapter(grid).getItemCount());
    }

    /** Taps the row and gives what it copied. */
    private static String copy(View list, int position) {
        // The tap copies through the row's click listener; the clip's first item holds the text.
        row(list, position).performClick();
        return RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void quoteTapCopies() {
        View list = tab(2).findViewById(R.id.rv);
        // The quote tab lists 20 entries, and row 1 copies the second quote in table order.
        assertEquals(20, adapter(list).getItemCount());
        assertEquals(LitePal.findAll(GuciModel.class).get(1).neirong, copy(list, 1));
    }

    @Test
    public void quoteEachCategoryOpensItsPage() {
        View tab = tab(2);
        // Button index i opens category i, with more as category 6; each category has three
        // entries.
        int[] buttons = {R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.more};
        for (int index = 0; index < buttons.length; index++) {
            View list = opens(tab.findViewById(buttons[index]), YlActivity.class).findViewById(R.id.rv);
            List<GuciModel> entries = LitePal.where("type = ?", String.valueOf(index)).find(GuciModel.class);
            assertEquals(3, adapter(list).getItemCount());
            assertEquals(entries.get(1).neirong, copy(list, 1));
        }
    }

    @Test
    public void miscUtils() {
        for (int i = 0; i < 50; i++) {
            // The test takes randomInt(3, 6) to give 3 to 5, with the upper bound excluded.
            int n = MiscUtils.randomInt(3, 6);
            assertTrue(n >= 3 && n < 6);
        }
        // The asset is a nested array, matching how App seeds the table.
        assertTrue(MiscUtils.readAssetFile("guci.json").startsWith("[[\"床前明月光"));
        // Zero, small values and large values up to Integer.MAX_VALUE only need to convert without
        // throwing.
        for (int n : new int[]{0, 7, 10010, 100000000, Integer.MAX_VALUE}) {
            MiscUtils.toChinese(n);
        }
    }

    /**
     * Saves a script whose text is its title plus a fixed suffix, so first() can tell scripts
     * apart.
     */
    private static void script(String title) {
        TaibenModel script = new TaibenModel();
        script.setTitle(title);
        script.setText(title + "的台词");
        script.save();
    }

    /**
     * Text of the adapter's item 0, the script listed first.
     */
    private static String first(View list) {
        return ((TaibenModel) adapter(list).getItem(0)).getText();
    }

    @Test
    public void scriptWriteThenShowIt() {
        script("旧稿");
        View tab = tab(3);
        View list = tab.findViewById(R.id.recycler_main_taiben);
        ModifyTaibenActivity modify = opens(tab.findViewById(R.id.actionButton), ModifyTaibenActivity.class);
        assertEquals("标题不能为空", save(modify));
        assertEquals(1, LitePal.count(TaibenModel.class));
        save(modify, R.id.title, "开场白", R.id.content, "大家好");
        // The Create event puts the new script first, ahead of the older one.
        assertEquals("大家好", first(list));
        assertEquals(2, adapter(list).getItemCount());
        // Row 0 opens the details of the new script by its id.
        View details = opens(row(list, 0), DetailsTaibenActivity.class).getWindow().getDecorView();
        assertEquals("开场白", text(details, R.id.title));
        assertEquals("大家好", text(details, R.id.content));
    }

    @Test
    public void scriptSortToggles() {
        script("一");
        script("二");
        View tab = tab(3);
        View list = tab.findViewById(R.id.recycler_main_taiben);
        // The default order lists the later-saved script first.
        assertEquals("二的台词", first(list));
        // Each tap on the top bar's right button reverses the order.
        tab.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("一的台词", first(list));
        tab.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("二的台词", first(list));
    }

    @Test
    public void scriptRefreshReloadsAndEmptyListShowsEmptyView() {
        View list = tab(3).findViewById(R.id.recycler_main_taiben);
        assertTrue(adapter(list).hasEmptyView());
        script("开场白");
        // Posted from the test thread, which Robolectric runs as the main thread, so MAIN
        // subscribers run before post returns. An unknown type leaves the list empty.
        EventBus.getDefault().post(new RefreshMainEvent("Other", 0));
        assertTrue(adapter(list).hasEmptyView());
        EventBus.getDefault().post(new RefreshMainEvent("Refresh", 0));
        assertEquals("开场白的台词", first(list));
    }

    /** Recognizes the text through a stand-in that accepts the given client: "ok:" or "error:" and what came back. */
    private static String recognize(String clientId, String text) throws Exception {
        // start() returns the address the helper is pointed at for this call.
        OcrServer server = new OcrServer(clientId, "");
        OcrHelper.serviceUrl = server.start();
        String[] answer = new String[1];
        OcrHelper.recognize(Robolectric.buildActivity(MainActivity.class).setup().get(), false, Base64.getEncoder().encodeToString(text.getBytes("UTF-8")), new OcrCallback() {
            @Override
            public void onSuccess(String data) {
                answer[0] = "ok:" + data;
            }

            @Override
            public void onError(String msg) {
                answer[0] = "error:" + msg;
            }
        });
        // Waits up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so a callback
        // posted there can run; the result is null if none came.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        return answer[0];
    }

    @Test
    public void ocrGivesTheWordsALineEach() throws Exception {
        // Each recognized line comes back followed by a newline, the last one included.
        assertEquals("ok:第一行\n第二行\n", recognize("", "第一行\n第二行"));
    }

    @Test
    public void ocrRefusedClientGivesError() throws Exception {
        // With the server accepting only "another client", the helper's request must end in the
        // token-request error.
        assertEquals("error:accessToken request error", recognize("another client", "第一行"));
    }
}
