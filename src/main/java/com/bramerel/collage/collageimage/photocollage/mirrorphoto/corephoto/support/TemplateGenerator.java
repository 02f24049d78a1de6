/*
 * Layouts come from one table of rows, GRIDS. generate turns an entry into GeneralFC grids, while
 * the curve methods turn the same entries into GeneralCurve grid shapes after the hand-made
 * curves. Every builder numbers its templates, but the numbering differs: it runs per count in
 * generate and generateCollageTemplates, and runs across counts in generateGridTemplates.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.GeneralCurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage templates by photo count. A template's index is its position in the list for its
 * count, which is what the template screen passes on as INTENT_TEMPLATE_INDEX.
 */
public class TemplateGenerator {
    public static final int MAX_PHOTOS = 9;

    /** Cells per row, from the top, for 1..9 photos. */
    private static final int[][][] GRIDS = {
            {{1}},
            {{2}, {1, 1}},
            {{3}, {1, 1, 1}, {1, 2}, {2, 1}},
            {{2, 2}, {1, 3}, {3, 1}, {4}},
            {{2, 3}, {3, 2}, {1, 3, 1}},
            {{3, 3}, {2, 2, 2}, {1, 2, 3}},
            {{3, 1, 3}, {2, 3, 2}},
            {{3, 2, 3}, {2, 2, 2, 2}},
            {{3, 3, 3}},
    };

    private static int clamp(int count) {
        // A count of 0 or less becomes 1 and 12 becomes 9, so GRIDS is never indexed out of range.
        return Math.max(1, Math.min(MAX_PHOTOS, count));
    }

    /** Grid layouts for count photos (1..9, others clamped). */
    public static List generate(int count) {
        List list = new ArrayList();
        int[][] grids = GRIDS[clamp(count) - 1];
        for (int i = 0; i < grids.length; i++) {
            GeneralFC grid = new GeneralFC(grids[i]);
            // A count of 3 gives four grids numbered 0 to 3, matching their positions in the
            // returned list.
            grid.setTemplateIndex(i);
            list.add(grid);
        }
        return list;
    }

    public static List createTemplates(int count) {
        return generate(count);
    }

    /** Every grid layout, fewest photos first. */
    public static List generateTemplates() {
        List list = new ArrayList();
        for (int count = 1; count <= MAX_PHOTOS; count++) {
            // Indexes restart at 0 for each count here, so in the combined list a template index
            // alone does not identify the layout.
            list.addAll(generate(count));
        }
        return list;
    }

    /** The curve layouts whose region count fits the texture units there are. */
    public static List generateTemplatesWithTextureLimit(int maxTextures) {
        List list = new ArrayList();
        // The loop starts at two photos, so single-photo layouts never appear. A maxTextures of 4
        // gives counts 2, 3 and 4, and a limit below 2 gives an empty list.
        for (int count = 2; count <= Math.min(maxTextures, MAX_PHOTOS); count++) {
            list.addAll(generateCollageTemplates(count));
        }
        return list;
    }

    /** Grid-shaped curves for 1..maxCount regions. */
    public static List generateGridTemplates(int maxCount) {
        List list = new ArrayList();
        int index = 0;
        for (int count = 1; count <= clamp(maxCount); count++) {
            for (int[] rows : GRIDS[count - 1]) {
                // The running index continues across counts: for maxCount 2, {1} gets 0, {2} gets
                // 1 and {1, 1} gets 2.
                list.add(GeneralCurve.grid(index++, rows));
            }
        }
        return list;
    }

    /** Curve layouts for count photos, then the grid shapes for that count. */
    public static List generateCollageTemplates(int count) {
        count = clamp(count);
        List<GeneralCurve> list = new ArrayList<>();
        // Only counts 2 to 5 have hand-made curves; other counts get just the grid shapes. All the
        // coordinates given lie between 0 and 1.
        switch (count) {
            case 2:
                list.add(new GeneralCurve(0).add(GeneralCurve.polygon(0, 0, 1, 0, 0, 1)).add(GeneralCurve.polygon(1, 0, 1, 1, 0, 1)));
                list.add(new GeneralCurve(0).add(GeneralCurve.wave(0.4f, 0.6f, true)).add(GeneralCurve.wave(0.4f, 0.6f, false)));
                list.add(new GeneralCurve(0).add(GeneralCurve.rect(0, 0, 1, 1)).add(GeneralCurve.circle(0.5f, 0.5f, 0.3f)));
                break;
            case 3:
                list.add(new GeneralCurve(0).add(GeneralCurve.polygon(0, 0, 0.45f, 0, 0.25f, 1, 0, 1))
                        .add(GeneralCurve.polygon(0.45f, 0, 0.8f, 0, 0.6f, 1, 0.25f, 1))
                        .add(GeneralCurve.polygon(0.8f, 0, 1, 0, 1, 1, 0.6f, 1)));
                list.add(new GeneralCurve(0).add(GeneralCurve.rect(0, 0, 1, 1))
                        .add(GeneralCurve.circle(0.3f, 0.3f, 0.22f)).add(GeneralCurve.circle(0.7f, 0.7f, 0.22f)));
                break;
            case 4:
                list.add(new GeneralCurve(0).add(GeneralCurve.polygon(0, 0, 1, 0, 0.5f, 0.5f))
                        .add(GeneralCurve.polygon(1, 0, 1, 1, 0.5f, 0.5f))
                        .add(GeneralCurve.polygon(1, 1, 0, 1, 0.5f, 0.5f))
                        .add(GeneralCurve.polygon(0, 1, 0, 0, 0.5f, 0.5f)));
                break;
            case 5:
                list.add(new GeneralCurve(0).add(GeneralCurve.rect(0, 0, 0.5f, 0.5f)).add(GeneralCurve.rect(0.5f, 0, 1, 0.5f))
                        .add(GeneralCurve.rect(0, 0.5f, 0.5f, 1)).add(GeneralCurve.rect(0.5f, 0.5f, 1, 1))
                        .add(GeneralCurve.circle(0.5f, 0.5f, 0.22f)));
                break;
            default:
                break;
        }
        for (int[] rows : GRIDS[count - 1]) {
            // Grid shapes get 0 here because the loop below renumbers everything.
            list.add(GeneralCurve.grid(0, rows));
        }
        for (int i = 0; i < list.size(); i++) {
            // Templates are renumbered by their final position: count 2 gives three curves and two
            // grids, with indexes 0 to 4.
            list.get(i).setTemplateIndex(i);
        }
        return new ArrayList(list);
    }
}
