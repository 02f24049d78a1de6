/*
 * Lists collage layouts for picking and starts photo selection for the chosen one. The type
 * argument chooses the list: the rectangular grids, the shape grids, or both. Grid numbers come
 * straight from the GRIDS tables of the two views, 0..n-1 for rectangles and 256 onward for
 * shapes. Each is wrapped as a home item with its cell count and icon, and a tap hands it to
 * MyCollageMainActivity.
 */
package com.bramerel.collage.collageimage.photocollage.grid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewFancy;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.photocollage.item.CollageBGItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageFrameItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageOperationItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageRatioItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.myadapter.MyCollageAdapter;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyCollageMainActivity;

import java.util.ArrayList;

/**
 * First page of the collage editor: the layouts of the chosen kind (grid templates for
 * "Collage_template_grid", shapes for "Collage_template_shape", all of them otherwise). Picking
 * one asks the editor to pick that many photos.
 */
public class GridFragment extends Fragment {
    /**
     * Argument key for the collage type string. A missing or unknown type shows all layouts.
     */
    private static final String KEY_COLLAGE_TYPE = "Home_Collage_Type";

    /**
     * The type goes through the fragment arguments, so it is still there when the fragment is
     * rebuilt.
     */
    public static Fragment newInstance(String collageType) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putString(KEY_COLLAGE_TYPE, collageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Icons are assets named by grid number. Example: grid 257 gives grids/grid_257_on.png.
     */
    static String icon(int gridNumber) {
        return "file:///android_asset/grids/grid_" + gridNumber + "_on.png";
    }

    static int[] simpleGrids() {
        int[] numbers = new int[GridImagesViewSimple.GRIDS.length];
        for (int i = 0; i < numbers.length; i++) numbers[i] = i;
        return numbers;
    }

    static int[] shapeGrids() {
        int[] numbers = new int[GridImagesViewFancy.GRIDS.length];
        // Shape grids start at 256, matching GridImagesViewFancy.cellsOf.
        for (int i = 0; i < numbers.length; i++) numbers[i] = 256 + i;
        return numbers;
    }

    /**
     * The number must exist in one of the tables, or the array access throws.
     */
    static int cellCount(int gridNumber) {
        return gridNumber >= 256 ? GridImagesViewFancy.GRIDS[gridNumber - 256].length
                : GridImagesViewSimple.GRIDS[gridNumber].length;
    }

    /**
     * The groups are added in the order given, so getAllItems lists the rectangles first and then
     * the shapes.
     */
    private static ArrayList<CollageGridItem> gridItems(int[]... groups) {
        ArrayList<CollageGridItem> items = new ArrayList<>();
        for (int[] group : groups) {
            for (int number : group) items.add(new CollageGridItem(number, icon(number)));
        }
        return items;
    }

    public static ArrayList<CollageGridItem> getGridTemplateItems() {
        return gridItems(simpleGrids());
    }

    public static ArrayList<CollageGridItem> getShapeTemplateItems() {
        return gridItems(shapeGrids());
    }

    public static ArrayList<CollageGridItem> getAllItems() {
        return gridItems(simpleGrids(), shapeGrids());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        // Without arguments the type is empty, which matches neither name and so shows all
        // layouts.
        String collageType = getArguments() != null ? getArguments().getString(KEY_COLLAGE_TYPE, "") : "";
        ArrayList<DisplaybleItem> items = new ArrayList<>();
        for (CollageGridItem gridItem : "Collage_template_grid".equals(collageType) ? getGridTemplateItems()
                : "Collage_template_shape".equals(collageType) ? getShapeTemplateItems() : getAllItems()) {
            // Removing "_on" from the icon path gives the other icon variant shown on this page.
            // Example: grid_3_on.png becomes grid_3.png.
            items.add(new CollageGridHomeItem(cellCount(gridItem.getPosition()), gridItem.getPosition(),
                    gridItem.getAssetIcon().replace("_on", "")));
        }
        MyCollageAdapter adapter = new MyCollageAdapter(getActivity(), items);
        // Only the home-item click does anything here. The other callbacks belong to the shared
        // adapter and are left empty.
        adapter.setListener(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem gridItem) {
                ((MyCollageMainActivity) getActivity()).pickPhotosForGrid(gridItem);
            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
            }

            @Override
            public void onCollageGridClick(CollageGridItem gridItem) {
            }

            @Override
            public void onCollageBGClick(CollageBGItem collageBGItem) {
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem collageFrameItem) {
            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewGrid);
        // Three layouts per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
