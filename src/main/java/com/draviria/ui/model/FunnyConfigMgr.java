/*
 * Builds a new list of the fixed distortion choices on each call, so callers may change their copy
 * without affecting others.
 */
package com.draviria.ui.model;

import com.draviria.tracker.KwFilterType;
import com.draviria.ui.bean.FunnyConfig;

import java.util.ArrayList;
import java.util.List;

public class FunnyConfigMgr {
    public final static String TAG = "FunnyConfigMgr";

    public static List<FunnyConfig> getFunnies() {
        List<FunnyConfig> list = new ArrayList<>();
        // Entry 0 is the no-effect choice with type NONE and an empty dir; the six distortion
        // entries follow in this order.
        list.add(new FunnyConfig("noFunny", "", KwFilterType.NONE));
        list.add(new FunnyConfig("No", "funny8", KwFilterType.DISTORTION_NO));
        list.add(new FunnyConfig("Half Pinch", "funny3", KwFilterType.DISTORTION_HALF_PINCH));
        list.add(new FunnyConfig("Pear Face", "funny4", KwFilterType.DISTORTION_PEAR_FACE));
        list.add(new FunnyConfig("Et New", "funny5", KwFilterType.DISTORTION_ET_NEW));
        list.add(new FunnyConfig("Slim Face", "funny6", KwFilterType.DISTORTION_SLIM_FACE));
        list.add(new FunnyConfig("Fat Face", "funny7", KwFilterType.DISTORTION_FAT_FACE));
        return list;
    }
}
