/*
 * Declares an empty subclass of the platform's android.app.Fragment, with no members.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.app.Fragment;

public class DemoFragment extends Fragment{
}
