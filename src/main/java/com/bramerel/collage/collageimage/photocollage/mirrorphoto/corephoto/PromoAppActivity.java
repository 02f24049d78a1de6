/*
 * Lists promoted apps from items and opens the store page of the one that is tapped. onCreate
 * finishes right away when items is null or empty. Otherwise it binds items through an
 * ArrayAdapter whose getView fills a name, description and icon for each row, and a click builds a
 * store intent from the item's package name. The action bar's home button closes the screen.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppModel;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;

import java.util.List;

public class PromoAppActivity extends Activity {

    /**
     * A raw list whose elements getView and the click handler cast to AppModel.
     */
    private List items;
    private ListView listView;
    private ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getOrCreate(this);
        // With nothing to show, the screen closes before any layout or action bar setup.
        if (items == null || items.size() == 0) {
            finish();
            return;
        }

        getActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_promo_app);

        listView = (ListView) findViewById(R.id.promo_lv);
        adapter = new ArrayAdapter(this, R.layout.item_promo_app, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout itemView;
                // Reuses a recycled row when the list passes one. Otherwise it wraps a freshly
                // inflated item layout in a new LinearLayout, which is why convertView can be cast
                // back to LinearLayout.
                if (convertView == null) {
                    itemView = new LinearLayout(getContext());
                    String inflater = Context.LAYOUT_INFLATER_SERVICE;
                    LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
                    li.inflate(R.layout.item_promo_app, itemView, true);
                } else {
                    itemView = (LinearLayout) convertView;
                }

                TextView tv1 = (TextView) itemView.findViewById(R.id.promo_item_tv1);
                TextView tv2 = (TextView) itemView.findViewById(R.id.promo_item_tv2);
                ImageView iv = (ImageView) itemView.findViewById(R.id.promo_item_iv);

                AppModel item = (AppModel) getItem(position);
                if (item != null) {
                    tv1.setText(item.getName());
                    tv2.setText(item.getDescription());
                    // Icons are read by file name from the app's external cache directory. When
                    // loading returns null, the ImageView is left unchanged.
                    Bitmap bm = AppUtils.loadRotatedBitmap(getExternalCacheDir() + "/" + item.getIconName(), 1);
                    if (bm != null)
                        iv.setImageBitmap(bm);
                }

                return itemView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView p1, View p2, int position, long id) {
                AppModel item = (AppModel) adapter.getItem(position);
                String packageName = item.getPackageName();

                // The market URI needs an installed app that can handle it. If no activity can,
                // ActivityNotFoundException leads to opening the store's web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every menu item, so none falls through to default handling.
        return true;
    }
}
