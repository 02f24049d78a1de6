/*
 * Shared constants for the cross-promotion code, including a debug switch, two key names and the
 * prefixes from which tracking codes are built as placement, then state, then entity id, e.g.
 * CROSS_BANNER_ + CLICK_ + 12.
 */
package com.core.adslib.sdk.crossads;

public class CrossConst {
    public final static boolean isDebug = false;
    public static final String DATA_ENC = "DATA_ENC";
    public static final String DATA_PLA = "DATA_PLA";
    public static String mE = "A2MxeoDvgrSqJ/tMbX1HKzlvjutvtyvJCZBMQMprNN6QMnmqeoEgaimq4jEzjm9yctgRpaqAqqGoP5tbnDFExPWh9id/jq6qmyVISJkGpLhvzbX9zOpztH9RDYpOMxXLl2ImZj04Q0kgqbz6e/YLNaqaYeC12ou11GHK/HSeh74=";
    public static char[] mZ = new char[]{':', '-', '|', 'X', 'Y', 'z'};
    public static String mQ = "V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk=";
    public static String mW = "TFRBNWFFMUdUblpoVlZaUVlYeG9iMDR5T1hOT2R6MDk=";

    /**
     * Placement prefixes; each ends with an underscore so it can be joined directly with a
     * CrossState value.
     */
    public interface CrossTracking {
        String CROSS_NATIVE = "CROSS_NATIVE_";
        String CROSS_BANNER = "CROSS_BANNER_";
        String CROSS_ICON = "CROSS_ICON_";
        String CROSS_EXIT = "CROSS_EXIT_";
        String CROSS_POPUP = "CROSS_POPUP_";
        String CROSS_MORE = "CROSS_MORE_";
    }

    /**
     * Event prefixes placed after the placement prefix and before the entity id.
     */
    public interface CrossState {
        String DISPLAY = "DISPLAY_";
        String CLICK = "CLICK_";
        String CLOSE = "CLOSE_";

    }
}
