package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.zenreria.zdzq.util.MiscUtils;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Each job as a user does it, from the launcher. launcherShowsFourTabs is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTest {
    private MainActivity main;

    /** Starts the launcher, opens tab 0 to 3 and gives the tab's view. */
    private View tab(int index) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(new int[]{R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4}[index]).performClick();
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Taps the view, then starts the screen that it opened, checked to be of the given type. */
    private static <T extends Activity> T opens(View view, Class<T> type) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static BaseQuickAdapter<?, ?> adapter(View list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps save and gives the toast, if any. */
    private static String save(Activity activity) {
        ShadowToast.reset();
        activity.findViewById(R.id.save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the latest dialog's action at index. */
    private static void dialogAction(int index) {
        List<View> actions = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof QMUIButton) {
                actions.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        actions.get(index).performClick();
    }

    @Test
    public void launcherShowsFourTabs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenreria.zdzq");
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] fragments = {"XsFragment", "Tab4Fragment", "Tab5Frament", "TcqFragment"};
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            List<Fragment> shown = main.getSupportFragmentManager().getFragments();
            shown.removeIf(fragment -> !fragment.isVisible());
            assertEquals(fragments[i], shown.get(0).getClass().getSimpleName());
            assertEquals(1, shown.size());
        }
    }

    // Novels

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
        assertEquals("书籍名称不能为空", save(add));
        type(add, R.id.edit1, "剑来");
        assertEquals("书籍封面不能为空", save(add));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.coverPicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        type(add, R.id.edit2, "少年练剑");
        assertEquals("书籍分类不能为空", save(add));
        assertEquals(0, LitePal.count(ZpModel.class));
        type(add, R.id.edit3, "武侠");
        save(add);
        assertEquals("content://media/1", LitePal.findAll(ZpModel.class).get(0).getPath());
        assertEquals("剑来", text(row(tab.findViewById(R.id.rv), 0), R.id.title));
    }

    @Test
    public void novelOpenAddChapterAndEdit() {
        novel("旧作");
        ZpModel novel = novel("剑来");
        AddZJActivity chapters = opens(row(tab(0).findViewById(R.id.rv), 0), AddZJActivity.class);
        assertEquals("剑来", text(chapters, R.id.bookName));
        chapters.findViewById(R.id.addChapter).performClick();
        dialogAction(1);
        assertEquals(0, LitePal.count(ZjModel.class));
        chapters.findViewById(R.id.addChapter).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_input)).setText("第一章");
        dialogAction(1);
        assertEquals(1, adapter(chapters.findViewById(R.id.chapterList)).getItemCount());

        AddxsActivity edit = opens(chapters.findViewById(R.id.editBook), AddxsActivity.class);
        type(edit, R.id.edit1, "剑来新编");
        type(edit, R.id.edit2, "简介");
        type(edit, R.id.edit3, "武侠");
        save(edit);
        assertEquals("剑来新编", LitePal.find(ZpModel.class, novel.getId()).getName());
        assertEquals(2, LitePal.count(ZpModel.class));
    }

    @Test
    public void novelEditChapter() {
        ZpModel novel = novel("剑来");
        ZjModel chapter = new ZjModel("第一章", 1);
        chapter.setZpid(novel.getId());
        chapter.save();
        AddZJActivity chapters = Robolectric.buildActivity(AddZJActivity.class, new Intent().putExtra("", novel.getId())).setup().get();
        EditActivity edit = opens(row(chapters.findViewById(R.id.chapterList), 0), EditActivity.class);
        assertEquals("第一章", text(edit, R.id.title));
        type(edit, R.id.content, "天下剑术");
        save(edit);
        assertEquals("天下剑术", LitePal.find(ZjModel.class, chapter.getId()).getContent());
    }

    // Bookshelf

    private static void book(String path) {
        BookModel book = new BookModel();
        book.setTitle("围城");
        book.setPath(path);
        book.save();
    }

    @Test
    public void bookAddFromTheAddCell() throws Exception {
        View grid = tab(1).findViewById(R.id.rv);
        InputActivity input = opens(row(grid, 0), InputActivity.class);
        assertEquals("书名不能为空", save(input));
        assertEquals(0, LitePal.count(BookModel.class));
        type(input, R.id.title, "围城");
        type(input, R.id.content, "城外的人想冲进去");
        save(input);
        String path = LitePal.findAll(BookModel.class).get(0).getPath();
        assertEquals("城外的人想冲进去", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertEquals("围城", text(row(grid, 0), R.id.title));
        assertEquals(2, adapter(grid).getItemCount());
    }

    @Test
    public void bookReadPageByPage() throws Exception {
        File file = File.createTempFile("book", ".txt");
        String text = new String(new char[500]).replace('\0', 'a') + new String(new char[500]).replace('\0', 'b') + "cc";
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        book(file.getPath());
        TurnBookActivity reader = opens(row(tab(1).findViewById(R.id.rv), 0), TurnBookActivity.class);
        assertEquals("围城", text(reader, R.id.title));
        assertEquals("1/3", text(reader, R.id.page));
        for (int i = 0; i < 3; i++) {
            reader.findViewById(R.id.next).performClick();
        }
        assertEquals("cc", text(reader, R.id.content));
        reader.findViewById(R.id.prev).performClick();
        assertEquals(text.substring(500, 1000), text(reader, R.id.content));
    }

    @Test
    public void bookDeleteAfterConfirming() {
        book("");
        View grid = tab(1).findViewById(R.id.rv);
        row(grid, 0).performLongClick();
        dialogAction(0);
        assertEquals(1, LitePal.count(BookModel.class));
        row(grid, 0).performLongClick();
        dialogAction(1);
        assertEquals(0, LitePal.count(BookModel.class));
        assertEquals(1, adapter(grid).getItemCount());
    }

    // Quotes

    /** Taps the row and gives what it copied. */
    private static String copy(View list, int position) {
        row(list, position).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void quoteTapCopies() {
        View list = tab(2).findViewById(R.id.rv);
        assertEquals(20, adapter(list).getItemCount());
        assertEquals(LitePal.findAll(GuciModel.class).get(1).neirong, copy(list, 1));
    }

    @Test
    public void quoteEachCategoryOpensItsPage() {
        View tab = tab(2);
        int[] buttons = {R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.more};
        for (int index = 0; index < buttons.length; index++) {
            View list = opens(tab.findViewById(buttons[index]), YlActivity.class).findViewById(R.id.rv);
            List<GuciModel> entries = LitePal.where("type = ?", String.valueOf(index)).find(GuciModel.class);
            assertTrue(entries.size() > 1);
            assertEquals(entries.size(), adapter(list).getItemCount());
            assertEquals(entries.get(1).neirong, copy(list, 1));
        }
    }

    @Test
    public void miscUtils() {
        for (int i = 0; i < 50; i++) {
            int n = MiscUtils.randomInt(3, 6);
            assertTrue(n >= 3 && n < 6);
        }
        assertTrue(MiscUtils.readAssetFile("guci.json").startsWith("[{\"type\": 0"));
        for (int n : new int[]{0, 7, 10010, 100000000, Integer.MAX_VALUE}) {
            MiscUtils.toChinese(n);
        }
    }

    // Teleprompter

    private static void script(String title) {
        TaibenModel script = new TaibenModel();
        script.setTitle(title);
        script.setText(title + "的台词");
        script.save();
    }

    private static TaibenModel first(View tab) {
        return (TaibenModel) adapter(tab.findViewById(R.id.recycler_main_taiben)).getItem(0);
    }

    @Test
    public void scriptWrite() {
        script("旧稿");
        View tab = tab(3);
        ModifyTaibenActivity modify = opens(tab.findViewById(R.id.actionButton), ModifyTaibenActivity.class);
        assertEquals("标题不能为空", save(modify));
        assertEquals(1, LitePal.count(TaibenModel.class));
        type(modify, R.id.title, "开场白");
        type(modify, R.id.content, "大家好");
        save(modify);
        assertEquals("大家好", first(tab).getText());
        assertEquals(2, adapter(tab.findViewById(R.id.recycler_main_taiben)).getItemCount());
    }

    @Test
    public void scriptSortToggles() {
        script("一");
        script("二");
        View tab = tab(3);
        assertEquals("二", first(tab).getTitle());
        tab.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("一", first(tab).getTitle());
        tab.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("二", first(tab).getTitle());
    }

    @Test
    public void scriptRowShowsIt() {
        script("开场白");
        DetailsTaibenActivity details = opens(row(tab(3).findViewById(R.id.recycler_main_taiben), 0), DetailsTaibenActivity.class);
        assertEquals("开场白", text(details, R.id.title));
        assertEquals("开场白的台词", text(details, R.id.content));
    }

    @Test
    public void scriptRefreshReloadsAndEmptyListShowsEmptyView() {
        View tab = tab(3);
        assertTrue(adapter(tab.findViewById(R.id.recycler_main_taiben)).hasEmptyView());
        script("开场白");
        EventBus.getDefault().post(new RefreshMainEvent("Other", 0));
        assertTrue(adapter(tab.findViewById(R.id.recycler_main_taiben)).hasEmptyView());
        EventBus.getDefault().post(new RefreshMainEvent("Refresh", 0));
        assertEquals("开场白", first(tab).getTitle());
    }
}
