package com.draviria.tracker.bean;

/**
 * One entry of filters.json, read by Gson through FilterSetConfig.
 */
public class KwFilter {
}
