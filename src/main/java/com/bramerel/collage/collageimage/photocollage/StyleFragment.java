/*
 * Builds the style tab of the collage editor, where four bottom buttons switch between shape,
 * background, frame and ratio panels. Every control writes straight into the shared static
 * WorkSpace state and its gridImagesView. onCreateView binds the views and seeds each seek bar
 * from the current WorkSpace value. onStart rebuilds the ratio, background and frame button rows
 * each time it runs, then shows the shape panel. The download button opens
 * MyDownloadFrameActivity, and onActivityResult loads the returned image as a bitmap and sets it
 * as the border.
 */
package com.bramerel.collage.collageimage.photocollage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;
import com.bramerel.collage.collageimage.photocollage.util.UrlToBitmap;
import com.bramerel.collage.collageimage.photocollage.util.UrlToBitmapListener;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StyleFragment extends Fragment{
	/**
	 * Target size passed to ImageLoader for the asset thumbnails in the background and frame rows;
	 * the constructor sets it to 140 by 140.
	 */
	ImageSize thumbSize = null;
	
	public StyleFragment(){
		thumbSize = new ImageSize(140, 140);
	}
	
	/**
	 * Each show method makes one of these four panels visible and hides the other three.
	 */
	LinearLayout			layoutShape, layoutBg, layoutFrame, layoutRatio;
	ImageButton				btnBottomShape, btnBottomBg, btnBottomFrame, btnBottomRatio;
	
	SeekBar					seekBarBorder, seekBarShadow, seekBarCorner;
	LinearLayout			layoutShapeCorner;
	/**
	 * The two bars are kept on the same progress. seekBarColor shows a color swatch thumb and
	 * drives the background color, while seekBarColorTmp has an empty thumb and forwards its
	 * progress to seekBarColor.
	 */
	private SeekBar			seekBarColor, seekBarColorTmp;
	/**
	 * Ratio buttons are held in the order of WorkSpace.ratioIcons, so a button's tag is also its
	 * index here.
	 */
	private List			ratioButtons = new ArrayList();
	/**
	 * Transparent background for unselected background and frame buttons; selectedColor, read as
	 * white, marks the chosen one.
	 */
	private int				defaultColor;
	private int				selectedColor;
	/**
	 * These lists hold only the numbered frame and background buttons, not the download or default
	 * buttons, so tag i maps to index i.
	 */
	private ArrayList<ImageButton> frameButtons	= new ArrayList();
	private ArrayList<ImageButton> bgButtons	= new ArrayList();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Request code for the frame download screen; onActivityResult acts only on this code together
	 * with result code 90.
	 */
	private static final int MY_DOWNLOAD_FRAME_REQUEST = 89;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A matching result passes its intent on to be applied as the border; any other request or
		// result code gets only the super call.
		if (requestCode == MY_DOWNLOAD_FRAME_REQUEST
				&& resultCode == 90) {
			applyDownloadedFrame(data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_style, container,false);
		
		
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		layoutShape			= (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleShape);
		layoutBg			= (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleBg);
		layoutFrame			= (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleFrame);
		layoutRatio			= (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleRatio);
		
		btnBottomShape		= (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomShape);
		btnBottomBg			= (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomBg);
		btnBottomFrame		= (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomFrame);
		scrollFrames		= (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewFrames);		
		scrollBg			= (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewBG);
		
		btnBottomRatio		= (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomRatio);
		scrollRatio			= (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewRatio);
		
		
		seekBarBorder		= (SeekBar) rootView.findViewById(R.id.seekBarBorder);
		seekBarShadow		= (SeekBar) rootView.findViewById(R.id.seekBarShadow);
		seekBarCorner		= (SeekBar) rootView.findViewById(R.id.seekBarCorner);
		seekBarColor 		= (SeekBar) rootView.findViewById(R.id.seekBarStyleColor);
		seekBarColorTmp		= (SeekBar) rootView.findViewById(R.id.seekBarStyleColorTmp);
		layoutShapeCorner	= (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleShapeCorner);
		// The corner radius row is hidden when WorkSpace.gridIndex is 256 or more, so corner
		// radius can be changed only below that index.
		if(WorkSpace.gridIndex >= 256) {
			layoutShapeCorner.setVisibility(View.GONE);
		} else {
			layoutShapeCorner.setVisibility(View.VISIBLE);
		}
		// Both color bars span the indexes of WorkSpace.backgroundColors, so progress is used
		// directly as a color index.
		seekBarColorTmp.setMax(WorkSpace.backgroundColors.length - 1);
		seekBarColorTmp.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The inequality check keeps the two color listeners from setting each other's
				// progress over and over.
				if(seekBarColor.getProgress()!=progress) {
					seekBarColor.setProgress(progress);
				}
				
			}
		});
		seekBarColorTmp.setThumb(this.getResources().getDrawable(R.drawable.empty_bg));
		seekBarColor.setMax(WorkSpace.backgroundColors.length - 1);
		seekBarColor.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {

				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// Applies the color at this index and redraws the thumb as its swatch, then
				// mirrors the progress onto the hidden bar.
				WorkSpace.gridImagesView.setCustomBackgroundColorId(progress);
				seekBarColor.setThumb(WorkSpace.getColorThumb(getResources(), progress));
				if(seekBarColorTmp.getProgress()!=progress) {
					
					seekBarColorTmp.setProgress(progress);
				}
				
			}
		});
		// The thumb is drawn for color index 0 before any progress change arrives.
		seekBarColor.setThumb(WorkSpace.getColorThumb(getResources(), 0));
		// Progress is the line thickness scaled so that 0.1 maps to 100. For example, a thickness
		// of 0.05 gives progress 50, and the listener below inverts this.
		seekBarBorder.setProgress((int) (WorkSpace.lineThickness / 0.1f *100));
		seekBarBorder.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Slider moves are ignored while WorkSpace has no grid view.
				if (WorkSpace.gridImagesView != null) {
					// For example, progress 30 gives a thickness of 0.03.
					float w = progress / 100f * 0.1f;
					WorkSpace.gridImagesView.setLineThickness( w);
					
				}
				
			}
		});
		
		// Corner radius 0 to 50 maps to progress 0 to 100, so a radius of 20 gives 40, and
		// progress 40 maps back to 20.0 in the listener.
		seekBarCorner.setProgress((int) (WorkSpace.cornerRadius / 50f * 100));
		seekBarCorner.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (WorkSpace.gridImagesView != null) {
					
					WorkSpace.gridImagesView.setCornerRadious(progress / 100f * 50.0f);
					
				}
				
			}
		});
		
		// Shadow size 0 to 5 maps to progress 0 to 100, so a size of 2 gives 40, and progress 40
		// maps back to 2.0.
		seekBarShadow.setProgress((int) (WorkSpace.shadowSize / 5f * 100));
		seekBarShadow.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (WorkSpace.gridImagesView != null) {
					WorkSpace.gridImagesView.setShadowSize(progress / 100f * 5.0f);
					
				}
				
			}
		});
		
		btnBottomShape.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showShapePanel();
				
			}
		});
		
		btnBottomBg.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				showBgPanel();
			}
		});
		
		btnBottomFrame.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				showFramePanel();
			}
		});
		
		btnBottomRatio.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				showRatioPanel();
			}
		});
		MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "Style_Fragment");
		return rootView;
		}
	
	/**
	 * Recreates the three button rows on every start. Each list is cleared and each row emptied
	 * first, so repeated starts do not duplicate buttons. The rows are looked up through the
	 * activity, and a row that is not found is skipped, leaving its list empty.
	 */
	@SuppressWarnings("deprecation")
	public void onStart() {
		defaultColor = getResources().getColor(android.R.color.transparent);
		selectedColor = getResources().getColor(R.color.white_ff);
		final ImageButton downloadImageButton = new ImageButton(getActivity());
		final ImageButton downloadImageButton1 = new ImageButton(getActivity());
		super.onStart();
		// Buttons are a twelfth of the screen width, with margins of a sixtieth horizontally and a
		// 120th vertically. For example, a 720 px width gives 60 px buttons with margins of 12 and
		// One LayoutParams instance is shared by every button.
		int size = WorkSpace.screenWidth / 12;
		int size2 = WorkSpace.screenWidth / 120;
		android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(size, size);
		buttonParams.setMargins(size2 * 2, size2, size2 * 2, size2);
		ratioButtons.clear();
		LinearLayout ll = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
		OnClickListener ocl = new OnClickListener() {
			
			public void onClick(View v) {
				
					
				// Clears the highlight on every ratio button, then selects the one whose index
				// matches the new WorkSpace.selectedRatio.
				for (Iterator iterator = ratioButtons.iterator(); iterator.hasNext();) {
					ImageButton ratioButton = (ImageButton) iterator.next();
					ratioButton.setSelected(false);
				}
				WorkSpace.selectedRatio = (Integer) v.getTag();
				((ImageButton) ratioButtons.get(WorkSpace.selectedRatio)).setSelected(true);
				// Cases 1 to 6 shrink one side of the square gridSize to 2/3, 3/4 or 1/2. Odd
				// cases keep the width and reduce the height, and even cases do the reverse. For a
				// gridSize of 900, case 3 gives 900 by 675 and case 4 gives 675 by 900. Any other
				// index leaves the size unchanged.
				switch (WorkSpace.selectedRatio) {
					case 0:
					WorkSpace.gridImagesView.setSize(WorkSpace.gridSize, WorkSpace.gridSize);
					break;
					case 1:
					WorkSpace.gridImagesView.setSize(WorkSpace.gridSize, (int)(WorkSpace.gridSize * 2.0f / 3.0f));
					break;
					case 2:
					WorkSpace.gridImagesView.setSize((int)(WorkSpace.gridSize * 2.0f / 3.0f), WorkSpace.gridSize);
					break;
					case 3:
					WorkSpace.gridImagesView.setSize(WorkSpace.gridSize, (int)(WorkSpace.gridSize * 3.0f / 4.0f));
					break;
					case 4:
					WorkSpace.gridImagesView.setSize((int)(WorkSpace.gridSize * 3.0f / 4.0f), WorkSpace.gridSize);
					break;
					case 5:
					WorkSpace.gridImagesView.setSize(WorkSpace.gridSize, (int)(WorkSpace.gridSize / 2.0f));
					break;
					case 6:
					WorkSpace.gridImagesView.setSize((int)(WorkSpace.gridSize / 2.0f), WorkSpace.gridSize);
					break;
				}
				// The container is resized from WorkSpace.containerWidth and containerHeight, read
				// after setSize has run, and centered in its parent.
				android.widget.RelativeLayout.LayoutParams containerParams = new android.widget.RelativeLayout.LayoutParams(WorkSpace.containerWidth, WorkSpace.containerHeight);
				containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				WorkSpace.gridContainer.setLayoutParams(containerParams);
				
					
			}
		};
		// Each ratio button's tag is its index, and the button matching the stored selectedRatio
		// is reselected, so the choice survives a rebuild.
		if (ll != null) {
			ll.removeAllViews();
			for (int i = 0; i < WorkSpace.ratioIcons.length; i++) {
				ImageButton ibtn = new ImageButton(getActivity());
				ibtn.setBackgroundResource(WorkSpace.ratioIcons[i]);
				ibtn.setLayoutParams(buttonParams);
				ll.addView(ibtn);
				ibtn.setTag(i);
				ibtn.setOnClickListener(ocl);
				ratioButtons.add(ibtn);
				if(WorkSpace.selectedRatio == i) {
					ibtn.setSelected(true);
				}
			}
		}
		
		OnClickListener bgClick = new OnClickListener() {
			
			public void onClick(View v) {
				// Tag -1 comes from the default button and is stored as the selection, but no
				// button is highlighted for it because the default button is not in bgButtons.
				int id = (Integer) v.getTag();
				WorkSpace.gridImagesView.setCustomBackgroundImageId(id);
				for (Iterator iterator = bgButtons.iterator(); iterator.hasNext();) {
					ImageButton bgButton = (ImageButton) iterator.next();
					bgButton.setBackgroundColor(defaultColor);
				}
				WorkSpace.selectedBackgroundImage = id;
				if(id >= 0) {
					bgButtons.get(WorkSpace.selectedBackgroundImage).setBackgroundColor(selectedColor);
				}
				
			}
		};
		LinearLayout llbg = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleBgButtons);
		bgButtons.clear();
		if (llbg != null) {
			llbg.removeAllViews();

			// The default button is added to the row but not to bgButtons, which keeps list
			// indexes equal to the tags of the numbered buttons.
			ImageButton ibtn = new ImageButton(getActivity());
			ImageLoader.getInstance().displayImage("assets://" + "images/frames/s_frame_default_preview" + ".png", ibtn, thumbSize);
			ibtn.setBackgroundColor(defaultColor);

			llbg.addView(ibtn);
			ibtn.setTag(-1);
			ibtn.setOnClickListener(bgClick);
			ibtn.setLayoutParams(buttonParams);
			
			for (int i = 0; i < WorkSpace.backgroundImages.length; i++) {
				ibtn = new ImageButton(getActivity());
				// Background thumbnails load through MyImageLoader from WorkSpace.backgroundImages
				// rather than from assets.
				MyImageLoader.loadResource(getActivity(), WorkSpace.backgroundImages[i], ibtn);
				ibtn.setBackgroundColor(defaultColor);
				ibtn.setLayoutParams(buttonParams);
				llbg.addView(ibtn);
				ibtn.setTag(i);
				ibtn.setOnClickListener(bgClick);
				bgButtons.add(ibtn);
			}
		}
		
		
		
		OnClickListener frameClick = new OnClickListener() {
			
			public void onClick(View v) {
				// Any exception thrown while handling the click is printed and not rethrown.
				try {
					int tag = (Integer) v.getTag();
					// Tag -2 is the button that opens the online frame download screen
					if (tag == -2) {
						// With no network available, the click does nothing.
						if(MyUtils.isNetworkAvailable(getActivity())) {
							Intent myDownloadFrameIntent = new Intent(getActivity(), MyDownloadFrameActivity.class);
							startActivityForResult(myDownloadFrameIntent, MY_DOWNLOAD_FRAME_REQUEST);
							MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "Online_Frame_Button");
						}
					}else {
						// Other tags set a built-in border. Tag -1 is the default frame and leaves
						// every frame button unhighlighted.
						WorkSpace.gridImagesView.setCustomBorderId(tag);
						for (Iterator iterator = frameButtons.iterator(); iterator.hasNext();) {
							ImageButton frameButton = (ImageButton) iterator.next();
							frameButton.setBackgroundColor(defaultColor);
						}
						WorkSpace.selectedFrame = tag;
						if(tag >= 0) {
							frameButtons.get(WorkSpace.selectedFrame).setBackgroundColor(selectedColor);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		};
		LinearLayout llframe = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
		frameButtons.clear();
		// The row order is the download button (tag -2), then the default frame (tag -1), then
		// numbered frames 0 to 75. Only the numbered frames go into frameButtons.
		if (llframe != null) {
			llframe.removeAllViews();

			
			downloadImageButton.setImageResource(R.drawable.download_unpress);
			llframe.addView(downloadImageButton);
			downloadImageButton.setTag(-2);
			downloadImageButton.setOnClickListener(frameClick);
			downloadImageButton.setLayoutParams(buttonParams);
			
			
			ImageLoader.getInstance().displayImage("assets://" + "images/frames/s_frame_default_preview" + ".png", downloadImageButton1, thumbSize);
			downloadImageButton1.setBackgroundColor(defaultColor);

			llframe.addView(downloadImageButton1);
			downloadImageButton1.setTag(-1);
			downloadImageButton1.setOnClickListener(frameClick);
			downloadImageButton1.setLayoutParams(buttonParams);
			
			
			// Frame thumbnails are read from assets at thumbs/frames/<i>.png for each i from 0 to
			// 75.
			for (int i = 0; i < 76; i++) {
				ImageButton ibtn = new ImageButton(getActivity());
				String ibtnUri = "thumbs/frames" + "/"
						+ i + ".png";
				ImageLoader.getInstance().displayImage("assets://" + ibtnUri, ibtn, thumbSize);
				ibtn.setBackgroundColor(defaultColor);
				llframe.addView(ibtn);
				ibtn.setLayoutParams(buttonParams);
				
				ibtn.setTag(i);
				ibtn.setOnClickListener(frameClick);
				frameButtons.add(ibtn);
			}
		}
		
		// Every start ends on the shape panel, whatever panel was open before.
		showShapePanel();
		
	}
	
	/**
	 * The matching show method scrolls each of these back to the start; the shape panel has no
	 * scroll view.
	 */
	HorizontalScrollView	scrollFrames;
	HorizontalScrollView	scrollBg;
	HorizontalScrollView	scrollRatio;
	
	/**
	 * Each show method marks one bottom button selected, shows its panel, hides the other three
	 * and logs the switch. The background, frame and ratio panels also scroll their row back to
	 * the start.
	 */
	void showBgPanel() {
		btnBottomShape.setSelected(false);
		btnBottomBg.setSelected(true);
		btnBottomFrame.setSelected(false);
		btnBottomRatio.setSelected(false);
		layoutShape.setVisibility(View.GONE);
		layoutBg.setVisibility(View.VISIBLE);
		layoutFrame.setVisibility(View.GONE);
		layoutRatio.setVisibility(View.GONE);
		scrollBg.scrollTo(0, 0);
		MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "Style_BG_Button");
	}
	
	void showFramePanel() {
		btnBottomShape.setSelected(false);
		btnBottomBg.setSelected(false);
		btnBottomFrame.setSelected(true);
		btnBottomRatio.setSelected(false);
		layoutShape.setVisibility(View.GONE);
		layoutBg.setVisibility(View.GONE);
		layoutFrame.setVisibility(View.VISIBLE);
		layoutRatio.setVisibility(View.GONE);
		scrollFrames.scrollTo(0, 0);
		MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "Style_Frame_Button");
	}
	
	void showRatioPanel() {
		btnBottomShape.setSelected(false);
		btnBottomBg.setSelected(false);
		btnBottomFrame.setSelected(false);
		btnBottomRatio.setSelected(true);
		layoutShape.setVisibility(View.GONE);
		layoutBg.setVisibility(View.GONE);
		layoutFrame.setVisibility(View.GONE);
		layoutRatio.setVisibility(View.VISIBLE);
		scrollRatio.scrollTo(0, 0);
		MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "Style_Ratio_Button");
	}
	
	/**
	 * Unlike the other panels, this one has no scroll position to reset.
	 */
	void showShapePanel() {
		btnBottomShape.setSelected(true);
		btnBottomBg.setSelected(false);
		btnBottomFrame.setSelected(false);
		btnBottomRatio.setSelected(false);
		
		layoutShape.setVisibility(View.VISIBLE);
		layoutBg.setVisibility(View.GONE);
		layoutFrame.setVisibility(View.GONE);
		layoutRatio.setVisibility(View.GONE);
		MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "Style_Shape_Button");
	}
	/**
	 * Reads the image path from the fullImagePath extra, shows a progress dialog and loads the
	 * bitmap through UrlToBitmap. The dialog is dismissed on both success and failure, and only
	 * success changes the border. A null intent does nothing.
	 */
	private void applyDownloadedFrame(final Intent data) {
		if(data != null) {
			final String fullImagePath = data.getStringExtra("fullImagePath");
			final ProgressDialog progressDialog = ProgressDialog.show(
					getActivity(), "Please wait", "Frame is downloading");
			new UrlToBitmap().loadBitmap(getActivity(), fullImagePath, progressDialog,
					"Frame is downloading...", new UrlToBitmapListener() {
						
						@Override
						public void onBitmapLoadedSuccess(final Bitmap bitmap) {
							if(progressDialog != null)
								progressDialog.dismiss();
							
							// The downloaded bitmap replaces the border, while selectedFrame and
							// the frame button highlights stay as they were.
							WorkSpace.gridImagesView.setCustomBorderBitmap(bitmap);
						}
						
						@Override
						public void onBitmapLoadedFailed() {
							if(progressDialog != null)
								progressDialog.dismiss();

						}
					});
		}
	}
}
