/*
 * Shows the device's JPEG images from MediaStore in a grid and returns the user's choice to the
 * calling activity through setResult. The intent action read in onCreate sets the mode. Single
 * pick returns one path under "single_path" on the first tap. The two multi-pick actions toggle
 * selections up to maxSelect and return all selected paths under "INTENT_PATHS" when an OK button
 * is pressed. Images arrive from a CursorLoader into the GalleryAdapter, which both the click
 * listeners and the loader callback use, so onCreate reads the limits and the action before
 * initViews3 wires listeners and starts loading.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.GalleryAdapter;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class MultiPhotoPickerActivity extends MyBaseActivity {
	
	private Activity activity;
	private String action;
	private GalleryAdapter adapter;
	private TextView okButton, freeCollageOkButton;
	private GridView gridView;
	private ImageView noMediaImage;
	
	/**
	 * Bounds on the multi-pick selection, read from the "INTENT_MULTIPLE_PICK_MIN_NUM" and
	 * "INTENT_MULTIPLE_PICK_MAX_NUM" extras with defaults 0 and 10.
	 */
	protected int minSelect, maxSelect;
	private int selectedCount;

	/**
	 * An unselected item is refused once the count reaches maxSelect, while a selected one can
	 * always be toggled off; with maxSelect 2 and two picked, tapping a third shows the toast and
	 * the title stays "2 / 2".
	 */
	private AdapterView.OnItemClickListener multiClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			int count = adapter.getSelectedItems().size();
			
			boolean isSelected = adapter.isSelected(position);
			if (count >= maxSelect && !isSelected) {
				AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_exceed_max_selected_photos));
			} else {
				adapter.toggleSelection(v, position);
			}
			
			// The count is read again after the toggle instead of being adjusted by one, so the
			// title matches the adapter even when the tap was refused.
			selectedCount = adapter.getSelectedItems().size();
			updateTitle();
		}
	};

	protected View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelectedItems();
			
			// With the default minSelect of 0 an empty selection passes and returns an empty path
			// array.
			if (selected.size() >= minSelect) {
				String[] allPath = new String[selected.size()];
				
				// Paths keep the order of the adapter's selected-items list.
				for (int i = 0; i < allPath.length; i++) {
					allPath[i] = selected.get(i).path;
				}
				
				Intent data = new Intent().putExtra("INTENT_PATHS", allPath);
				
				setResult(MultiPhotoPickerActivity.this.RESULT_OK, data);
				finish();
			} else {
				AppUtils.showToast(activity, "Please select at least " + minSelect + " photos.");
            }
		}
	};
	
	View.OnClickListener freeCollageClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelectedItems();
			
			if (selected.size() >= minSelect) {
				String[] allPath = new String[selected.size()];
				
				for (int i = 0; i < allPath.length; i++) {
					allPath[i] = selected.get(i).path;
				}
				
				Intent data = new Intent().putExtra("INTENT_PATHS", allPath);
				
				// Same result as okClickListener plus this flag, which tells the caller that the
				// free collage button was used.
				data.putExtra("INTENT_FOR_FREE_COLLAGE", true);
				
				setResult(MultiPhotoPickerActivity.this.RESULT_OK, data);
				finish();
			} else {
				AppUtils.showToast(activity, "Please select at least " + minSelect + " photos.");
            }
		}
	};

	AdapterView.OnItemClickListener singleClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> l, View v, int position,
				long id) {
			
			// Single mode returns at once on the first tap and keeps no selection state.
			GalleryAdapter.CustomGallery item = adapter.getItem(position);

			Intent data = new Intent().putExtra("single_path", item.path);

			setResult(RESULT_OK, data);
			finish();
		}
	};

	private void updateEmptyView() {
		if (adapter.isEmpty()) {
			noMediaImage.setVisibility(View.VISIBLE);
		} else {
			noMediaImage.setVisibility(View.GONE);
		}
	}
	
	protected void loadImages() {
		final ArrayList<GalleryAdapter.CustomGallery> galleries = new ArrayList<GalleryAdapter.CustomGallery>();
		// Only the path column is read below; _ID serves as the sort order.
		final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

			// Loader id 0 lets initLoader reattach to an existing loader instead of starting a new
			// query.
			getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
				@Override
				public Loader<Cursor> onCreateLoader(int id, Bundle args) {
					// The selection matches rows whose DATA path ends in "jpg", sorted by
					// ascending _ID.
					return new CursorLoader(activity,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projection,
							MediaStore.Images.ImageColumns.DATA + " like ?",
							new String[]{"%jpg"},
							MediaStore.Images.ImageColumns._ID);
				}

				@Override
				public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
					if (cursor != null) {
						try {
							// Clearing first keeps a later delivery from appending to the items of
							// the previous result.
							galleries.clear();
							if (cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									GalleryAdapter.CustomGallery gallery = new GalleryAdapter.CustomGallery();
									int index_path = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
									gallery.path = cursor.getString(index_path);
									galleries.add(gallery);
								}
							}
							// Reversing the ascending _ID order puts the most recently added
							// images first.
							Collections.reverse(galleries);
							adapter.setItems(galleries);
							updateEmptyView();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onLoaderReset(Loader<Cursor> loader) {

				}
			});
	}

	/**
	 * Needs action and activity set by onCreate; an action other than the three below leaves the
	 * grid without a click listener.
	 */
	protected void initViews3() {
		gridView = (GridView) findViewById(R.id.grid_gallery);
		gridView.setFastScrollEnabled(true);
		
		adapter = new GalleryAdapter(activity);
		okButton = (TextView) findViewById(R.id.btn_galley_ok);

		if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {
			freeCollageOkButton = (TextView) findViewById(R.id.btn_free_collage_ok);
			freeCollageOkButton.setOnClickListener(freeCollageClickListener);
			findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiClickListener);
			adapter.setMultiSelectEnabled(true);
		} else if (action.equalsIgnoreCase("ACTION_PICK")) {
			findViewById(R.id.bottom_ll).setVisibility(View.GONE);
			gridView.setOnItemClickListener(singleClickListener);
			adapter.setMultiSelectEnabled(false);
		} else if (action.equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
			freeCollageOkButton = (TextView) findViewById(R.id.btn_free_collage_ok);
			// Hides the free collage button so only the OK button remains.
			freeCollageOkButton.setVisibility(View.GONE);
			okButton.setText(getString(R.string.menu_ok));
			findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiClickListener);
			adapter.setMultiSelectEnabled(true);
		}
		
		gridView.setAdapter(adapter);
		noMediaImage = (ImageView) findViewById(R.id.img_no_media);
		okButton.setOnClickListener(okClickListener);
		// Loading starts last because onLoadFinished writes into the adapter created above.
		loadImages();
	}
	
	protected void updateTitle() {
		// Shows progress as "selected / max", for example "3 / 10".
		setTitleText(selectedCount + " / " + maxSelect);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.activity_multi_photo_picker);

		initViews();
		setupBackButton();
		// Without extras the limits fall back to the same 0 and 10 defaults.
		if (getIntent().getExtras() != null) {
			minSelect = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
			maxSelect = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MAX_NUM", 10);
		} else {
			minSelect = 0;
			maxSelect = 10;
		}
		selectedCount = 0;
		updateTitle();
		prepareData();

		action = getIntent().getAction();

		// A launch without an action finishes here, before initViews3, which needs the action to
		// choose a mode.
		if (action == null) {
			finish();
			return;
		}
		
		prepareLayout();
		initViews3();
	}

	protected void prepareData() {

	}

	private void prepareLayout() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home){
			finish();
		}
		// Every item is reported as handled; only home closes the screen.
		return true;
	}
}
