/*
 * Binds a native content ad into a list row for NativeContentAdItem entries, using the
 * item_ads_content layout. convert first registers the headline, image, body, call-to-action, logo
 * and advertiser views with the NativeContentAdView. It then reads them back through the view's
 * getters to fill in text and images from the item's ad, and ends by attaching the ad.
 * Registration has to come first, since the getters return only registered views.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.NativeContentAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NativeContentAdDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public void convert(ViewHolder holder, DisplaybleItem item, int position) {
        // The cast depends on isForViewType having admitted only NativeContentAdItem.
        NativeContentAdItem currentItem = (NativeContentAdItem) item;

        NativeContentAdView adView = (NativeContentAdView) holder.getView(R.id.nativeContentAdView);

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(currentItem.getContentAd().getHeadline());
        ((TextView) adView.getBodyView()).setText(currentItem.getContentAd().getBody());
        ((TextView) adView.getCallToActionView()).setText(currentItem.getContentAd().getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(currentItem.getContentAd().getAdvertiser());

        List<NativeAd.Image> images = currentItem.getContentAd().getImages();

        // Only the first image is shown, and with an empty list the ImageView is left unchanged.
        // The list must be non-null, since size() is called on it directly.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = currentItem.getContentAd().getLogo();

        // The logo is optional, and INVISIBLE keeps its space in the layout. Both branches set
        // visibility so a recycled row does not carry over an earlier ad's logo state.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(currentItem.getContentAd());

    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        // Selects this delegate by type only, independent of position.
        return item instanceof NativeContentAdItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_content;
    }
}
