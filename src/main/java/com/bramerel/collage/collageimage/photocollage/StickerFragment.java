/*
 * Sticker panel of the collage editor, with a horizontal thumbnail strip loaded from a config
 * link, a six-column grid handed to the thumbnail adapter, and a vertical opacity slider. Stickers
 * are added as StickerImageView children of the shared WorkSpace.stickerContainer. They come
 * either from a tapped thumbnail or from an activity result with code 8, and each starts at the
 * slider's current opacity. Moving the slider changes the alpha of the first active sticker in
 * that container, and onStart syncs the slider back from that sticker. setOpacityProgress lets
 * other code push a 0-to-1 value into the slider.
 */
package com.bramerel.collage.collageimage.photocollage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.RvOnItemClickListener;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.ThumbImageViewAdapter;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.classes.StickerImageView;
import com.bramerel.collage.collageimage.photocollage.classes.VerticalSeekBar;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.util.ArrayList;

public class StickerFragment extends Fragment implements RvOnItemClickListener {

    View rowView;
    private View rootView;
    private RecyclerView stickerRecycler, subStickerRecycler;

    public StickerFragment() {
        ArrayList<BirthdayImages> stickerInfoModels = new ArrayList<>();
    }

    private void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 8 is handled; it carries the sticker path in the "fullImagePath" extra.
        if (resultCode == 8) {
            if (intent != null) {
                String fullImagePath = intent.getStringExtra("fullImagePath");
                StickerImageView selectionView = new StickerImageView(getActivity(), fullImagePath);
                // Alpha is progress divided by max, so 50 of 100 gives 0.5.
                selectionView.setAlpha(((float) opacitySeekBar.getProgress()) / opacitySeekBar.getMax());
                WorkSpace.stickerContainer.addView(selectionView);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    LayoutInflater layoutInflater = null;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_sticker, container, false);
        this.layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = this.layoutInflater.inflate(R.layout.row_grid, null);
        stickerRecycler = (RecyclerView) rootView.findViewById(R.id.rlSticker);
        subStickerRecycler = (RecyclerView) rootView.findViewById(R.id.rlSubSticker);
        categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(categoryLayoutManager);
        // The sub-sticker grid uses six columns. Its recycler is passed to the thumbnail adapter
        // in showThumbnails rather than given an adapter here.
        GridLayoutManager subStickerGridLayoutMngr = new GridLayoutManager(getActivity(), 6);
        subStickerRecycler.setLayoutManager(subStickerGridLayoutMngr);
        opacityButton = (ImageButton) rootView.findViewById(R.id.imageButtonStickerOpacity);
        opacitySeekBar = (VerticalSeekBar) rootView.findViewById(R.id.seekBarStickerOpacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

                try {
                    // Only the first active sticker found is changed, because the return ends the
                    // loop. Exceptions are caught and printed, which includes a null container.
                    for (int i = 0; i < WorkSpace.stickerContainer.getChildCount(); i++) {
                        View v = WorkSpace.stickerContainer.getChildAt(i);
                        if (v instanceof StickerImageView) {
                            if (((StickerImageView) v).isActive()) {
                                ((StickerImageView) v).setAlpha(((float) arg1) / arg0.getMax());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The button starts unselected. Each click flips it, which shows and enables the slider or
        // hides and disables it.
        opacityButton.setSelected(false);
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opacityButton.setSelected(!opacityButton.isSelected());
                if (opacityButton.isSelected()) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    opacitySeekBar.setEnabled(true);
                } else {
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setEnabled(false);
                }
            }
        });
        MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN", "Sticker_Fragment");
        return rootView;

    }


    LinearLayoutManager categoryLayoutManager;
    ImageButton opacityButton;
    VerticalSeekBar opacitySeekBar;

    @Override
    public void onStart() {
        super.onStart();
        // The fetch runs on every onStart, so returning to the fragment reloads the list and shows
        // the dialog again. The URL comes from key "101". Without a config, neither a fetch nor a
        // dialog happens.
        if (MyApplication.loadConfig() != null) {
            String url = MyApplication.getImageLinks().get("101");
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyProgressDialogTheme);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting list of sticker...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            APIServiceWrapper.getInstance(getActivity()).fetchStickers(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> birthdayImages) {
                    progressDialog.dismiss();
                    showThumbnails(birthdayImages);
                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    showToast(anError.getMessage());
                }
            });
        }
        // Moves the slider to the active sticker's alpha, truncated by the int cast: an alpha of
        // 0.337 with max 100 gives progress 33.
        try {
            if (WorkSpace.stickerContainer != null) {
                for (int i = 0; i < WorkSpace.stickerContainer.getChildCount(); i++) {
                    View v = WorkSpace.stickerContainer.getChildAt(i);
                    if (v instanceof StickerImageView) {
                        if (((StickerImageView) v).isActive()) {
                            int progress = (int) (((StickerImageView) v).getMyAlpha() * opacitySeekBar.getMax());
                            opacitySeekBar.setProgress(progress);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Scales a 0-to-1 value by the slider max and truncates it, so 0.75 with max 100 gives 75. The
     * call is ignored until onCreateView has created the slider.
     */
    public void setOpacityProgress(float progress) {

        if (opacitySeekBar != null) {
            int prog = (int) (progress * ((float) opacitySeekBar.getMax()));
            opacitySeekBar.setProgress(prog);
        }
    }


    @Override
    public void onItemClick(String imgPath) {
        // prepare runs before the null check; if the container is still null afterwards, the tap
        // does nothing. The thumbnail path is converted to its full-size name before the sticker
        // is built.
        WorkSpace.prepare();
        if (WorkSpace.stickerContainer != null) {
            String fullImagePath = HelperUtils.toFullSizeName(imgPath);
            StickerImageView selectionView = new StickerImageView(getActivity(), fullImagePath);
            selectionView.setAlpha(((float) opacitySeekBar.getProgress()) / opacitySeekBar.getMax());
            WorkSpace.stickerContainer.addView(selectionView);
        }
    }

    public void showThumbnails(ArrayList<BirthdayImages> birthdayImages) {
        // An empty list leaves the strip without a new adapter. The adapter goes on the strip,
        // receives the sub-sticker grid, and reports taps back to this fragment.
        if (birthdayImages.size() > 0) {
            ThumbImageViewAdapter subStickerCateAdapter = new ThumbImageViewAdapter(birthdayImages, subStickerRecycler, this);
            stickerRecycler.setAdapter(subStickerCateAdapter);
        }

    }
}
