/*
 * Binds a native app-install ad into a list row. The adapter routes NativeAppInstallAdItem entries
 * here through isForViewType and inflates item_ads_app_install for them. convert then registers
 * each child view with the NativeAppInstallAdView and fills those views from the item's ad. It
 * hides the optional price, store and rating views when the ad lacks them, and finally attaches
 * the ad to the view. The asset views must be registered before the getXxxView getters are read,
 * because those getters return whatever was registered.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.NativeAppInstallAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NativeAppInstallAdDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public void convert(ViewHolder holder, DisplaybleItem item, int position) {
        // The cast relies on isForViewType having sent only NativeAppInstallAdItem instances here;
        // any other DisplaybleItem would throw ClassCastException.
        NativeAppInstallAdItem currentItem = (NativeAppInstallAdItem) item;

        NativeAppInstallAdView adView = (NativeAppInstallAdView) holder.getView(R.id.nativeAppInstallAdView);

        // The cast requires appinstall_media in the layout to be a MediaView.
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // The icon is optional and is set only when both the image and its drawable exist;
        // otherwise the ImageView keeps whatever it already showed.
        if (currentItem.getInstallAd().getIcon() != null
                && currentItem.getInstallAd().getIcon().getDrawable() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    currentItem.getInstallAd().getIcon().getDrawable());
        }
        ((TextView) adView.getHeadlineView()).setText(currentItem.getInstallAd().getHeadline());
        ((TextView) adView.getBodyView()).setText(currentItem.getInstallAd().getBody());
        ((Button) adView.getCallToActionView()).setText(currentItem.getInstallAd().getCallToAction());


        // Missing optional fields use INVISIBLE rather than GONE, so the row keeps the same layout
        // whether or not the ad has a price, store or rating. Each branch sets visibility
        // explicitly because a recycled row may still hold the state of an earlier ad.
        if (currentItem.getInstallAd().getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(currentItem.getInstallAd().getPrice());
        }

        if (currentItem.getInstallAd().getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(currentItem.getInstallAd().getStore());
        }

        // getStarRating returns a Double, and floatValue converts it for RatingBar, so 4.5 becomes
        // 4.5f.
        if (currentItem.getInstallAd().getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(currentItem.getInstallAd().getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(currentItem.getInstallAd());
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        // A type check alone decides the delegate; position is ignored.
        return item instanceof NativeAppInstallAdItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_app_install;
    }
}
