/*
 * Runs the selfie camera screen: it holds an effect list and a frame list with one current entry
 * from each, and applyOperations sends that pair to the GL surface, which calls back through
 * GLSVListener. Button clicks switch cameras, take a picture or, after an animation, open menus
 * for flash, resolution, timer, effects and frames; picks are written to the camera parameters or
 * to CfManager preferences and then reapplied. A taken picture is rotated and saved to outputFile,
 * which then moves to a new name, and when the screen was opened to return one picture the result
 * goes back to the caller and the activity finishes. Subclasses can replace the surface and the
 * button handling.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CameraGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CameraSelfieBaseHelper extends CameraUIHelper implements GLSVListener {
   /** The selfie screen, under the name this code uses (CameraUIHelper's activity is for cameras). */
   protected CameraSelfieBaseActivity activity;
   /**
    * Target of the next save; replaced by a fresh name after each successful save, kept after a
    * failed one.
    */
   protected File outputFile;
   protected List effectList;
   protected List frameList;
   /**
    * Effect and frame are applied together by applyOperations; both start at the first entry of
    * their list.
    */
   protected IOperation currentEffect;
   protected IOperation currentFrame;
   /**
    * When true, savePicture hands the result to the caller and finishes the activity.
    */
   protected boolean finishOnDone;

   public CameraSelfieBaseHelper(CameraSelfieBaseActivity activity) {
      super(activity);
      this.activity = activity;
      this.outputFile = new File(AppUtils.getInstance().getOutputDir(), AppUtils.newFileName() + ".jpg");
      this.effectList = HelperUtils.getEffects(false);
      this.frameList = HelperUtils.getFrames(20);
      this.currentEffect = (IOperation)this.effectList.get(0);
      this.currentFrame = (IOperation)this.frameList.get(0);
      boolean finish = false;
      // When the intent has extras, finishOnDone comes from INTENT_DONE_TO_FINISH (false if that
      // key is absent); with no extras it keeps its current value, which is false at this point.
      if(activity.getIntent() != null) {
         label42: {
            if(activity.getIntent().getExtras() != null) {
               finish = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
               break label42;
            }

            finish = this.finishOnDone;
         }

         this.finishOnDone = finish;
      }

      // Started by another app to take a picture
      Intent intent = activity.getIntent();
      // An IMAGE_CAPTURE request finishes after one picture; with no Uri in the output extra the
      // r1 button is hidden, otherwise the Uri's path is only logged.
      if(intent != null && intent.getAction() != null && intent.getAction().equals("android.media.action.IMAGE_CAPTURE")) {
         Parcelable output = intent.getParcelableExtra("output");
         this.finishOnDone = true;
         if(output != null && output instanceof Uri) {
            String path = ((Uri)output).getPath();
            if(path != null) {
               MyUtils.log("CameraBaseHelper", "CameraBaseHelper outputPath=" + path);
            }
         } else {
            activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
         }
      }

   }

   /** The screen was opened to take one picture: finish with it once saved. */
   public void setCaptureMode() {
      this.finishOnDone = true;
   }

   public void useFrontCamera() {
      // Stores camera id 1 only; no camera is opened or switched here.
      CfManager.getInstance().setCameraId(1);
   }

   protected void switchCamera() {
      // Detach and pause the surface before releasing the camera it was using.
      this.glsv.setCamera((Camera)null);
      this.glsv.onPause();
      CameraUtils.releaseCamera(this.activity.getCamera());
      int cameraId;
      // Toggle between ids 0 and 1; any stored id other than 0 leads to 0.
      if(CfManager.getInstance().getCameraId() == 0) {
         cameraId = 1;
      } else {
         cameraId = 0;
      }

      try {
         Camera camera = CameraUtils.openCamera(cameraId);
         // The new id is stored only after openCamera succeeds; on failure the old id stays and
         // the surface is left without a camera.
         CfManager.getInstance().setCameraId(cameraId);
         this.activity.setCamera(camera);
         this.glsv.setCamera(camera);
         this.glsv.onResume();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The seek bar is reset and the controls refreshed whether or not the switch worked.
      this.activity.getSeekBar().setProgress(0);
      this.activity.refreshControls();
      this.refreshView();
   }

   public void applyOperations() {
      // The array order, effect then frame, is the order handed to the surface.
      this.glsv.setOperation(new IOperation[]{this.currentEffect, this.currentFrame});
   }

   public IOperation pickRandomOperation(List[] lists) {
      // A null array gives null. With one list each entry is equally likely; with several a list
      // is chosen evenly first, so entries of shorter lists are likelier: lists of 2 and 8 give
      // each of the 2 a 1-in-4 chance and each of the 8 a 1-in-16 chance. The chosen list must not
      // be empty.
      Object operation = null;
      if(lists != null) {
         if(lists.length != 1) {
            int listIndex = (int)(Math.random() * (double)lists.length);
            List list = lists[listIndex];
            int index = (int)(Math.random() * (double)list.size());
            operation = (IOperation)list.get(index);
         } else {
            List list = lists[0];
            int index = (int)(Math.random() * (double)lists[0].size());
            operation = (IOperation)list.get(index);
         }
      }

      return (IOperation)operation;
   }

   protected void savePicture(final Bitmap bitmap) {
      // A null bitmap only clears the progress view, and outputFile keeps its name.
      if(bitmap == null) {
         this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               CameraSelfieBaseHelper.this.hideProcessing();
            }
         });
      } else {
         try {
            // Rotate to the activity orientation, then write through the activity context to
            // outputFile.
            Bitmap rotated = AppUtils.rotateBitmapQuadrant(bitmap, this.activity.getOrientation());
            AppUtils.getInstance().saveBitmapWithContext(this.activity, rotated, this.outputFile);
            if(this.outputFile != null) {
               this.activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     Toast.makeText(CameraSelfieBaseHelper.this.activity, "Image is saved at location " + CameraSelfieBaseHelper.this.outputFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                  }
               });
            }

            this.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  CameraSelfieBaseHelper.this.hideProcessing();
               }
            });
            // In finishing mode a caller-supplied output Uri gets a copy of the saved file; the
            // file is returned in INTENT_FILE unless a Uri was given and outputFile no longer
            // exists, in which case the rotated bitmap goes back as inline data in the data extra.
            if(this.finishOnDone) {
               Bundle extras = this.activity.getIntent().getExtras();
               Uri outputUri = extras != null ? (Uri)extras.getParcelable("output") : null;
               if(outputUri != null) {
                  this.copyFileToUri(this.activity, outputUri, this.outputFile);
               }
               if(outputUri == null || this.outputFile.exists()) {
                  Intent intent = new Intent();
                  intent.putExtra("INTENT_FILE", this.outputFile);
                  this.activity.setResult(Activity.RESULT_OK, intent);
               } else {
                  this.activity.setResult(Activity.RESULT_OK, (new Intent("inline-data")).putExtra("data", rotated));
               }

               this.activity.finish();
            }
         } catch (IOException e) {
            // A failed save shows a message and returns before renaming, so the next picture
            // reuses outputFile.
            e.printStackTrace();
            this.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  CameraSelfieBaseHelper.this.hideProcessing();
                  Toast.makeText(CameraSelfieBaseHelper.this.activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
               }
            });
            return;
         }

         // A fresh name keeps the next picture from overwriting this one; this also runs after
         // finish() in finishing mode.
         this.outputFile = new File(AppUtils.getInstance().getOutputDir(), AppUtils.newFileName() + ".jpg");
      }

   }

   @Override
   protected void onOptionSelected(int position) {
      try {
         // For mode 21 the adapter item is the flash mode itself; for 22 and 23 the position
         // instead indexes intValues and floatValues.
         String item = this.adapter.getItem(position);
         Camera camera = this.activity.getCamera();
         Camera.Parameters parameters = camera.getParameters();
         MyUtils.log("CameraBaseHelper", "type:" + this.mode + " effect:" + item);
         switch(this.mode) {
         case 21:
            CfManager.getInstance().setFlashMode(item);
            parameters.setFlashMode(item);
            this.activity.refreshControls();
            this.refreshView();
            break;
         case 22:
            int timer = Integer.parseInt(this.intValues[position]);
            CfManager.getInstance().setSelfTimer(timer);
            this.activity.refreshControls();
            this.refreshView();
            break;
         case 23:
            float ratio = Float.parseFloat(this.floatValues[position]);
            CfManager.getInstance().putInt("PREF_RESOLUTION_INDEX", position);
            // Resolution saves the position and resizes the surface to the parsed ratio without
            // touching camera parameters.
            HelperUtils.resizeSurface(this.activity, this.glsv, ratio);
            break;
         case 24:
            // Mode 24 goes to handleOption and returns before setParameters.
            this.handleOption(position);
            return;
         }

         // Parameters are written back for every mode but 24, though only flash changes them; an
         // exception anywhere, such as a null camera or a bad number, skips this write.
         camera.setParameters(parameters);
      } catch (Exception e) {
      }

   }

   @Override
   protected void onOperationSelected(int position) {
      // currentList must be the list opened for this mode, effectList for 1 and frameList for 2,
      // as onButtonClick sets it up.
      IOperation operation = (IOperation)this.currentList.get(position);
      switch(this.mode) {
      case 1:
         this.currentEffect = operation;
         CfManager.getInstance().putInt("PREF_EFFECT_ID", position);
         break;
      case 2:
         this.currentFrame = operation;
         CfManager.getInstance().putInt("PREF_FRAME_ID", position);
      }

      // Every mode records the position, closes the list and reapplies operations; only 1 and 2
      // change the selection and save PREF_EFFECT_ID or PREF_FRAME_ID.
      this.selectedIndex = position;
      this.setListVisible(false);
      this.applyOperations();
   }

   public void onButtonClick(int id) {
      if(id == R.id.camera_switch_btn) {
         this.switchCamera();
      } else if(id == R.id.camera_capture_ib) {
         this.takePicture();
      } else if(id == R.id.flash_mode_btn) {
         // Menus open in the animation's end callback, after animateThen has run.
         this.animateThen(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               CameraSelfieBaseHelper.this.showFlashModes();
            }
         });
      } else if(id == R.id.camera_resolution_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               CameraSelfieBaseHelper.this.showResolutions();
            }
         });
      } else if(id == R.id.self_timer_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               CameraSelfieBaseHelper.this.showSelfTimers();
            }
         });
      } else if(id == R.id.camera_random_btn) {
         this.randomizeEffects();
      } else if(id == R.id.camera_effect_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               // Point currentList and selectedIndex at the effects before mode 1 opens, so
               // onOperationSelected reads the right list.
               CameraSelfieBaseHelper helper = CameraSelfieBaseHelper.this;
               helper.currentList = helper.effectList;
               helper.selectedIndex = helper.currentList.indexOf(helper.currentEffect);
               CameraSelfieBaseHelper.this.openMode(1);
            }
         });
      } else if(id == R.id.camera_frame_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               // Frames open through openList under mode 2 rather than openMode.
               CameraSelfieBaseHelper helper = CameraSelfieBaseHelper.this;
               helper.currentList = helper.frameList;
               helper.selectedIndex = helper.currentList.indexOf(helper.currentFrame);
               CameraSelfieBaseHelper.this.openList(2);
            }
         });
      } else if(id == R.id.camera_settings_btn) {
         // Settings goes through onSettingsClick, which opens the gallery unless a subclass
         // overrides it.
         this.onSettingsClick();
         return;
      }

   }

   @Override
   protected void createSurfaceView() {
      // Built from selfieActivity, a field not declared here, with this helper as the listener.
      this.glsv = new CameraGLSV(this.selfieActivity, this);
   }

   protected void onSettingsClick() {
      this.openGallery();
   }

   protected void openGallery() {
      Intent intent = new Intent(this.activity, MyGalleryActivity.class);
      this.activity.startActivity(intent);
   }

   public void pauseCamera() {
      // Counterpart of onCameraOpened: detach the camera, then pause rendering.
      this.glsv.setCamera((Camera)null);
      this.glsv.onPause();
   }

   public void randomizeEffects() {
      this.refreshView();
      if(this.effectList != null) {
         // Index 0 to 17; an index at or past the size of effectList leaves the current effect
         // unchanged.
         int index = (int)(Math.random() * 18.0D);
         if(index < this.effectList.size()) {
            this.currentEffect = (IOperation)this.effectList.get(index);
            CfManager manager = CfManager.getInstance();
            // The saved id is the list position found by indexOf.
            int effectId = this.effectList.indexOf(this.currentEffect);
            manager.putInt("PREF_EFFECT_ID", effectId);
         }
      }

      if(this.frameList != null) {
         List[] lists = new List[]{this.frameList};
         // A single-list array, so every frame is equally likely.
         IOperation frame = this.pickRandomOperation(lists);
         this.currentFrame = frame;
         CfManager manager = CfManager.getInstance();
         int frameId = this.frameList.indexOf(this.currentFrame);
         manager.putInt("PREF_FRAME_ID", frameId);
      }

      this.applyOperations();
   }

   public void onCameraOpened(Camera camera) {
      this.glsv.setCamera(camera);
      this.glsv.onResume();
   }

   @Override
   public void onPictureTaken(Bitmap bitmap) {
      this.savePicture(bitmap);
   }

   @Override
   public void onSurfaceCreated() {
      // A new surface gets the current effect and frame.
      this.applyOperations();
   }

   @Override
   public void onOverlayAdded(Overlay overlay) {
   }

   @Override
   public void onFrameRendered() {
   }

   @Override
   public void onOverlaySelected(Overlay overlay) {
   }

   @Override
   public void onPreviewReady() {
      // Once the preview is ready, the surface is resized on the UI thread with ratio 1.0,
      // whatever resolution was picked earlier.
      this.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            HelperUtils.resizeSurface(CameraSelfieBaseHelper.this.activity, CameraSelfieBaseHelper.this.glsv, 1.0F);
         }
      });
   }

   @Override
   public void onOverlayRemoved(Overlay overlay) {
   }

   @Override
   public void onSurfaceChanged(int width, int height) {
   }
}
