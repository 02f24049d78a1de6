/*
 * Drives the camera screen: it keeps the current effect and frame operations, pushes them to the
 * GL preview surface as an ordered pipeline, reacts to toolbar clicks and option lists, and turns
 * a captured bitmap into a saved JPEG. The constructor reads the launching intent first, deciding
 * whether a capture must end the activity and where the image goes. A click loads items and
 * selectedIndex before a panel opens, and onItemSelected stores the choice in CfManager and
 * reapplies the pipeline. The surface calls back through GLSVListener: onReady sets the pipeline,
 * and onBitmapSaved leads to saveCapture.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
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

public class CameraBaseHelper extends CameraUIHelper implements GLSVListener {
   /**
    * Default target, a new name in the app save directory; an external capture request may replace
    * it, and it is renewed after each save that keeps the activity open.
    */
   protected File outputFile = new File(AppUtils.getInstance().getSaveDir(), AppUtils.newFileName() + ".jpg");
   /**
    * The first entries of these lists become the starting effect and frame in the constructor, so
    * both lists must be non-empty.
    */
   protected List effectList = HelperUtils.createEffects(false);
   protected List frameList = HelperUtils.createFrames(20);
   protected IOperation effectOperation;
   protected IOperation frameOperation;
   /**
    * When true, a successful save returns the file as the activity result and finishes instead of
    * continuing.
    */
   protected boolean finishAfterCapture;
   /**
    * Set only for content-scheme capture targets; the JPEG is still written to outputFile first
    * and then copied here.
    */
   private Uri outputUri;

   public CameraBaseHelper(CameraBaseActivity activity) {
      super(activity);
      this.effectOperation = (IOperation)this.effectList.get(0);
      this.frameOperation = (IOperation)this.frameList.get(0);
      // Extras are checked for null because the activity can be started without any; the flag then
      // stays false.
      if(activity.getIntent() != null && activity.getIntent().getExtras() != null) {
         this.finishAfterCapture = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
      }

      Intent intent = activity.getIntent();
      // An external image-capture request always finishes after capture, whether or not it names
      // an output target.
      if(intent != null && intent.getAction() != null && intent.getAction().equals("android.media.action.IMAGE_CAPTURE")) {
         Parcelable output = intent.getParcelableExtra("output");
         this.finishAfterCapture = true;
         if(output != null && output instanceof Uri) {
            Uri uri = (Uri)output;
            String path = uri.getPath();
            // A content URI has no usable file path, so the path is cleared and the default file
            // is kept as the write target.
            if("content".equals(uri.getScheme())) {
               this.outputUri = uri;
               path = null;
            }
            if(path != null) {
               MyUtils.log("CameraBaseHelper", "CameraBaseHelper outputPath=" + path);
               File requested = new File(path);
               // A requested file that resolves inside the app's own data directory is ignored and
               // the default file is used instead.
               if(!isInsideDataDir(activity, requested)) {
                  this.outputFile = requested;
               }
            }
         } else {
            // With no output extra on a capture request, this button is hidden.
            activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
         }
      }

   }

   /**
    * Compares canonical paths, so "..", "." and symlinks are resolved first; the separator check
    * keeps a sibling such as base + "x" from matching. If either path cannot be resolved, the file
    * counts as inside, so the caller falls back to its default file.
    */
   private static boolean isInsideDataDir(CameraBaseActivity activity, File file) {
      try {
         String base = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
         String target = file.getCanonicalPath();
         return target.equals(base) || target.startsWith(base + File.separator);
      } catch (IOException e) {
         return true;
      }
   }

   @Override
   protected void applyOption(int position) {
      try {
         String item = this.adapter.getItem(position);
         Camera camera = this.activity.getCamera();
         Parameters parameters = camera.getParameters();
         MyUtils.log("CameraBaseHelper", "type:" + this.mode + " effect:" + item);
         // Flash mode is stored, set on the parameters, and written to the camera below.
         if(this.mode == 21) {
            CfManager.getInstance().setFlashMode(item);
            parameters.setFlashMode(item);
            this.activity.updateControls();
            this.refreshPanel();
         } else if(this.mode == 22) {
            // The timer text at this position must parse as an int, for example "3" gives 3.
            int timer = Integer.parseInt(this.values[position]);
            CfManager.getInstance().setSelfTimer(timer);
            this.activity.updateControls();
            this.refreshPanel();
         } else if(this.mode == 23) {
            // The stored value is the list position, while the parsed ratio only resizes the
            // preview.
            float ratio = Float.parseFloat(this.sizes[position]);
            CfManager.getInstance().putInt("PREF_RESOLUTION_INDEX", position);
            HelperUtils.resizePreview(this.activity, this.surface, ratio);
         } else if(this.mode == 24) {
            // Menu entries are handled elsewhere and return early, so setParameters is not called
            // for them.
            this.applyMenuOption(position);
            return;
         }

         // Parameters are fetched once above and written back here, so the flash change reaches
         // the camera; the timer and resolution modes write them back unchanged.
         camera.setParameters(parameters);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * The effect comes before the frame in the array; subclasses override this to put other
    * operations in the pipeline.
    */
   public void applyOperations() {
      this.surface.setOperation(new IOperation[]{this.effectOperation, this.frameOperation});
   }

   /**
    * Gives the camera to the surface before resuming it; releaseCamera undoes this in reverse
    * order.
    */
   public void attachCamera(Camera camera) {
      this.surface.setCamera(camera);
      this.surface.onResume();
   }

   @Override
   protected void createSurface() {
      this.surface = new CameraGLSV(this.activity, this);
   }

   @Override
   protected void onItemSelected(int position) {
      // Items must hold IOperation values, since the element is cast before the mode is checked.
      IOperation operation = (IOperation)this.items.get(position);
      switch(this.mode) {
      case 1:
         this.effectOperation = operation;
         // The list position is persisted, so it is only valid while the list keeps the same
         // order.
         CfManager.getInstance().putInt("PREF_EFFECT_ID", position);
         break;
      case 2:
         this.frameOperation = operation;
         CfManager.getInstance().putInt("PREF_FRAME_ID", position);
      }

      super.onItemSelected(position);
      // selectedIndex and the list are refreshed after the superclass call, and the pipeline is
      // then reapplied so the preview shows the new choice.
      this.selectedIndex = position;
      this.refreshList(false);
      this.applyOperations();
   }

   @Override
   public void onBitmapSaved(Bitmap bitmap) {
      this.saveCapture(bitmap);
   }

   public void onClick(int viewId) {
      if(viewId == R.id.camera_switch_btn) {
         this.switchCamera();
      } else if(viewId == R.id.camera_capture_ib) {
         this.takePicture();
      } else if(viewId == R.id.flash_mode_btn) {
         // Panel and toggle changes run only when the animation ends, so they take effect after
         // the current UI has animated away.
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraBaseHelper.this.toggleFlash();
            }
         });
      } else if(viewId == R.id.camera_resolution_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraBaseHelper.this.toggleResolution();
            }
         });
      } else if(viewId == R.id.self_timer_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraBaseHelper.this.toggleSelfTimer();
            }
         });
      } else if(viewId == R.id.camera_random_btn) {
         this.randomizeEffects();
      } else if(viewId == R.id.camera_effect_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraBaseHelper helper = CameraBaseHelper.this;
               helper.items = helper.effectList;
               helper = CameraBaseHelper.this;
               // indexOf gives -1 when the current effect is not in the list, so no row is marked
               // as selected.
               helper.selectedIndex = helper.items.indexOf(helper.effectOperation);
               if(CameraBaseHelper.this.listMode) {
                  CameraBaseHelper.this.showPanelFull(1);
               } else {
                  CameraBaseHelper.this.showPanel(1);
               }

            }
         });
      } else if(viewId == R.id.camera_frame_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraBaseHelper helper = CameraBaseHelper.this;
               helper.items = helper.frameList;
               helper = CameraBaseHelper.this;
               helper.selectedIndex = helper.items.indexOf(helper.frameOperation);
               CameraBaseHelper.this.showPanel(2);
            }
         });
      } else if(viewId == R.id.camera_settings_btn) {
         this.openSettings();
      }

   }

   @Override
   public void onCleared() {
      this.activity.runOnUiThread(new Runnable() {
         public void run() {
            // Posted to the UI thread so the preview resize runs there whichever thread calls
            // onCleared; a ratio of 1.0 resets the preview.
            HelperUtils.resizePreview(CameraBaseHelper.this.activity, CameraBaseHelper.this.surface, 1.0F);
         }
      });
   }

   @Override
   public void onOverlayAdded(Overlay overlay) {
   }

   @Override
   public void onOverlayRemoved(Overlay overlay) {
   }

   @Override
   public void onOverlaySelected(Overlay overlay) {
   }

   @Override
   public void onReady() {
      // The pipeline is set once the surface reports ready, so choices made earlier reach the
      // renderer.
      this.applyOperations();
   }

   @Override
   public void onSurfaceChanged(int width, int height) {
   }

   @Override
   public void onUpdate() {
   }

   /**
    * With several lists, one list is picked uniformly and then one item from it; with a single
    * list the item is picked directly; null gives null. Math.random is below 1, so for 9 items a
    * draw of 0.5 gives index (int)4.5 = 4, and index 9 can never occur.
    */
   public IOperation pickRandom(List[] lists) {
      Object none = null;
      IOperation operation;
      if(lists != null && lists.length != 1) {
         double random = Math.random();
         double count = lists.length;
         Double.isNaN(count);
         List list = lists[(int)(random * count)];
         random = Math.random();
         count = list.size();
         Double.isNaN(count);
         operation = (IOperation)list.get((int)(random * count));
      } else {
         if(lists != null) {
            List list = lists[0];
            double random = Math.random();
            double count = lists[0].size();
            Double.isNaN(count);
            operation = (IOperation)list.get((int)(random * count));
         } else {
            operation = (IOperation)none;
            return operation;
         }
      }

      return operation;
   }

   public void randomizeEffects() {
      this.refreshPanel();
      int index;
      if(this.effectList != null) {
         // The index runs from 0 to 17; if it is not below the list size, the current effect is
         // kept, so a shorter list changes the effect less often.
         index = (int)(Math.random() * 18.0D);
         if(index < this.effectList.size()) {
            this.effectOperation = (IOperation)this.effectList.get(index);
            CfManager.getInstance().putInt("PREF_EFFECT_ID", this.effectList.indexOf(this.effectOperation));
         }
      }

      if(this.frameList != null) {
         // Unlike the effect, the frame is drawn from the whole list.
         this.frameOperation = this.pickRandom(new List[]{this.frameList});
         CfManager.getInstance().putInt("PREF_FRAME_ID", this.frameList.indexOf(this.frameOperation));
      }

      this.applyOperations();
   }

   public void releaseCamera() {
      // The camera is detached before the surface pauses, mirroring attachCamera.
      this.surface.setCamera((Camera)null);
      this.surface.onPause();
   }

   protected void saveCapture(Bitmap bitmap) {
      // A null bitmap only ends the capture state on the UI thread, and nothing is written.
      if(bitmap == null) {
         this.activity.runOnUiThread(new Runnable() {
            public void run() {
               CameraBaseHelper.this.onCaptureDone();
            }
         });
      } else {
         try {
            // The bitmap is scaled to the activity's picture size before saving.
            Bitmap fitted = AppUtils.fitSize(bitmap, this.activity.getPictureSize());
            AppUtils.getInstance().saveBitmap(fitted, this.outputFile);
            if(this.outputUri != null) {
               this.copyFileToUri(this.activity, this.outputUri, this.outputFile);
            }
            // The toast reports the file path even when the image is also copied to a content URI.
            if(this.outputFile != null) {
               this.activity.runOnUiThread(new Runnable() {
                  public void run() {
                     Toast.makeText(CameraBaseHelper.this.activity, "Image is saved at location " + CameraBaseHelper.this.outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                  }
               });
            }

            this.activity.runOnUiThread(new Runnable() {
               public void run() {
                  CameraBaseHelper.this.onCaptureDone();
               }
            });
            // Three outcomes: return the file to the caller, finish and show it in the gallery
            // (the default), or stay and pick a new file name so the next capture does not
            // overwrite this one.
            if(this.finishAfterCapture) {
               Intent result = new Intent();
               result.putExtra("INTENT_FILE", this.outputFile);
               this.activity.setResult(Activity.RESULT_OK, result);
               this.activity.finish();
            } else if(CfManager.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
               this.activity.finish();
               this.openGallery(this.outputFile);
            } else {
               this.outputFile = new File(AppUtils.getInstance().getSaveDir(), AppUtils.newFileName() + ".jpg");
            }
         } catch (IOException e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new Runnable() {
               public void run() {
                  CameraBaseHelper.this.onCaptureDone();
                  Toast.makeText(CameraBaseHelper.this.activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
               }
            });
         }
      }

   }

   protected void openGallery(File file) {
      Intent intent = new Intent(this.activity, MyGalleryActivity.class);
      intent.putExtra("INTENT_FILE", file);
      this.activity.startActivity(intent);
   }

   protected void openSettings() {
   }

   /**
    * Detaches the surface and releases the current camera before opening the other one, so the
    * surface never keeps a released camera.
    */
   protected void switchCamera() {
      this.surface.setCamera((Camera)null);
      this.surface.onPause();
      CameraUtils.releaseCamera(this.activity.getCamera());
      int cameraId;
      // The id toggles 0 to 1 and any other id to 0.
      if(CfManager.getInstance().getCameraId() == 0) {
         cameraId = 1;
      } else {
         cameraId = 0;
      }

      try {
         Camera camera = CameraUtils.openCamera(cameraId);
         // The new id is stored only after the camera opens; on failure the surface stays without
         // a camera and the stored id is kept.
         CfManager.getInstance().setCameraId(cameraId);
         this.activity.setCamera(camera);
         this.surface.setCamera(camera);
         this.surface.onResume();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The seek bar is reset to 0 because its value belongs to the camera that was closed.
      this.activity.getSeekBar().setProgress(0);
      this.activity.updateControls();
      this.refreshPanel();
   }
}
