/*
 * Abstract AppCompatActivity base. Its constructor creates an ArrayList and keeps no reference to
 * it.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public abstract class EditorBaseActivityHolder
        extends AppCompatActivity {

    public EditorBaseActivityHolder() {
        new ArrayList<>();
    }

}
