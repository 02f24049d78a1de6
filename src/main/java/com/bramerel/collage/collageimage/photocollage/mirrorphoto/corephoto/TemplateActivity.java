/*
 * Shows a two-tab template picker in which a TabHost and a ViewPager are kept in step: paging
 * selects the matching tab, and choosing a tab moves the pager. The tabs hold only empty
 * placeholder views from MyTabFactory, while the pages come from TabsPagerAdapter.
 * getActivityClass maps a chosen layout to its editor activity. onPostSetup is an empty hook that
 * runs last in onCreate for subclasses.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.TabsPagerAdapter;

public class TemplateActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {
    protected TabHost tabHost;
    private ViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;

    /**
     * Each tab gets an empty view as its content, because the visible content lives in the
     * ViewPager.
     */
    private static void addTab(Activity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
        tabSpec.setContent(new MyTabFactory(activity));
        tabHost.addTab(tabSpec);
    }

    private void setupTabs() {
        // Tab Initialization
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before any tab is added, since this TabHost is found with findViewById
        // rather than through a TabActivity.
        tabHost.setup();
        addTab(this, tabHost, tabHost.newTabSpec("tab1").setIndicator("T1"));
        addTab(this, tabHost, tabHost.newTabSpec("tab2").setIndicator("T2"));
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template);
        AppUtils.getOrCreate(this);

        // The action bar may be absent, so the up button is enabled only when one exists.
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        // Initialization
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Tabs are built before the pager gets its adapter and listener, so tabHost is already set
        // when page callbacks arrive.
        setupTabs();
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        onPostSetup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Tab index equals page index, so the tab follows the pager's current item on every scroll
        // callback.
        int currentTab = viewPager.getCurrentItem();
        tabHost.setCurrentTab(currentTab);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onTabChanged(String arg0) {
        // This relies on tab order matching TabsPagerAdapter's page order, since the tab index is
        // used directly as the page index.
        int currentTab = tabHost.getCurrentTab();
        viewPager.setCurrentItem(currentTab);
    }

    public Class getActivityClass(ILayout layout) {
        // Layouts implementing ICurve open in PhotoCollageSBaseActivity; every other layout,
        // including null, opens in PhotoCollageBaseActivity.
        Class cls = PhotoCollageBaseActivity.class;
        if (layout instanceof ICurve)
            cls = PhotoCollageSBaseActivity.class;
        return cls;
    }

    protected void onPostSetup() {
    }

    static class MyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        public MyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A plain zero-size view gives TabHost the tab content it requires without drawing
            // anything.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);

            return v;
        }
    }
}
