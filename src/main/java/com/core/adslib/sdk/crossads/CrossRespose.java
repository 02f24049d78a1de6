/*
 * Gson-mapped data holder; fields absent from the JSON stay null for the lists and 0 for the int
 * placement ids.
 */
package com.core.adslib.sdk.crossads;

import java.util.ArrayList;
import java.util.List;

/**
 * The cross-promotion data: the promoted apps and, by entity id, which app goes to which
 * placement.
 */
public class CrossRespose {
    public ArrayList<CrossEntity> adsdata;
    public int homeNative;
    public int homeBanner;
    public int otherNative;
    public int otherBanner;
    public int homePopup;
    public List<Integer> homeList;
    public List<Integer> otherList;
    public List<Integer> homeExit;
}
