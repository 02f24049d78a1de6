/*
 * Turns the camera screen into a collage camera: a grid template splits the output into cells,
 * with a background colour and border width and radius set through sliders and colour lists. The
 * grid list is built from templates for one to five cells, and the stored grid index selects the
 * starting grid. Background colours are stored as one int, either a palette position offset by
 * 16777216 or a 24-bit RGB value, so both kinds fit in one preference. A null bitmap from the
 * surface ends one capture round and may request the next, while a real bitmap is saved through
 * the base class.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraSettingsActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageCameraGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.OriginalOperation;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CameraCollageHelper extends CameraBaseHelper {
   private List colorList;
   private List gridList;
   private IOperation selectedGrid;

   public CameraCollageHelper(CameraBaseActivity activity) {
      super(activity);
      // listMode false makes the base effect button open the normal panel.
      this.listMode = false;
      this.gridList = this.createGridList(true);
      // The stored position defaults to 27 and falls back to 0 when past the end of the list.
      int index = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
      if(index >= this.gridList.size()) {
         index = 0;
      }

      this.selectedGrid = (IOperation)this.gridList.get(index);
      this.colorList = HelperUtils.createColors(0);
      // The menu strings replace the base ones, and the positions used in applyOption below follow
      // their order.
      this.menuItems = activity.getResources().getStringArray(R.array.collageCameraMenuList);
   }

   @Override
   public void applyOperations() {
      // The pipeline is the effect followed by the grid; no frame operation is set here.
      this.surface.setOperation(new IOperation[]{this.effectOperation, this.selectedGrid});
   }

   @Override
   protected void applyOption(int position) {
      // Mode 8 is the collage sub-menu: 0 opens the border width slider, 1 the radius slider, 2
      // sets colour 16777215, 3 opens the colour list; other positions do nothing, and other modes
      // go to the base class.
      if(this.mode == 8) {
         if(position != 0) {
            if(position != 1) {
               if(position != 2) {
                  if(position == 3) {
                     this.animateThen(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                           CameraCollageHelper helper = CameraCollageHelper.this;
                           helper.items = helper.colorList;
                           CameraCollageHelper.this.showPanel(7);
                        }
                     });
                  }
               } else {
                  this.animateThen(new AnimatorListenerAdapter() {
                     public void onAnimationEnd(Animator animator) {
                        CameraCollageHelper.this.selectColor(16777215);
                     }
                  });
               }
            } else {
               this.animateThen(new AnimatorListenerAdapter() {
                  public void onAnimationEnd(Animator animator) {
                     CameraCollageHelper helper = CameraCollageHelper.this;
                     // The slider shows the radius divided by 0.2, so a radius of 0.1 appears as
                     // 0.5; onSliderChanged scales it back.
                     helper.showSlider(505, R.array.collageBorderRadius, new float[]{(((CollageCameraGLSV)helper.surface).getBorderRadius() - 0.0F) / 0.2F});
                  }
               });
            }
         } else {
            this.animateThen(new AnimatorListenerAdapter() {
               public void onAnimationEnd(Animator animator) {
                  // The width defaults to 0.02, which shows as 0.1 on the slider.
                  float width = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);
                  CameraCollageHelper.this.showSlider(504, R.array.collageBorderWidth, new float[]{width / 0.2F});
               }
            });
         }

      } else {
         super.applyOption(position);
      }
   }

   @Override
   public void attachCamera(Camera camera) {
      super.attachCamera(camera);
      ((CollageCameraGLSV)this.surface).recycleBitmaps();
   }

   @Override
   protected void createSurface() {
      this.surface = new CollageCameraGLSV(this.activity, this);
   }

   private List createGridList(boolean fullSet) {
      ArrayList list = new ArrayList();

      // Templates for one to five cells are concatenated in order, so a stored grid position is
      // only valid while the generator's output stays the same.
      for(int count = 1; count <= 5; ++count) {
         list.addAll(TemplateGenerator.createTemplates(count));
      }

      return list;
   }

   @Override
   protected void onItemSelected(int position) {
      int mode = this.mode;
      if(mode != 7) {
         if(mode == 101) {
            this.selectedGrid = (IOperation)this.gridList.get(position);
            CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", position);
            // The panel is refreshed after a grid choice.
            super.refreshPanel();
         }
      } else {
         // A palette colour is stored as its position plus 16777216, for example position 3 gives
         // 16777219; masked RGB values stay below 16777216, so the two ranges never meet.
         int color = 16777216 + position;
         CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
         ((CollageCameraGLSV)this.surface).applyBgColor(color);
      }

      // The base call still runs for both modes to update selectedIndex and reapply the pipeline.
      super.onItemSelected(position);
   }

   @Override
   public void onClick(int viewId) {
      if(viewId == R.id.camera_r1_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraCollageHelper helper = CameraCollageHelper.this;
               // selectedIndex is found before items is swapped so it indexes the grid list.
               helper.selectedIndex = helper.gridList.indexOf(CameraCollageHelper.this.selectedGrid);
               helper = CameraCollageHelper.this;
               helper.items = helper.gridList;
               CameraCollageHelper.this.showPanel(101);
            }
         });
      } else if(viewId == R.id.camera_frame_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraCollageHelper.this.showSubPanel(8);
            }
         });
      } else {
         super.onClick(viewId);
      }
   }

   @Override
   protected void onSliderChanged(float value) {
      if(this.mode == 504) {
         // The slider value is scaled by 0.2, so a slider at 0.5 stores a width of 0.1.
         value *= 0.2F;
         CfManager.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", value);
         MyUtils.log("CameraBaseHelper", value + "");
         ((CollageCameraGLSV)this.surface).applyBorderWidth();
         // A render is requested because the width change must be redrawn.
         this.surface.requestRender();
      } else if(this.mode == 505) {
         value *= 0.2F;
         ((CollageCameraGLSV)this.surface).setBorderRadius(value + 0.0F);
         CfManager.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", value + 0.0F);
      }

   }

   @Override
   public void onReady() {
      // When the surface reports 8 or fewer texture units, the effect list is cut to a single
      // original operation and the grid list is rebuilt.
      if(this.surface.getMaxNumOfText() <= 8) {
         List effects = new ArrayList();
         this.effectList = effects;
         effects.add(new OriginalOperation(""));
         this.effectOperation = (IOperation)this.effectList.get(0);
         this.gridList = this.createGridList(false);
      }

      this.applyOperations();
      // The default 16777232 is palette position 16 under the encoding in onItemSelected.
      int color = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232);
      ((CollageCameraGLSV)this.surface).applyBgColor(color);
   }

   @Override
   public void randomizeEffects() {
      this.refreshPanel();
      // The effect is randomised here only when the preference is on and the list is not empty.
      if(CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", false) && this.effectList.size() > 0) {
         this.effectOperation = this.pickRandom(new List[]{this.effectList});
      }

      this.selectedGrid = this.pickRandom(new List[]{this.gridList});
      // coin is 0 or 1: 1 picks a palette position encoded as in onItemSelected, and 0 builds a
      // random opaque colour and masks it to 24 bits.
      int coin = (int)(Math.random() * 2.0D);
      int color;
      if(coin == 1) {
         double random = Math.random();
         double count = this.colorList.size();
         Double.isNaN(count);
         color = (int)(random * count) + 16777216;
      } else {
         Random random = new Random();
         color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
         color = 0 + color & 16777215;
      }

      CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
      ((CollageCameraGLSV)this.surface).applyBgColor(color);
      // The base version then runs, which refreshes the panel, may replace the effect again, picks
      // a frame, and applies the pipeline with the new grid.
      super.randomizeEffects();
   }

   @Override
   protected void applyBackgroundColor(int color) {
      // Masking to 24 bits drops alpha and keeps the value below 16777216, so it is stored as a
      // direct colour, never a palette position.
      color = 0 + color & 16777215;
      CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
      ((CollageCameraGLSV)this.surface).applyBgColor(color);
   }

   @Override
   protected void openGallery(File file) {
      Intent intent = new Intent(this.activity, MyGalleryActivity.class);
      intent.putExtra("INTENT_FILE", file);
      this.activity.startActivity(intent);
   }

   @Override
   protected void openSettings() {
      Intent intent = new Intent(this.activity, CameraSettingsActivity.class);
      this.activity.startActivity(intent);
   }

   @Override
   protected void saveCapture(Bitmap bitmap) {
      // A null bitmap ends one capture round; with PREF_CAPTURE_N on (the default), the effect may
      // be randomised and another capture is requested at once, so captures continue while the
      // surface keeps reporting null.
      if(bitmap == null) {
         this.onCaptureDone();
         if(CfManager.getInstance().getBoolean("PREF_CAPTURE_N", true)) {
            if(CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)) {
               if(this.effectList.size() > 0) {
                  this.effectOperation = this.pickRandom(new List[]{this.effectList});
               }

               this.applyOperations();
            }

            this.showProcessing();
         }

      } else {
         // A real bitmap is saved by the base class, then the surface's bitmaps are recycled.
         super.saveCapture(bitmap);
         ((CollageCameraGLSV)this.surface).recycleBitmaps();
      }
   }

   @Override
   protected void showProcessing() {
      // The processing view is shown on the UI thread before the surface is asked for a capture.
      this.activity.runOnUiThread(new Runnable() {
         public void run() {
            CameraCollageHelper.this.activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
         }
      });
      this.surface.requestCapture();
   }
}
