/*
 * Pages through the image files listed from the app's save directory, starting at the position
 * passed in the launching intent, and acts on the page being shown. The share and delete buttons,
 * the options menu and the edit buttons each first set currentFile from the pager's current index,
 * and the helper they call then reads that field. PhotoAdapter builds one PhotoFragment per file
 * on demand from the photoFiles list. A successful result for request code 1 makes the pager
 * reload the images of its pages.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.imagesavelib.Utility;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.AppAlertDialog;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.PhotoFragment;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class MyPhotoActivity extends MyBaseActivity implements View.OnClickListener {
	
	/**
	 * Used as the pager adapter; its page-change callbacks do nothing.
	 */
	class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
		public PhotoAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public int getCount() {
			// Reads the activity's list, so the page count follows photoFiles.
			return photoFiles.size();
		}
		
		@Override
		public Fragment getItem(int position) {
			return PhotoFragment.newInstance((File) photoFiles.get(position));
		}
		
		/**
		 * notifyDataSetChanged calls this for each live fragment; reloading its image and
		 * returning the default position keeps the same fragments but refreshes what they show.
		 */
		@Override
		public int getItemPosition(Object object) {
			((PhotoFragment)object).loadImage();
			return super.getItemPosition(object);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}
	
	private Activity activity;
	
	protected ViewPager photoPager;
	protected PhotoAdapter pagerAdapter;
	
	/**
	 * Holds File objects; every caller casts the element it reads.
	 */
	protected List photoFiles;
	protected File currentFile;
	
	private void showDeleteDialog() {
		AppAlertDialog dlg = new AppAlertDialog(this, R.string.title_warning, com.bramerel.collage.collageimage.photocollage.R.string.str_message_delete, R.string.dlg_cancel, R.string.dlg_ok, new AppAlertDialog.AlertListenner() {
			
			@Override
			public void onPositiveClick() {
				// The path string is taken before deletion so the matching MediaStore entry can be
				// removed afterwards.
				String path = currentFile.getAbsolutePath();
				// If delete returns false nothing else happens and the viewer stays open.
				if (currentFile.delete()) {
					AppUtils.deleteMediaByPath(MyPhotoActivity.this, path);
					finish();
				}
			}

			@Override
			public void onNegativeClick() {
			}
		});

		dlg.show();
	}
	
	private void shareImage() {
		Uri uri;

		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(
					activity,
					activity.getPackageName() + ".provider",
					currentFile);
		} else {
			uri = Uri.fromFile(currentFile);
		}

		Utility.share(activity, "", uri.toString(), 0);
	}
	
	protected void editShape() {
	}
	
	protected void editPhoto() {
	}
	
	protected void adjustPhoto() {
	}
	
	protected void shareToInstagram() {
		// Sends the file as a stream with a tag text, limited by setPackage to a single app;
		// onCreateOptionsMenu removes this menu item when that package is not installed.
		Uri uri = Uri.fromFile(currentFile);
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
		
		shareIntent.setPackage("com.instagram.android");
		startActivity(shareIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode != RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case 1:
			// The refresh reaches every attached page through getItemPosition.
			pagerAdapter.notifyDataSetChanged();
			break;
		}
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	public void onBtnClick(View view) {
		// Guards against an empty directory, where the pager index would point at nothing.
		if (photoFiles == null || photoFiles.size() == 0) {
			return;
		}
		
		int position = photoPager.getCurrentItem();
		currentFile = (File) photoFiles.get(position);
		
		if (currentFile == null) {
			return;
		}

		switch (view.getId()) {
		case R.id.btn_shape_edit:
			editShape();
			break;
			
		case R.id.btn_edit:
			editPhoto();
			break;
			
		case R.id.btn_adjust:
			adjustPhoto();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (photoFiles == null || photoFiles.size() == 0) {
			return;
		}
		
		int position = photoPager.getCurrentItem();
		currentFile = (File) photoFiles.get(position);
		
		if (currentFile == null) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_share:
			shareImage();
			break;
			
		case R.id.btn_delete:
			showDeleteDialog();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_photo);
		this.activity = this;
		
		MyTracking.trackScreen("PHOTO_EDITOR_SCREEN");
		
		initViews();
		setTitleText("Photo Editor");
		setupBackButton();
		
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);

		// Runs before the AppUtils.getInstance() calls below.
		AppUtils.getOrCreate(this);
		
		// Expects extras; the position picks the starting page and is applied only after the
		// adapter is set.
		int position = getIntent().getExtras().getInt("INTENT_POSITION");
		getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);

		// The list is read once here, so notifyDataSetChanged reloads images but does not pick up
		// files added later.
		photoFiles = AppUtils.listImageFiles(AppUtils.getInstance().getSaveDirectory(), "");

		photoPager = (ViewPager) findViewById(R.id.photos_pager);
		pagerAdapter = new PhotoAdapter(getSupportFragmentManager());
		photoPager.setAdapter(pagerAdapter);
		photoPager.setCurrentItem(position);
		
		ViewConfiguration vc = ViewConfiguration.get(this);
		setupToolbar();

		// Force the overflow menu to show even on devices with a hardware menu key
		try {
			Field f = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (f != null) {
				f.setAccessible(true);
				f.setBoolean(vc, false);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_photo, menu);
		
		// Dropping the item when the package is missing keeps this menu from starting a share to
		// an absent app.
		if (!AppUtils.getInstance().isPackageInstalled("com.instagram.android")) {
			menu.removeItem(R.id.instagram_btn);
		}
		
		return true;
	}
	
	protected void setupToolbar() {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
	    if (id == android.R.id.home) {
		    finish();
	    } else {
	    	int position = photoPager.getCurrentItem();
	    	
	    	// The bounds check keeps the previous currentFile when the index is past the end of
	    	// the list.
	    	if (position < photoFiles.size()) {
	    		currentFile = (File) photoFiles.get(position);
	    	}
	    	
			if (currentFile != null) {
			    // Only this item acts; every item is still reported as handled.
			    if (id == R.id.instagram_btn) {
			    	shareToInstagram();
			    }
			}
		}
	    
		return true;
	}
}
