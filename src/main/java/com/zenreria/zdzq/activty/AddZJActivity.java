/*
 * Shows one book's cover, name, type and intro with its chapter list, and lets the user add
 * chapters through a text dialog. Buttons, the cover and chapter rows each store a code in
 * actionType (and a row position in selectedPosition), then call showAd from the parent class.
 * When onReady runs, it reads those fields to choose the next screen: the book form for code 0,
 * the chapter editor for code 2, and nothing for other codes. The header and list are reloaded
 * from the database at setup, after each added chapter and on every resume.
 */
package com.zenreria.zdzq.activty;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.zjAdapter;
import com.zenreria.zdzq.entity.ZjModel;
import com.zenreria.zdzq.entity.ZpModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class AddZJActivity extends AdActivity {
	/**
	 * Lazily created map from view id to view, filled by findCachedView.
	 */
	private HashMap viewCache;
	/**
	 * Id of the displayed book, read from the intent in initViews; a negative value skips loading
	 * in showChapterInfo and makes onReady open the book form without an id.
	 */
	private long zpId;
	private zjAdapter adapter = new zjAdapter();
	/**
	 * Code for the step to run when onReady fires; -1 means none chosen yet.
	 */
	private int actionType = -1;
	/**
	 * Adapter position of the last tapped chapter, read by onReady only when actionType is 2.
	 */
	private int selectedPosition = -1;

	public static final void refreshChapterInfo(AddZJActivity activity) {
		activity.showChapterInfo();
	}

	public static final void showAddChapterDialog(AddZJActivity activity) {
		activity.addChapterDialog();
	}

	public static final void showAd(AddZJActivity activity) {
		activity.showAd();
	}

	/**
	 * Loads the book by zpId, then the chapters filtered by the same id, fills the header views
	 * and replaces the adapter's whole list with the query result.
	 */
	private final void showChapterInfo() {
		Log.e("", String.valueOf(zpId));
		if (zpId > -1) {
			ZpModel model = LitePal.find(ZpModel.class, zpId);
			List zjList = LitePal.where("", String.valueOf(zpId)).find(ZjModel.class);
			LitePal.findAll(ZjModel.class);
			Glide.with(mActivity).load(model.getPath()).into((ImageView) findCachedView(R.id.bookCover));
			((TextView) findCachedView(R.id.bookName)).setText(model.getName());
			((TextView) findCachedView(R.id.bookType)).setText(model.getType());
			((TextView) findCachedView(R.id.bookIntro)).setText(model.getJanjie());
			adapter.setList(zjList);
		}
	}

	/**
	 * The first action only closes the dialog; the second validates the text, saves a new chapter
	 * for zpId and reloads the list.
	 */
	private final void addChapterDialog() {
		final QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(mActivity);
		dialogBuilder.setTitle("");
		dialogBuilder.setPlaceholder("\u5728\u6b64\u8f93\u5165\u7ae0\u8282\u540d\u79f0");
		dialogBuilder.setInputType(InputType.TYPE_CLASS_TEXT);
		dialogBuilder.addAction("", new DismissListener());
		dialogBuilder.addAction("", new QMUIDialogAction.ActionListener() {
			@Override
			public final void onClick(QMUIDialog qmuiDialog, int i) {
				CharSequence text = dialogBuilder.getEditText().getText();
				// Empty input shows a toast and returns before dismiss, so the dialog stays open
				// for another try.
				if (text == null || text.length() <= 0) {
					Toast.makeText(AddZJActivity.this, "", Toast.LENGTH_SHORT).show();
					return;
				}
				ZjModel zm;
				// If the chapter table holds no rows at all the number is 1; otherwise it is this
				// book's stored maximum plus one, e.g. a maximum of 4 gives 5.
				if (LitePal.count(ZjModel.class) == 0) {
					zm = new ZjModel(text.toString(), 1);
				} else {
					Integer max = LitePal.where("", String.valueOf(zpId)).max(ZjModel.class, "", Integer.TYPE);
					zm = new ZjModel(text.toString(), max.intValue() + 1);
				}
				// The book id has to be set before save so the chapter matches the zpId filter in
				// showChapterInfo.
				zm.setZpid(zpId);
				zm.save();
				// Reloads the list before the dialog closes, so the new chapter is already
				// visible.
				AddZJActivity.refreshChapterInfo(AddZJActivity.this);
				qmuiDialog.dismiss();
			}
		});
		dialogBuilder.show();
	}

	@Override
	protected int getLayoutId() {
		return com.novel.writer.app.R.layout.activity_addzj;
	}

	@Override
	protected void initViews() {
		// Falls back to 0 when the extra is absent.
		this.zpId = getIntent().getLongExtra("", 0);
		((ImageView) findCachedView(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				finish();
			}
		});
		((TextView) findCachedView(R.id.addChapter)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// Adding a chapter opens the dialog directly rather than through showAd; the code
				// 3 set here starts nothing in onReady.
				if (zpId < 0) {
					actionType = 3;
				}
				showAddChapterDialog(AddZJActivity.this);
			}
		});
		((QMUIAlphaTextView) findCachedView(R.id.editBook)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				actionType = 0;
				showAd(AddZJActivity.this);
			}
		});
		((QMUIAlphaTextView) findCachedView(R.id.secondAction)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				actionType = 1;
				showAd(AddZJActivity.this);
			}
		});
		((ImageView) findCachedView(R.id.bookCover)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				actionType = 3;
				showAd(AddZJActivity.this);
			}
		});
		RecyclerView recyclerview = (RecyclerView) findCachedView(R.id.chapterList);
		recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
		recyclerview.setAdapter(adapter);
		// A row tap records its position for onReady, because the editor opens only after showAd.
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {
				actionType = 2;
				selectedPosition = pos;
				showAd(AddZJActivity.this);
			}
		});
		showChapterInfo();
	}

	@Override
	protected void onReady() {
		super.onReady();
		((RecyclerView) findCachedView(R.id.chapterList)).post(new Runnable() {
			@Override
			public final void run() {
				int action = actionType;
				if (action != 0) {
					if (action == 2) {
						// Reads the item at the stored position from the adapter's current list
						// and passes its id to the editor.
						ZjModel item = adapter.getItem(selectedPosition);
						AnkoInternals.internalStartActivity(AddZJActivity.this, EditActivity.class, new Pair[]{TuplesKt.to("", item.getId())});
					}
				} else if (zpId < 0) {
					AnkoInternals.internalStartActivity(AddZJActivity.this, AddxsActivity.class, new Pair[0]);
				} else {
					AnkoInternals.internalStartActivity(AddZJActivity.this, AddxsActivity.class, new Pair[]{TuplesKt.to("", zpId)});
				}
			}
		});
	}

	/**
	 * Returns the cached view or finds and stores it; a null lookup is stored too but reads as
	 * absent, so it is searched again next time.
	 */
	public View findCachedView(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(i));
		if (view != null) {
			return view;
		}
		View findViewById = findViewById(i);
		this.viewCache.put(Integer.valueOf(i), findViewById);
		return findViewById;
	}

	public final long getZpId() {
		return this.zpId;
	}

	public final zjAdapter getAdapter() {
		return this.adapter;
	}

	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

	public final int getActionType() {
		return this.actionType;
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public final void setActionType(int actionType) {
		this.actionType = actionType;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so edits made in the book form or chapter editor show on
		// return.
		showChapterInfo();
	}
}
