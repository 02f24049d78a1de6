/*
 * Drives a collage camera screen: it keeps a list of collage templates, the current template and a
 * list of backgrounds, and pushes each choice to the CollageCameraSGLSV surface while saving it in
 * CfManager preferences so it comes back next time. Button clicks open the template list (mode
 * 101) or the frame menu (mode 8), whose entries lead to a border-width slider, a color picker or
 * the background list (mode 7). A background is one int: a 24-bit color below 16777216, or
 * 16777216 plus a list index. A capture shows a progress view and asks the surface for a picture,
 * and saveCapture rotates and stores a bitmap, then either shows the file or returns it to the
 * caller and finishes.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageCameraSGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.NoEffect;

import java.io.File;
import java.util.List;
import java.util.Random;

public class CameraCollageSHelper extends CameraBaseHelper {
   /**
    * Each template is used both as an IOperation and, for setCollage, as an ICurve; its list
    * position is the id saved in PREF_COLLAGE_CAMERA_GRID_ID.
    */
   private List gridOperations = TemplateGenerator.generateCollageTemplates(5);
   /**
    * Set in the constructor, so onSurfaceChanged has a template to reapply from the first size
    * change.
    */
   private IOperation currentOperation;
   // Background values from 0x1000000 upwards select an entry of this list by index
   private List bgColors;

   public CameraCollageSHelper(CameraBaseActivity activity) {
      super(activity);
      int index = 0;
      // Restore the saved template id (default 27); an id at or past the list size falls back to
      // entry 0.
      int gridId = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
      List grids = this.gridOperations;
      if(gridId < this.gridOperations.size()) {
         index = gridId;
      }

      this.currentOperation = (IOperation)grids.get(index);
      this.bgColors = HelperUtils.getBackgrounds(0);
      this.menuList = activity.getResources().getStringArray(R.array.collageCameraMenuList);
   }

   @Override
   public void applyOperations() {
      // Surfaces reporting 8 or fewer from getMaxNumOfText get NoEffect in place of the chosen
      // effect; onSurfaceCreated hides the effect button under the same test, so the two checks
      // must stay in step.
      if(this.glsv.getMaxNumOfText() <= 8) {
         this.effectOperation = new NoEffect();
      }

      // Only the effect goes in as an operation; the collage layout reaches the surface separately
      // through setCollage.
      this.glsv.setOperation(new IOperation[]{this.effectOperation});
   }

   @Override
   public void attachCamera(Camera camera) {
      // resetIndex follows the base attach, and is called again after each saved capture.
      super.attachCamera(camera);
      ((CollageCameraSGLSV)this.glsv).resetIndex();
   }

   @Override
   protected void onColorPicked(int color) {
      // Adding 0 and then masking with 16777215 keeps the low 24 bits and drops alpha, so a picked
      // color stays below 16777216 and is not read as a background-list index; e.g. opaque
      // 0xFF336699 is stored as 0x336699.
      int bgColor = color + 0 & 16777215;
      CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
      ((CollageCameraSGLSV)this.glsv).applyBgColor(bgColor);
   }

   @Override
   protected void onOptionSelected(int position) {
      // Mode 8 is the menu opened by the frame button; every other mode uses the base handling.
      if(this.mode == 8) {
         switch(position) {
         case 0:
            // The slider is given the stored width divided by 0.2, the inverse of onSliderChanged:
            // the default 0.02 opens it at 0.1.
            super.showSlider(504, R.array.collageBorderWidth, new float[]{CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F) / 0.2F});
            break;
         case 1:
            this.refreshView();
            super.showColorPicker(16777215);
            break;
         case 2:
            this.currentList = this.bgColors;
            // The background list opens under mode 7, which onOperationSelected turns into
            // 16777216 plus the position.
            this.openMode(7);
         }
      } else {
         super.onOptionSelected(position);
      }

   }

   @Override
   protected void onOperationSelected(int position) {
      IOperation operation;
      int bgColor;
      switch(this.mode) {
      case 7:
         // Position 3 is stored as 16777219; values from 16777216 up mean a list index, not an RGB
         // color.
         bgColor = 16777216 + position;
         CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
         ((CollageCameraSGLSV)this.glsv).applyBgColor(bgColor);
         break;
      case 101:
         operation = (IOperation)this.gridOperations.get(position);
         this.currentOperation = operation;
         // The list position is the id the constructor reads back next time.
         CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", position);
         ((CollageCameraSGLSV)this.glsv).setCollage((ICurve)operation);
         super.refreshView();
      }

      // The base handler runs for every mode, after the local update.
      super.onOperationSelected(position);
   }

   @Override
   public void onClick(int id) {
      if(id == R.id.camera_r1_btn) {
         // Mark the current template's position before the list opens under mode 101.
         this.selectedIndex = this.gridOperations.indexOf(this.currentOperation);
         this.currentList = this.gridOperations;
         super.openList(101);
      } else if(id == R.id.camera_frame_btn) {
         super.openMenu(8);
      } else {
         super.onClick(id);
      }

   }

   @Override
   protected void capture() {
      // The view change goes through runOnUiThread, since capture is also called from saveCapture
      // to try again.
      this.baseActivity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            CameraCollageSHelper.this.baseActivity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
         }
      });
      this.glsv.requestCapture();
   }

   @Override
   protected void createSurface() {
      // One object serves as both surface and glsv; every cast to CollageCameraSGLSV here depends
      // on this.
      this.surface = this.glsv = new CollageCameraSGLSV(this.baseActivity, this);
   }

   /**
    * Every size change reapplies the current template.
    */
   @Override
   public void onSurfaceChanged(int width, int height) {
      ((CollageCameraSGLSV)this.glsv).setCollage((ICurve)this.currentOperation);
   }

   @Override
   public void randomizeEffects() {
      int bgColor;
      // (int)(Math.random() * 2) is 0 or 1, an even choice between a list background and a random
      // opaque color.
      if((int)(Math.random() * 2.0D) == 1) {
         // With 10 backgrounds this gives 16777216 to 16777225.
         bgColor = (int)(Math.random() * (double)this.bgColors.size()) + 16777216;
      } else {
         Random random = new Random();
         bgColor = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
         // Masked to 24 bits as in onColorPicked, so the random color stays out of the list-index
         // range.
         bgColor = bgColor + 0 & 16777215;
      }

      CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
      ((CollageCameraSGLSV)this.glsv).applyBgColor(bgColor);
      // One list, so every template is equally likely; unlike onOperationSelected, the new
      // template is not saved to PREF_COLLAGE_CAMERA_GRID_ID.
      IOperation operation = this.pickRandomOperation(new List[]{this.gridOperations});
      this.currentOperation = operation;
      ((CollageCameraSGLSV)this.glsv).setCollage((ICurve)operation);
   }

   @Override
   protected void onSliderChanged(float value) {
      if(this.mode == 504) {
         // The stored width is the slider value times 0.2, e.g. 0.5 gives 0.1; it is saved before
         // updateBorderWidth, which takes no argument.
         CfManager.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", value * 0.2F);
         ((CollageCameraSGLSV)this.glsv).updateBorderWidth();
      }

   }

   @Override
   protected void saveCapture(Bitmap bitmap) {
      try {
         // With no bitmap, hide the progress and, when PREF_CAPTURE_N is on (default true),
         // capture again, first swapping in a random effect when PREF_RANDOM_EFFECT is on.
         if(bitmap == null) {
            this.hideProcessing();
            if(CfManager.getInstance().getBoolean("PREF_CAPTURE_N", true)) {
               if(CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", true)) {
                  if(this.effectList.size() > 0) {
                     // Math.random() * 17 gives an index from 0 to 16.
                     int index = (int)(Math.random() * 17.0D);
                     this.effectOperation = (IOperation)this.effectList.get(index);
                  }

                  this.applyOperations();
               }

               this.capture();
            }

            return;
         }

         // Rotate by the activity's orientation before writing to outputFile.
         Bitmap rotated = AppUtils.rotateBitmapQuadrant(bitmap, this.baseActivity.getOrientation());
         AppUtils.getInstance().saveBitmap(rotated, this.outputFile);
         this.baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               CameraCollageSHelper.this.hideProcessing();
            }
         });
         // Unless finishing, the file just saved is shown and outputFile moves to a new name, so the
         // next capture does not overwrite it.
         if(!this.finishAfterCapture) {
            if(CfManager.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
               this.showPicture(this.outputFile);
            }
            this.outputFile = new File(AppUtils.getInstance().getOutputDir(), AppUtils.newFileName() + ".jpg");
         } else {
            // In finishing mode the saved file goes back to the caller in INTENT_FILE with
            // RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("INTENT_FILE", this.outputFile);
            this.baseActivity.setResult(Activity.RESULT_OK, intent);
            this.baseActivity.finish();
         }

         ((CollageCameraSGLSV)this.glsv).resetIndex();
      } catch (Exception e) {
      }

   }

   @Override
   public void onSurfaceCreated() {
      super.onSurfaceCreated();
      // Restore the saved background (default 5536256) once the surface exists.
      int bgColor = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
      ((CollageCameraSGLSV)this.glsv).applyBgColor(bgColor);
      // Same test as applyOperations: effects are not offered when getMaxNumOfText is 8 or less.
      if(this.glsv.getMaxNumOfText() <= 8) {
         this.baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               CameraCollageSHelper.this.baseActivity.findViewById(R.id.camera_effect_btn).setVisibility(View.INVISIBLE);
            }
         });
      }

   }
}
