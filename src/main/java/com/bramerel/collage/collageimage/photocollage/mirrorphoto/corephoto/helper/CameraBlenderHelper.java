/*
 * Extends the base camera helper with a blender step that tiles or splits the preview. It builds
 * nine blenders in full mode, restores the stored choice, and opens them from the r1 button in a
 * full panel. halfEffect decides whether the colour effect runs before or after the blender and is
 * persisted whenever it changes. applyOperations rebuilds the three-step pipeline each time the
 * blender, effect or frame changes.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.BlenderCameraGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.B1;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderHRect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderLuRd;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderUlDr;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderVRect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.IBlender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraBlenderHelper extends CameraBaseHelper {
   /**
    * Initialised before the constructor body runs, so the stored index can be looked up at once.
    */
   private List blenders = this.createBlenders();
   private IOperation selectedBlender;

   public CameraBlenderHelper(CameraBaseActivity activity) {
      super(activity);
      // The stored position defaults to 1; a position past the end of the nine-item list falls
      // back to 3, for example a stored 12 gives BlenderRepeatLR2.
      int index = CfManager.getInstance().getInt("PREF_BLENDER_ID", 1);
      List list = this.blenders;
      if(index >= list.size()) {
         index = 3;
      }

      this.selectedBlender = (IOperation)list.get(index);
      // listMode makes the base effect button open the full panel.
      this.listMode = true;
      this.halfEffect = CfManager.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true);
   }

   /**
    * Every entry must implement both IOperation and IBlender, because each one is cast to both;
    * the order fixes the persisted PREF_BLENDER_ID positions.
    */
   private List createBlenders() {
      ArrayList list = new ArrayList();
      list.add(new B1());
      list.add(new BlenderHRect());
      list.add(new BlenderVRect());
      list.add(new BlenderRepeatLR2());
      list.add(new BlenderRepeatUD2());
      list.add(new BlenderLuRd());
      list.add(new BlenderUlDr());
      list.add(new BlenderRR2());
      list.add(new BlenderRC2());
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         IBlender blender = (IBlender)((IOperation)iterator.next());
         blender.setFullMode(true);
      }

      return list;
   }

   @Override
   public void applyOperations() {
      ((IBlender)this.selectedBlender).setEffectEnabled(this.halfEffect);
      // With halfEffect on, the effect runs first and the blender second; off, the blender runs
      // first; the frame is always last.
      if(this.halfEffect) {
         this.surface.setOperation(new IOperation[]{this.effectOperation, this.selectedBlender, this.frameOperation});
      } else {
         this.surface.setOperation(new IOperation[]{this.selectedBlender, this.effectOperation, this.frameOperation});
      }

   }

   @Override
   protected void createSurface() {
      this.surface = new BlenderCameraGLSV(this.activity, this);
   }

   @Override
   protected void onItemSelected(int position) {
      IOperation operation = (IOperation)this.items.get(position);
      // Mode 101 is the blender panel, so only there is the chosen item stored as the blender; the
      // base class then handles the shared bookkeeping and reapplies the pipeline.
      if(this.mode == 101) {
         this.selectedBlender = operation;
         CfManager.getInstance().putInt("PREF_BLENDER_ID", position);
      }

      super.onItemSelected(position);
   }

   @Override
   public void onClick(int viewId) {
      if(viewId == R.id.camera_r1_btn) {
         this.animateThen(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
               CameraBlenderHelper helper = CameraBlenderHelper.this;
               // selectedIndex is found before items is swapped, so it is looked up in the blender
               // list and not the previous list.
               helper.selectedIndex = helper.blenders.indexOf(CameraBlenderHelper.this.selectedBlender);
               helper = CameraBlenderHelper.this;
               helper.items = helper.blenders;
               CameraBlenderHelper.this.showPanelFull(101);
            }
         });
      } else {
         super.onClick(viewId);
      }

   }

   @Override
   protected void setHalfEffect(boolean halfEffect) {
      this.halfEffect = halfEffect;
      CfManager.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", halfEffect);
      this.applyOperations();
   }
}
