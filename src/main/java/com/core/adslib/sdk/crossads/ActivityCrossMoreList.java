/*
 * Full-screen list of the otherList placements, built only from the locally stored config read in
 * onCreate, with no network fetch. fillCrossData indexes entities by id, resolves otherList in
 * order while skipping unknown ids, and hands the result to the CrossMoreView. Every event from
 * the view goes to a logging listener, and the back button finishes the activity.
 */
package com.core.adslib.sdk.crossads;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.core.adslib.sdk.crossads.widget.CrossMoreView;
import com.google.android.adslib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossMoreList extends AppCompatActivity {
    private CrossMoreView crossMoreView;
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();
    private CrossTrackingListenner mTrackingListenner = new CrossTrackingListenner() {
        @Override
        public void onClickView(String mCode) {
            CrossUtils.logs("onClickView " + mCode);
        }

        @Override
        public void onDisplayView(String mCode) {
            CrossUtils.logs("onDisplayView " + mCode);
        }

        @Override
        public void onCloseView(String mCode) {
            CrossUtils.logs("onCloseView " + mCode);
        }
    };

    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose == null) return;
        if (crossRespose.adsdata == null || (crossRespose.adsdata != null && crossRespose.adsdata.size() <= 0)) {
            return;
        }
        crossEntityHashMap.clear();
        for (CrossEntity crossEntity : crossRespose.adsdata) {
            // Ids of 0 or below are not indexed, so otherList entries pointing at them are
            // dropped.
            if (crossEntity.id > 0) {
                crossEntityHashMap.put(crossEntity.id, crossEntity);
            }

        }
        //CROSS MORE
        ArrayList<CrossEntity> crossMore = new ArrayList<>();
        if (crossRespose.otherList != null && crossRespose.otherList.size() > 0) {
            for (int id : crossRespose.otherList) {
                CrossEntity crossEntity = crossEntityHashMap.get(id);
                if (crossEntity != null) {
                    crossMore.add(crossEntity);
                }
            }
        }
        // When no id resolves, initCrossMore is never called.
        if (crossMore.size() > 0 && crossMoreView != null) {
            crossMoreView.initCrossMore(crossMore);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_list);
        crossMoreView = findViewById(R.id.crossMoreView);
        findViewById(R.id.btnCrossBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is attached before fillCrossData, so it is already set when initCrossMore
        // runs.
        crossMoreView.setListenner(mTrackingListenner);
        // Without stored adsdata the list is never filled.
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        }
    }
}
