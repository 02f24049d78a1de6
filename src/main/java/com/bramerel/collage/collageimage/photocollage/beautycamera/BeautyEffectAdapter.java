/*
 * Backs a RecyclerView that lists beauty effect configs as thumbnail rows, each with an asset
 * image, a name and a highlight frame on the selected row. onBindViewHolder loads the thumbnail
 * and picks a theme color, then bindViews draws the row and installs its click handler. The
 * adapter tracks one selected position. A click or setSelectedItem moves it, redraws the old and
 * new rows and reports the new config to the listener.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.draviria.ui.model.SharePreferenceMgr;
import com.bramerel.collage.collageimage.photocollage.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BeautyEffectAdapter extends RecyclerView.Adapter<BeautyEffectAdapter.BeautyEffectHolder> {
    /**
     * Adapter positions index directly into this list. A null list shows zero rows.
     */
    private List<BeautyEffectConfig> configs;

    /**
     * Starts at 0, so the first config is highlighted until another row is chosen.
     */
    private int selectedPosition = 0;//默认为none

    //滤镜外观变化监听器
    public interface onBeautyChangeListener {
        void onEffectSelected(int position, BeautyEffectConfig config);
    }

    private onBeautyChangeListener listener;

    //每个滤镜配置的ViewHolder
    class BeautyEffectHolder extends RecyclerView.ViewHolder {
        /**
         * The child view fields are filled by onCreateViewHolder after this constructor runs.
         */
        public BeautyEffectHolder(View itemView) {
            super(itemView);
        }

        FrameLayout rootLayout;

        ImageView thumbImage;

        TextView nameView;

        FrameLayout selectedFrame;

        View selectedBackground;
    }

    protected Context context;

    public BeautyEffectAdapter(Context context, List<BeautyEffectConfig> configs) {
        this.configs = configs;
        this.context = context;
    }

    /**
     * Returns the decoded bitmap. It returns null when the asset can't be opened or decoded, which
     * lets the caller fall back to a built-in image.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    //通知监听器
    protected void notifyListener(int position) {
        // Throws if no listener was set through setBeautyChangeListener, or if position is outside
        // configs.
        listener.onEffectSelected(position, configs.get(position));
    }

    @Override
    public int getItemCount() {
        return configs == null ? 0 : configs.size();
    }

    //选中第position个滤镜
    public void setSelectedItem(int position) {
        // Both the old and the new row are rebound, so the old one loses its frame and the new one
        // gains it. Unlike a click, this path still fires for the already selected position and
        // does not save the position to preferences.
        int lastSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelected);
        notifyItemChanged(position);

        notifyListener(position);
    }

    @Override
    public BeautyEffectAdapter.BeautyEffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_funny_layout, parent, false);
        BeautyEffectHolder holder = new BeautyEffectHolder(view);
        holder.thumbImage = view.findViewById(R.id.filter_thumb_image);
        holder.nameView = view.findViewById(R.id.filter_thumb_name);
        holder.rootLayout = view.findViewById(R.id.filter_root);
        holder.selectedFrame = view.findViewById(R.id.filter_thumb_selected);
        holder.selectedBackground = view.findViewById(R.id.filter_thumb_selected_bg);
        return holder;
    }

    /**
     * The click handler captures position, so it refers to the row as it was bound at this time.
     */
    protected void bindViews(final BeautyEffectHolder holder, final int position,
                             Bitmap thumbImage, String name, int themeColor) {
        holder.thumbImage.setImageBitmap(thumbImage);
        holder.nameView.setText(name);
        holder.nameView.setBackgroundColor(themeColor);
        if (position == selectedPosition) {
            holder.selectedFrame.setVisibility(View.VISIBLE);
            holder.selectedBackground.setBackgroundColor(themeColor);
            holder.selectedBackground.setAlpha(0.7f);
        } else {
            holder.selectedFrame.setVisibility(View.GONE);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A repeat tap on the selected row returns early, so the listener isn't told
                // twice.
                if (selectedPosition == position) {
                    return;
                }
                int lastSelected = selectedPosition;
                selectedPosition = position;
                // Stores the chosen index in shared preferences before redrawing and notifying.
                SharePreferenceMgr.getInstance().setBeautyPosition(position);
                notifyItemChanged(lastSelected);
                notifyItemChanged(position);

                notifyListener(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(BeautyEffectAdapter.BeautyEffectHolder holder, int position) {
        final BeautyEffectConfig config = configs.get(position);

        // Rows use the dark brown theme unless the config name equals the exact string checked
        // here.
        int themeColor = context.getResources().getColor(R.color.filter_color_brown_dark);
        if (config.getName().equals("none"))
            themeColor = context.getResources().getColor(R.color.filter_color_grey_light);

        // The thumbnail path is assetPath plus ".jpg", e.g. "beauty/beauty5" becomes
        // "beauty/beauty5.jpg". A null result switches to the filter_thumb_original drawable.
        Bitmap bitmap = getImageFromAssetsFile(config.getAssetPath() + ".jpg");
        Bitmap theThumb = null;
        if (bitmap != null)
            theThumb = bitmap;
        else
            theThumb = ImageUtils.getBitmap(R.drawable.filter_thumb_original);
        bindViews(holder, position, theThumb, config.getName(), themeColor);
    }

    /**
     * Must be called before any selection, since notifyListener calls the listener without a null
     * check.
     */
    public void setBeautyChangeListener(onBeautyChangeListener li) {
        listener = li;
    }
}
