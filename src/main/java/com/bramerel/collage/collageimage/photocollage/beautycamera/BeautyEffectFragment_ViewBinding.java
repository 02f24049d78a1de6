/*
 * Connects a BeautyEffectFragment's view fields to the views inside its layout, and later
 * disconnects them. The constructor looks up each view by id in source and stores it on the
 * fragment. unbind nulls the same fields and drops this object's reference to the fragment.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.collage.collageimage.photocollage.R;

public class BeautyEffectFragment_ViewBinding implements Unbinder {
  private BeautyEffectFragment target;

  public BeautyEffectFragment_ViewBinding(BeautyEffectFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing. The typed lookups also throw if
    // the view is of another class.
    target.mBackLayout = Utils.findRequiredView(source, R.id.layout_beauty_effect_back, "field 'mBackLayout'");
    target.mBeautyEffectViewOne = Utils.findRequiredViewAsType(source, R.id.beauty_effect_layer_one, "field 'mBeautyEffectViewOne'", BeautyEffectView.class);
    target.mBeautyEffectViewSecond = Utils.findRequiredViewAsType(source, R.id.beauty_effect_layer_second, "field 'mBeautyEffectViewSecond'", BeautyEffectView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_beauty_effect, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButtonOne = Utils.findRequiredViewAsType(source, R.id.btn_bar_beauty_one, "field 'mRadioButtonOne'", RadioButton.class);
    target.mRadioButtonSecond = Utils.findRequiredViewAsType(source, R.id.btn_bar_beauty_second, "field 'mRadioButtonSecond'", RadioButton.class);
  }

  @Override
  public void unbind() {
    BeautyEffectFragment target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.mBeautyEffectViewOne = null;
    target.mBeautyEffectViewSecond = null;
    target.mRadioGroup = null;
    target.mRadioButtonOne = null;
    target.mRadioButtonSecond = null;
  }
}
