package com.my.photosdk;

/**
 * Resource ids of the photo SDK's widgets. Their resources are compiled with the app's, so each id
 * is the app R's. There is no nested class string: the first commit's top-level class R$string
 * takes that binary name.
 */
public final class R {
    public static final class id {
        public static final int agreeButton = com.bramerel.collage.collageimage.photocollage.R.id.agreeButton;
        public static final int disagreeButton = com.bramerel.collage.collageimage.photocollage.R.id.disagreeButton;
        public static final int notificationBackground = com.bramerel.collage.collageimage.photocollage.R.id.notificationBackground;
        public static final int confirmCancelDialogId = com.bramerel.collage.collageimage.photocollage.R.id.confirmCancelDialogId;
    }

    public static final class layout {
        public static final int iui_popup_confirm_dialog = com.bramerel.collage.collageimage.photocollage.R.layout.iui_popup_confirm_dialog;
    }

    public static final class drawable {
        public static final int iui_fill = com.bramerel.collage.collageimage.photocollage.R.drawable.iui_fill;
        public static final int iui_fill_selected = com.bramerel.collage.collageimage.photocollage.R.drawable.iui_fill_selected;
    }
}
