/*
 * Builds the camera's beauty panel once its view exists. It binds the views, fills layer one with
 * an adapter over the streamer's effect configs and fills layer two with the custom sliders. Both
 * layers are wired to the host activity, so entry picks and slider moves reach its filter. At
 * start the stored entry is reselected and layer one's radio is checked. From then on the radio
 * group swaps the layers and the back bar hides the whole fragment; the binding is released with
 * the view.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.bramerel.collage.collageimage.photocollage.R;
import com.draviria.ui.model.SharePreferenceMgr;

import butterknife.Unbinder;

/**
 * The beauty effect panel of the camera screen: layer one is the strip of beauty entries, layer
 * two the sliders of the Custom entry; the radio bar switches between them and the back bar hides
 * the panel. Its host must be the CameraBeautyActivity.
 */
public class BeautyEffectFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * These fields are not private, so the generated binding class can set the views.
     */
    View mBackLayout;
    BeautyEffectView mBeautyEffectViewOne;
    BeautyEffectView mBeautyEffectViewSecond;
    RadioGroup mRadioGroup;
    RadioButton mRadioButtonOne;
    RadioButton mRadioButtonSecond;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = new BeautyEffectFragment_ViewBinding(this, view);
        // The cast fails for any other host. The host's streamer already exists here, because the
        // host creates it before committing this fragment.
        CameraBeautyActivity host = (CameraBeautyActivity) getActivity();

        BeautyEffectAdapter adapter = new BeautyEffectAdapter(getContext(),
                BeautyEffectConfigMgr.createEffectConfigs(getContext(), host.mStreamer));
        adapter.setBeautyChangeListener(host);
        mBeautyEffectViewOne.showEffects(adapter);
        mBeautyEffectViewSecond.showCustomSliders(host);
        // Restores the stored entry, which also applies its filter.
        adapter.setSelectedItem(SharePreferenceMgr.getInstance().getBeautyPosition());

        // The radio is checked before the listener is attached, so no layer switch runs at start
        // and both layers keep the visibility the layout gives them.
        mRadioButtonOne.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(this);
        mBackLayout.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than layer one's button shows layer two.
        boolean one = checkedId == R.id.btn_bar_beauty_one;
        mBeautyEffectViewOne.setVisibility(one ? View.VISIBLE : View.GONE);
        mBeautyEffectViewSecond.setVisibility(one ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden rather than removed, so the host's show() brings back the same panel
        // with its state.
        getParentFragmentManager().beginTransaction().hide(this).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references made in onViewCreated.
        unbinder.unbind();
    }
}
