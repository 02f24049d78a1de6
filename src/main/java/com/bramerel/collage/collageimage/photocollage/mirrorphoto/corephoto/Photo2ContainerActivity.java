/*
 * Collects two photos into two slots and passes them on to a blending editor. A slot is filled
 * through the system content chooser (requests 101 and 102), through the multi picker, which
 * returns as many paths as there are empty slots (request 103), or through a filters editor that
 * replaces a slot's photo (requests 201 and 202); each path ends in refreshPreviews, which shows
 * the photo or the slot's add button. Tapping a filled preview records the slot in pickTarget and
 * opens its popup menu, whose handler edits or clears that slot. The next button starts the
 * blender only when both slots are filled.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.FileUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyMultiPhotoPickerActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Photo2ContainerActivity extends MyBaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	
	/**
	 * Holds 1 or 2, the slot whose popup menu was last opened; onMenuItemClick reads it to know
	 * which file to edit or clear.
	 */
	protected int pickTarget;
	
	private File photo1File, photo2File;
	private ImageView photo1View, photo2View;
	private ImageButton addPhoto1Button, addPhoto2Button;
	
	protected PopupMenu photo1Menu, photo2Menu;
	
	/**
	 * Must run after onCreate has found the views.
	 */
	private void refreshPreviews() {
		int iconSize = photo1View.getWidth();
		iconSize = photo1View.getHeight();
		
		// A filled slot shows its image and hides the add button; an empty one clears the bitmap
		// and shows the add button again.
		if (photo1File != null) {
			MyImageLoader.loadImage(photo1File, photo1View);
			addPhoto1Button.setVisibility(View.GONE);
		} else {
			photo1View.setImageBitmap(null);
			addPhoto1Button.setVisibility(View.VISIBLE);
		}
		
		if (photo2File != null) {
			MyImageLoader.loadImage(photo2File, photo2View);
			addPhoto2Button.setVisibility(View.GONE);
		} else {
			photo2View.setImageBitmap(null);
			addPhoto2Button.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Refuses with a toast unless both slots are filled and a target class is given.
	 */
	protected void startEditorWithPhotos(Class cls) {
		if (photo1File == null || photo2File == null || cls == null) {
			AppUtils.showToast(this, getString(R.string.str_select_two_photos));
			return;
		}
		
		Intent intent = new Intent(this, cls);
		// The editor receives a fresh output file in the save directory named by timestamp plus
		// ".jpg", and the two sources in slot order.
		intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg"));
		intent.putExtra("INTENT_FILES", new File[] {photo1File, photo2File});

		startActivity(intent);
	}
	protected void startMultiPicker(Class cls) {
		// Counts the empty slots; both limits get this count, so the picker allows and requires
		// exactly that many, for example one photo when only slot 2 is empty.
		int count = 0;
		if (photo1File == null) {
			count++;
		}
		if (photo2File == null) {
			count++;
		}
		if (count == 0) {
			AppUtils.showToast(this, getString(R.string.str_exceed_max_selected_photos));
			return;
		}

		Intent intent = new Intent(this, cls);
		intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", count);
		intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", count);
		// This action makes the picker hide its free collage button and keep only OK.
		intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
		startActivityForResult(intent, 103);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
	    if (resultCode != RESULT_OK) {
	    	return;
	    }

	    File file;
	    
	    switch (requestCode) { 
	    case 101: {
	        // The chooser returns a content URI, which FileUtils turns into a File; a URI it
	        // cannot resolve leaves the slot unchanged.
	        Uri selectedImageUri = imageReturnedIntent.getData();
	        if (selectedImageUri == null) {
	        	return;
	        }
	        
	        file = FileUtils.getFile(this, selectedImageUri);
	        
	        if (file != null) {
	        	try {
	            	photo1File = file;
	            	refreshPreviews();
	        	} catch (Exception e) { 
	        		e.printStackTrace();
	        	}
	        }

	        break;
	    }
	        
	    case 102: {
	        Uri selectedImageUri = imageReturnedIntent.getData();
	        if (selectedImageUri == null) {
	        	return;
	        }
	        
	        file = FileUtils.getFile(this, selectedImageUri);

	        if (file != null) {
	        	try {
	            	photo2File = file;
	            	refreshPreviews();
	        	} catch (Exception e) { 
	        		e.printStackTrace();
	        	}
	        }

	        break;
	    }
	        
	    case 103:
	    	try {
				String[] paths = imageReturnedIntent.getStringArrayExtra("INTENT_PATHS");
				if (paths == null || paths.length <=0) {
					break;
				}
				// Two paths fill both slots in picker order; a single path fills slot 1 when only
				// slot 1 is empty, otherwise slot 2.
				if (paths.length == 2) {
					photo1File = new File(paths[0]);
					photo2File = new File(paths[1]);
				} else if (paths.length == 1) {
					if (photo1File == null) {
						if (photo2File == null) {
							refreshPreviews();
							break;
						} else {
							photo1File = new File(paths[0]);
						}
					} else {
						photo2File = new File(paths[0]);
					}
				} else {
					refreshPreviews();
					break;
				}
				refreshPreviews();
			} catch (Exception e) {

			}
	    	break;
	    	
	    // The editor saves to a new file and returns it under "INTENT_FILE", which fills the edited slot.
	    case 201:
	    case 202:
	    	file = (File) imageReturnedIntent.getSerializableExtra("INTENT_FILE");
	    	if (file != null) {
	    		if (requestCode == 201) photo1File = file; else photo2File = file;
	    	}
	    	refreshPreviews();
	    	break;
	    }
	    
	} 
	
	public void onBtnClick(View view) {
		switch (view.getId()) {
		case R.id.photo1_iv:
			if (photo1File == null) {
				return;
			}
			
			// An empty preview opens no menu; its add button is used instead.
			pickTarget = 1;
			photo1Menu.show();
			break;
			
		case R.id.photo1_add_ib:
			pickPhoto(101);
			break;
			
		case R.id.photo2_iv:
			if (photo2File == null) {
				return;
			}
			
			pickTarget = 2;
			photo2Menu.show();
			break;
			
		case R.id.photo2_add_ib:
			pickPhoto(102);
			break;
			
		case R.id.btn_next:
			startEditorWithPhotos(PhotoBlenderBaseActivity.class);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_done:
			startEditorWithPhotos(null);
			finish();
			break;
			
		case R.id.action_cancel:
			finish();
			break;
			
		case R.id.action_add:
			// Fills the empty slots through the multi picker, whose result comes back under
			// request 103.
			startMultiPicker(MyMultiPhotoPickerActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo2_container);

		AppUtils.getOrCreate(this);
		
		findViewById(R.id.action_cancel).setOnClickListener(this);
		findViewById(R.id.action_done).setOnClickListener(this);
		findViewById(R.id.action_change).setOnClickListener(this);
		findViewById(R.id.action_random).setOnClickListener(this);
		findViewById(R.id.action_add).setOnClickListener(this);
		findViewById(R.id.action_reset).setOnClickListener(this);
		findViewById(R.id.action_random).setVisibility(View.GONE);
		findViewById(R.id.action_add).setVisibility(View.VISIBLE);
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
		Calendar cal = Calendar.getInstance();
		dateFormat.format(cal.getTime());
		
		photo1View = (ImageView) findViewById(R.id.photo1_iv);
		photo2View = (ImageView) findViewById(R.id.photo2_iv);
		addPhoto1Button = (ImageButton) findViewById(R.id.photo1_add_ib);
		addPhoto2Button = (ImageButton) findViewById(R.id.photo2_add_ib);

		// Both menus are anchored to the add buttons and share this activity as their listener.
		photo1Menu = new PopupMenu(this, findViewById(R.id.photo1_add_ib));
		photo1Menu.inflate(R.menu.activity_photo2_container_popup);
		photo1Menu.setOnMenuItemClickListener(this);
		
		photo2Menu = new PopupMenu(this, findViewById(R.id.photo2_add_ib));
		photo2Menu.inflate(R.menu.activity_photo2_container_popup);
		photo2Menu.setOnMenuItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btn_edit:
			// The editor returns the edited photo as a new file, which then fills the slot.
			if (pickTarget == 2 && photo2File != null) {
				// The same file is passed as source and save target; slot 2 is checked before slot
				// 1.
				openFiltersEditor(202, photo2File, photo2File);
				break;
			}
			
			if (pickTarget == 1 && photo1File != null) {
				openFiltersEditor(201, photo1File, photo1File);
			}
			break;
			
		case R.id.btn_delete:
			// Clearing a slot brings its add button back through refreshPreviews.
			if (pickTarget == 1) {
				if (photo1File != null) {
					photo1File = null;
					refreshPreviews();
				}
			} else if (pickTarget == 2) {
				if (photo2File != null) {
					photo2File = null;
					refreshPreviews();
				}
			}
			break;
		}
		
		return false;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		// Every item is reported as handled; only home closes the screen.
		return true;
	}
	/**
	 * The request code tells onActivityResult which slot the chosen image fills.
	 */
	protected void pickPhoto(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);  
		startActivityForResult(Intent.createChooser(intent, "Select Photo"), requestCode);
	}
	
	protected void openFiltersEditor(int requestCode, File sourceFile, File saveFile) {
		// The result comes back under requestCode and is handled by the 201 and 202 cases, which
		// read the returned "INTENT_FILE".
		Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
		intent.putExtra("INTENT_FILE", saveFile);
		intent.putExtra("INTENT_DONE_TO_FINISH", true);
		intent.putExtra("INTENT_FILES", new File[] {sourceFile});

		startActivityForResult(intent, requestCode);
	}
}
