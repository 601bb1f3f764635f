/*
 * A form for creating or editing a book: name, intro and type fields plus a cover image chosen
 * with a media picker. In edit mode, when the intent carries an id, the stored book is loaded into
 * the fields and becomes the object that gets saved. Tapping the cover sets permissionState to 1
 * and calls showAd; when onReady runs with that state, image permission is requested and, once
 * granted, the picker opens for a single image whose path becomes the cover. Save checks each
 * field, writes the model, posts a SaveModel event and closes the screen.
 */
package com.zenreria.zdzq.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.zenreria.pickmedialib.PickerMediaContract;
import com.zenreria.pickmedialib.PickerMediaParameter;
import com.zenreria.pickmedialib.PickerMediaResult;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.SaveModel;
import com.zenreria.zdzq.entity.ZpModel;
import com.zenreria.zdzq.util.PermissionHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public final class AddxsActivity extends AdActivity {
	private HashMap viewCache;
	private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
	/**
	 * Set to 1 by a cover tap; onReady requests permission and opens the picker only when it is 1.
	 */
	private int permissionState = -1;
	/**
	 * A fresh model for a new book, replaced in initViews by the stored record in edit mode.
	 */
	private ZpModel book = new ZpModel();

	/**
	 * Static accessors letting the listeners below read and change this activity's state.
	 */
	public static final BaseActivity getContext(AddxsActivity activity) {
		return activity.mActivity;
	}

	public static final ActivityResultLauncher getPickerLauncher(AddxsActivity activity) {
		return activity.pickerLauncher;
	}

	public static final int getPermissionState(AddxsActivity activity) {
		return activity.permissionState;
	}

	public static final void setPermissionState(AddxsActivity activity, int i) {
		activity.permissionState = i;
	}

	/**
	 * Only calls showAd; the permission request itself happens in onReady.
	 */
	public static final void requestPermissionFlow(AddxsActivity activity) {
		activity.showAd();
	}

	@Override
	protected int getLayoutId() {
		return com.novel.writer.app.R.layout.activity_addxs;
	}

	@Override
	protected void initViews() {
		((QMUIAlphaImageButton) findCachedView(R.id.coverPicker)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				permissionState = 1;
				requestPermissionFlow(AddxsActivity.this);
			}
		});
		((QMUIAlphaImageButton) findCachedView(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				finish();
			}
		});
		((QMUIAlphaImageButton) findCachedView(R.id.save)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// Checks run in a fixed order, name, cover path, intro, type, and only the first
				// failure is toasted.
				CharSequence text = ((EditText) findCachedView(R.id.edit1)).getText();
				if (text == null || text.length() == 0) {
					Toast.makeText(AddxsActivity.this, "\u4e66\u7c4d\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				} else if (book.getPath() == null || book.getPath().length() == 0) {
					Toast.makeText(AddxsActivity.this, "\u4e66\u7c4d\u5c01\u9762\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				} else {
					CharSequence text2 = ((EditText) findCachedView(R.id.edit2)).getText();
					if (text2 == null || text2.length() == 0) {
						Toast.makeText(AddxsActivity.this, "\u4e66\u7c4d\u7b80\u4ecb\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
					} else {
						CharSequence text3 = ((EditText) findCachedView(R.id.edit3)).getText();
						if (text3 == null || text3.length() == 0) {
							Toast.makeText(AddxsActivity.this, "\u4e66\u7c4d\u5206\u7c7b\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
						} else {
							// Field mapping: edit1 holds the name, edit3 the type, edit2 the
							// intro.
							book.setName(((EditText) findCachedView(R.id.edit1)).getText().toString());
							book.setType(((EditText) findCachedView(R.id.edit3)).getText().toString());
							book.setJanjie(((EditText) findCachedView(R.id.edit2)).getText().toString());
							book.setPath(book.getPath());
							book.save();
							// Posted on the default EventBus so subscribers elsewhere can react to
							// the saved book before this screen closes.
							EventBus.getDefault().post(new SaveModel());
							AddxsActivity.this.finish();
						}
					}
				}
			}
		});
		// Registered during setup because AndroidX requires result launchers to be registered
		// before the activity reaches STARTED; a click handler would be too late.
		this.pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
			@Override
			public final void onActivityResult(PickerMediaResult it) {
				if (it.isSuccess()) {
					QMUIAlphaImageButton coverButton = (QMUIAlphaImageButton) findCachedView(R.id.coverPicker);
					// Uses the first result only, matching the max(1) limit set when the picker is
					// launched.
					Glide.with(getContext(AddxsActivity.this)).load(it.getResultData().get(0).getPath()).into(coverButton);
					book.setPath(it.getResultData().get(0).getPath());
				}
			}
		});
		// An intent extra switches to edit mode, filling the fields and cover from the stored
		// book.
		if (getIntent().hasExtra("")) {
			this.book = LitePal.find(ZpModel.class, getIntent().getLongExtra("", 0));
			((EditText) findCachedView(R.id.edit1)).setText(this.book.getName());
			((EditText) findCachedView(R.id.edit3)).setText(this.book.getType());
			((EditText) findCachedView(R.id.edit2)).setText(this.book.getJanjie());
			Glide.with(mActivity).load(this.book.getPath()).into((QMUIAlphaImageButton) findCachedView(R.id.coverPicker));
		}
	}

	@Override
	protected void onReady() {
		super.onReady();
		((QMUIAlphaImageButton) findCachedView(R.id.coverPicker)).post(new Runnable() {
			@Override
			public final void run() {
				if (permissionState == 1) {
					PermissionHelper.requestPermissions(getContext(AddxsActivity.this), "\u662f\u5426\u6388\u6743\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u6587\u4ef6\u4fdd\u5b58", new PermissionHelper.PermissionCallback() {
						@Override
						public final void onGranted() {
							ActivityResultLauncher launcher = getPickerLauncher(AddxsActivity.this);
							// The launcher field is null until initViews has registered it, so
							// nothing opens before then.
							if (launcher != null) {
								// Limits the picker to images and to one selection.
								PickerMediaParameter option = new PickerMediaParameter();
								option.image();
								option.max(1);
								launcher.launch(option);
							}
						}
					}, "android.permission.READ_MEDIA_IMAGES");
				}
			}
		});
	}

	/**
	 * Same view cache as in the chapter screen: a found view is stored per id, and a null result
	 * is looked up again.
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

	public final ZpModel getBook() {
		return this.book;
	}
}
