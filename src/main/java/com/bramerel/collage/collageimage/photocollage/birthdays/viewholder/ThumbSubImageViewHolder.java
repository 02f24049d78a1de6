/*
 * Shows one image thumbnail and forwards its URL to a listener when tapped. bindUrl stores the URL
 * as the row's tag, and onClick reads it back, logs a tracking event named after the URL's folder
 * and calls the listener. A listener must be set before any click, and both setters register the
 * click handler as well.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.RvOnItemClickListener;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class ThumbSubImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private View rootView;
  private ImageView thumbImage;
  private RvOnItemClickListener listener;

  public ThumbSubImageViewHolder(View itemView) {
    super(itemView);
    rootView = itemView;
    thumbImage = (ImageView) itemView.findViewById(R.id.thumbImageView);
  }

  public void loadImage(String imageUrl) {
    MyImageLoader.loadWithPlaceholder(imageUrl, thumbImage);
  }

  public void bindUrl(String url) {
    rootView.setTag(url);
  }

  @Override public void onClick(View v) {

    // The tag set by bindUrl is the only source of the URL, so bindUrl must run before a click.
    String url = (String) v.getTag();

    try {
      // The event name is the path segment after the last "small/", for example
      // ".../small/cakes/a.jpg" gives start index just past "small/" and end at the final "/",
      // yielding "cakes".
      int lastIndex1 = url.lastIndexOf("small/");
      int lastIndex = url.lastIndexOf("/");
      String tyleName = url.substring(lastIndex1 + 6, lastIndex);

      MyUtils.trackEvent("BirthdayActivity", tyleName);
    } catch (Exception ex) {
    }

    // The listener runs even if extracting the event name threw, since that failure is caught
    // above.
    listener.onItemClick(url);
  }

  public void setItemClickListener(RvOnItemClickListener listener) {
    rootView.setOnClickListener(this);
    this.listener = listener;
  }

  /**
   * Registers the listener and then runs onClick at once, as if the row had been tapped.
   */
  public void setListenerAndClick(RvOnItemClickListener listener, int position) {
    rootView.setOnClickListener(this);
    this.listener = listener;
    this.onClick(rootView);
  }
}
