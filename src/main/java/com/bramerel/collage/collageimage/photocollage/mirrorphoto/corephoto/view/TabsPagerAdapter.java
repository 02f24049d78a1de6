/*
 * Supplies two tabs, each a new TemplateFragment. The first tab gets template type 2, which
 * TemplateFragment treats as the texture-limited template set. The second tab gets type 1, the
 * full set.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter{

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
      
      Fragment fragment = new TemplateFragment();

      Bundle args = new Bundle();
      switch (index) {
        case 0:
          args.putInt("INTENT_TEMPLATE_TYPE", 2);
          break;
        case 1:
          args.putInt("INTENT_TEMPLATE_TYPE", 1);
          break;
      }
      fragment.setArguments(args);

      return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
