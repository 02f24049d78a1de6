/*
 * Adapts the selfie helper to a blender surface: the surface is a BlenderCameraGLSV, built from
 * baseActivity when that field is set and from selfieActivity otherwise. The r1 button opens mode
 * 101 once the button animation ends, while other buttons keep the base handling. Setting the half
 * option saves it to PREF_BLENDER_EFFECT_HALF and reapplies the operations.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.BlenderCameraGLSV;

public class CameraSelfieHelper extends CameraSelfieBaseHelper {
   public CameraSelfieHelper(CameraSelfieBaseActivity activity) {
      super(activity);
   }

   @Override
   protected void setBlenderHalf(boolean half) {
      // Field, preference and surface are updated together so they stay in step.
      this.blenderHalf = half;
      CfManager.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", half);
      this.applyOperations();
   }

   @Override
   public void onButtonClick(int id) {
      if(id == R.id.camera_r1_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               CameraSelfieHelper.this.openMode(101);
            }
         });
      } else {
         super.onButtonClick(id);
      }

   }

   @Override
   protected void createSurfaceView() {
      if(this.baseActivity != null) {
         this.glsv = new BlenderCameraGLSV(this.baseActivity, this);
      } else {
         this.glsv = new BlenderCameraGLSV(this.selfieActivity, this);
      }
   }
}
