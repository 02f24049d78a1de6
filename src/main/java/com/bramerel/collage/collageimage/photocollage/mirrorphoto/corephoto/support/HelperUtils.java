/*
 * Builds the catalogues the photo editor offers (effects, frames, patterns, menus, resolutions,
 * shapes) and sizes the GL surface to an aspect ratio inside its host layout. Many public methods
 * are aliases that forward to one builder, and every builder returns a fresh list on each call.
 * Lists are raw and hold the operation objects directly. Frames can also be read from the
 * frames.json asset through loadFrames.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CmGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.AmaroEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.BrannanEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.EarlybirdEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.GeneralBoundEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.HefeEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.HudsonEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.IEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.InkwellEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.LomoEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.LordKelvinEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.N1977Effect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.NashvilleEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.RiseEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.SierraEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.SutroEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.ToasterEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.ValenciaEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.WaldenEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.XproEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.frame.Frame;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.pattern.Pattern;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.resolution.Resolution;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.shape.Shape;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperUtils {

    /**
     * Fits the largest box of the given width-to-height ratio inside center_rl: a host wider than
     * the ratio loses width, otherwise it loses height. A 1000 by 800 host becomes 800 by 800 at
     * ratio 1 and 1000 by 500 at ratio 2; ratio 0 keeps the full host size.
     */
    public static void adjustGlsvLayout(EditorBaseActivityHolder h, CmGLSV glsv, float aspectRatio) {

        RelativeLayout hostView = (RelativeLayout) h.findViewById(R.id.center_rl);
        float modWidth = hostView.getWidth();
        float modHeight = hostView.getHeight();
        if (aspectRatio != 0f) {
            if (modWidth / modHeight > aspectRatio) {
                modWidth = modHeight * aspectRatio;
            } else {
                modHeight = modWidth / aspectRatio;
            }
        }
        // New params are truncated to int, and a layout pass is requested only when the size
        // differs from the current params.
        if (glsv.getLayoutParams().height != modHeight || glsv.getLayoutParams().width != modWidth) {
            glsv.getLayoutParams().height = (int) (modHeight);
            glsv.getLayoutParams().width = (int) (modWidth);
            hostView.requestLayout();
        }

    }

    /**
     * resizePreview and resizeSurface do exactly what adjustGlsvLayout does.
     */
    public static void resizePreview(EditorBaseActivityHolder h, CmGLSV glsv, float aspectRatio) {
        adjustGlsvLayout(h, glsv, aspectRatio);
    }

    public static void resizeSurface(EditorBaseActivityHolder h, CmGLSV glsv, float aspectRatio) {
        adjustGlsvLayout(h, glsv, aspectRatio);
    }

    /**
     * createEffectOperations and getEffects build effects, createFrameOperations and getFrames
     * build frames, createDefaultOperations builds resolutions, and createColors and
     * getBackgrounds build patterns.
     */
    public static List createEffectOperations(boolean isBypass) {
        return createEffects(isBypass);
    }

    public static List getEffects(boolean isBypass) {
        return createEffects(isBypass);
    }

    public static List createFrameOperations(int textureParam) {
        return createFrames(textureParam);
    }

    public static List getFrames(int textureParam) {
        return createFrames(textureParam);
    }

    public static List createDefaultOperations() {
        return createResolutions();
    }

    public static List createColors(int textureUnit) {
        return createPatterns(textureUnit);
    }

    public static List getBackgrounds(int textureUnit) {
        return createPatterns(textureUnit);
    }

    /**
     * Produces 28 effects. The 18 named ones sit at positions 0 to 17, and positions 1 to 17
     * receive setIndex with their position, so Amaro gets 1 and Xpro 17. NoEffect at position 0 is
     * never indexed or given the bypass flag.
     */
    public static List createEffects(boolean isBypass) {
        List effects = new ArrayList();

        effects.add(new NoEffect());
        effects.add(new AmaroEffect());
        effects.add(new EarlybirdEffect());
        effects.add(new HefeEffect());
        effects.add(new LordKelvinEffect());
        effects.add(new N1977Effect());
        effects.add(new SierraEffect());
        effects.add(new SutroEffect());
        effects.add(new ToasterEffect());
        effects.add(new WaldenEffect());
        effects.add(new BrannanEffect());
        effects.add(new HudsonEffect());
        effects.add(new InkwellEffect());
        effects.add(new LomoEffect());
        effects.add(new NashvilleEffect());
        effects.add(new RiseEffect());
        effects.add(new ValenciaEffect());
        effects.add(new XproEffect());

        for (int i = 1; i < effects.size(); i++) {
            ((IEffect) effects.get(i)).setIndex(i);
        }

        // Appends ten asset-bound effects at positions 18 to 27, named fx-100 to fx-109 with asset
        // folders effects/100 to effects/109; the index loop above has already run, so they get no
        // setIndex call.
        for (int i = 100; i < 110; i++) {
            effects.add(new GeneralBoundEffect("fx-" + i, "effects/" + i));
        }

        // Runs after the appends so the bypass flag reaches all 27 entries from position 1 on, the
        // generated ones included.
        for (int i = 1; i < effects.size(); i++) {
            ((IEffect) effects.get(i)).setBypass(isBypass);
        }

        return effects;
    }

    public static List createPatterns(int textureUnit) {
        List patterns = new ArrayList();
        // Twenty patterns numbered 1 to 20, all sharing one texture unit.
        for (int i = 1; i <= 20; i++) {
            Pattern frame = new Pattern(i, textureUnit);
            patterns.add(frame);
        }
        return patterns;
    }

    /**
     * Flattens frames.json: for each category entry, every sub_category item's preview string
     * becomes one Frame, in file order. A missing array makes optJSONArray return null and the
     * length call throw; that and any other parse error is printed, and the frames built so far
     * are returned, so the list may be partial or empty.
     */
    public static ArrayList<IOperation> loadFrames(Activity mActivity) {
        ArrayList<IOperation> frames = new ArrayList<IOperation>();
        try {
            JSONObject juFrames = new JSONObject(MyUtils.readFromAssets(mActivity, "frames.json"));
            JSONArray categories = juFrames.optJSONArray("category");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                String name = category.getString("name");
                String previewUrl = category.getString("preview");

                JSONArray sub_categories = category.optJSONArray("sub_category");
                for (int j = 0; j < sub_categories.length(); j++) {
                    JSONObject subCate = sub_categories.getJSONObject(j);
                    String previewUrl2 = subCate.getString("preview");
                    Frame f = new Frame(previewUrl2);
                    frames.add(f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frames;
    }

    public static List createFrames(int textureParam) {
        List frames = new ArrayList();
        // Seventy-seven frames named by the strings 0 through 76.
        for (int i = 0; i <= 76; i++) {
            Frame f = new Frame(i + "");
            frames.add(f);
        }
        return frames;
    }

    public static List createMenus(Resources res) {
        List menus = new ArrayList();

        // Four menus in the order effect, frame, text, resolution, each with a thumbnail asset
        // path, a null third argument, and 1, 2, 5 and 3 as the last argument.
        menus.add(new Menu(res.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null,
                1));
        menus.add(new Menu(res.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null,
                2));
        menus.add(new Menu(res.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null,
                5));
        menus.add(new Menu(res.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png",
                null, 3));

        return menus;
    }

    public static List createResolutions() {
        List resos = new ArrayList();

        // Nine entries, each pairing a thumbnail file with a ratio: the first five rise from 1 to
        // 2, the last four fall from 0.75 to 0.5.
        resos.add(new Resolution("11.png", 1f));
        resos.add(new Resolution("43.png", 1.333333f));
        resos.add(new Resolution("32.png", 1.5f));
        resos.add(new Resolution("53.png", 1.666667f));
        resos.add(new Resolution("21.png", 2f));
        resos.add(new Resolution("34.png", 0.75f));
        resos.add(new Resolution("23.png", 0.66666667f));
        resos.add(new Resolution("35.png", 0.60f));
        resos.add(new Resolution("12.png", 0.5f));

        return resos;
    }

    public static List createShapes(String shapeGroupName, String maskFileName, int numOfMask, int index,
                                    boolean needValidate) {
        List shapes = new ArrayList();
        // Mask numbers run from 1 to numOfMask, and every shape shares the other arguments; a
        // numOfMask of 0 or less gives an empty list.
        for (int i = 1; i <= numOfMask; i++) {
            Shape shape = new Shape(shapeGroupName, maskFileName, i, index, needValidate);
            shapes.add(shape);
        }
        return shapes;
    }

    public static String toFullSizeName(String path) {
        // Removes every _tn and turns every small into big anywhere in the string, not only in the
        // file name, so thumbs/small/a_tn.png becomes thumbs/big/a.png.
        return path.replace("_tn", "").replace("small", "big");
    }

}
