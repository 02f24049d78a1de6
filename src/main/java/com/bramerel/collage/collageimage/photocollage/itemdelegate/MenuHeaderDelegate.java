/*
 * Binds the menu header row for MenuHeaderItem: a scrolling banner of three images, three
 * indicator dots and a pro icon. convert stores the row's views in fields, attaches a new
 * MyBannerAdapter and BannerLayoutManager, and passes each selected banner page to changeUI, which
 * swaps the dot drawables. Taps on a banner image, or on the header icon when nothing is
 * purchased, are logged through MyTracking and reported as onItemPremiumClick.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.dingmouren.layoutmanagergroup.banner.BannerLayoutManager;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.classes.InterceptRelativeLayout;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.MenuHeaderItem;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class MenuHeaderDelegate implements ItemViewDelegate<DisplaybleItem> {
    public DelegateListenner mListenner;
    /**
     * These view fields are overwritten on each convert, so they point at the views of the most
     * recently bound header row, and changeUI acts on those.
     */
    private InterceptRelativeLayout mRelaIntercept1;
    private ImageView mImg1, mImg2, mImg3;
    private RecyclerView mRecycler_1;
    private int mLastSelectPosition = 0;
    private int mCurrentSelect = 0;
    /**
     * Holds the dot views in the order img_1, img_2, img_3, so banner position 0, 1 or 2 selects
     * the matching dot.
     */
    private List<ImageView> mImgList = new ArrayList<>();
    private ImageView mLastImg, mCurrentImg;

    public void setDelegateListenner(DelegateListenner delegateListenner) {
        this.mListenner = delegateListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_header;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof MenuHeaderItem;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, DisplaybleItem t, final int position) {
        final Context context = holder.getConvertView().getContext();
        final MenuHeaderItem item = (MenuHeaderItem) t;

        // get ui
        ImageView imageViewPro = holder.getView(R.id.imageview_header_icon_pro);
        ImageView imageViewIcon = holder.getView(R.id.imageview_header_icon);

        mRelaIntercept1 = holder.getView(R.id.rela_intercept_1);
        mImg1 = holder.getView(R.id.img_1);
        mImg2 = holder.getView(R.id.img_2);
        mImg3 = holder.getView(R.id.img_3);
        mRecycler_1 = holder.getView(R.id.recyclerViewProVersion);

        // load sate action
        mRelaIntercept1.setIntercept(false);

        // Reycler View
        mImgList.clear();
        mImgList.add(mImg1);
        mImgList.add(mImg2);
        mImgList.add(mImg3);

        MyBannerAdapter adapter_1 = new MyBannerAdapter();

        BannerLayoutManager layoutManager_1 = new BannerLayoutManager(context, mRecycler_1, 3, 0);
        mRecycler_1.setLayoutManager(layoutManager_1);
        mRecycler_1.setAdapter(adapter_1);
        layoutManager_1.setOnSelectedViewListener(new BannerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int posHasBeenSelected) {
                changeUI(context, posHasBeenSelected);
            }
        });


        // mLastSelectPosition starts at 0, so on the first bind this returns at once. On later
        // binds it moves the highlight back to the first dot if another dot was selected.
        changeUI(context, 0);

        // Check in application purchase
        if(AdsTestUtils.isInAppPurchase(context)) {
            mRelaIntercept1.setVisibility(View.GONE);
            imageViewPro.setVisibility(View.VISIBLE);
        }
        else {
            mRelaIntercept1.setVisibility(View.VISIBLE);
            imageViewPro.setVisibility(View.GONE);
        }

        // init Listenername
        imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check in application purchase
                if(!AdsTestUtils.isInAppPurchase(context)) {
                    MyTracking.logEvent("HOME_SCREEN", "MENU_UPGRADE_HEADER");

                    if( mListenner != null ) {
                        mListenner.onItemPremiumClick();
                    }
                }
            }
        });
    }

    /**
     * View Holder banner
     */
    class MyBannerAdapter extends RecyclerView.Adapter<MyBannerAdapter.ViewHolder> {
        private int[] imgs = {
                R.drawable.bg_banner_pro1,
                R.drawable.bg_banner_pro2,
                R.drawable.bg_banner_pro3,
        };

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MyApplication application = MyApplication.getApplicationInstance();

            // The position is reduced modulo the array length, so position 4 shows imgs[1], and
            // the very large item count still maps onto three images.
            MyImageLoader.loadRoundedResource(application, imgs[position%imgs.length], holder.img);

            // A new listener is set on each bind, replacing the one from the view's previous
            // position. It logs the banner tap, then notifies the outer delegate's listener.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTracking.logEvent("HOME_SCREEN", "MENU_UPGRADE_BANNER");

                    if(mListenner != null) {
                        mListenner.onItemPremiumClick();
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyApplication.getApplicationInstance()).inflate (R.layout.item_left_banner, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public int getItemCount() {
            // Reports Integer.MAX_VALUE items so the banner can keep scrolling as if endless,
            // while onBindViewHolder cycles through the three images.
            return Integer.MAX_VALUE;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img;

            public ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.imageview_banner1);
            }
        }
    }

    /**
     * change UI
     * @param position
     */
    private void changeUI(Context context, int position) {
        if( position == mLastSelectPosition ) {
            return;
        }
        else {
            // position must be a valid index of mImgList, 0 to 2. Example: moving from 0 to 2
            // draws the third dot selected and the first unselected, then stores 2.
            mImgList.get(position).setImageDrawable(context.getResources().getDrawable(R.drawable.circle_white_selected));
            mImgList.get(mLastSelectPosition).setImageDrawable(context.getResources().getDrawable(R.drawable.cirque_white_unselect));
            mLastSelectPosition = position;
        }
    }

    public interface DelegateListenner {
        void onItemPremiumClick();
    }
}
