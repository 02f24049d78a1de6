/*
 * Builds the fixed list of beauty effects shown to the user and turns a chosen config into an
 * image filter on the streamer. createEffectConfigs returns the entries in display order, each
 * naming a thumbnail asset and a filter type code. createFilter switches on that code and creates
 * the matching filter on the streamer's GL renderer. It then applies any ratios set on the config,
 * and for a few codes it uses fixed or saved strengths instead. A code of 0, or a code with no
 * case, yields null.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import android.content.Context;

import com.draviria.ui.model.SharePreferenceMgr;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyDenoiseFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyIllusionFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySkinWhitenFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySmoothFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySoftFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySpecialEffectsFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyStylizeFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyToneCurveFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.bramerel.collage.collageimage.photocollage.R;

import java.util.ArrayList;
import java.util.List;

public class BeautyEffectConfigMgr {
    /**
     * List order is the adapter's position order, so entry 0 is the one highlighted by default.
     */
    public static List<BeautyEffectConfig> createEffectConfigs(Context context, KSYStreamer streamer) {
        List<BeautyEffectConfig> list = new ArrayList<>();

        // Type 0 makes createFilter return null, so this entry turns beauty off.
        list.add(new BeautyEffectConfig("None", "",0));
        // Several entries share a thumbnail asset. The filter type, not the asset, decides the
        // effect.
        list.add(new BeautyEffectConfig("Custom", "beauty/beauty5", 299));
        list.add(new BeautyEffectConfig("Beauty", "beauty/beauty4",199));
        list.add(new BeautyEffectConfig("Smooth", "beauty/beauty5",5));
        list.add(new BeautyEffectConfig("Pro 1", "beauty/beauty6",6));
        list.add(new BeautyEffectConfig("Pro 2", "beauty/beauty7",7));
        list.add(new BeautyEffectConfig("Pro 3", "beauty/beauty1",8));
        list.add(new BeautyEffectConfig("Pro 4", "beauty/beauty4",9));


        list.add(new BeautyEffectConfig("Soft", "beauty/beauty1",1));
        list.add(new BeautyEffectConfig("Illustion", "beauty/beauty2",3));
        list.add(new BeautyEffectConfig("Whiten", "beauty/beauty3",2));
        list.add(new BeautyEffectConfig("Denoise", "beauty/beauty2",4));

        return list;
    }

    /**
     * Returns a new filter on each call, or null. Ratios are copied in only when set: grind and
     * whiten must be above 0, while ruddy is applied for any nonzero value. So a negative ruddy
     * ratio reaches the filter, but a negative grind ratio does not.
     */
    public static ImgFilterBase createFilter(BeautyEffectConfig config, Context context, KSYStreamer streamer) {
        ImgFilterBase filter = null;

        switch (config.getFilterType()) {
            case 0:
                break;
            case 1:
                filter = new ImgBeautySoftFilter(streamer.getGLRender());
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautySoftFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                break;
            case 2:
                filter = new ImgBeautySkinWhitenFilter(streamer.getGLRender());
                break;
            case 3:
                filter = new ImgBeautyIllusionFilter(streamer.getGLRender());
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautyIllusionFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                break;
            case 4:
                filter = new ImgBeautyDenoiseFilter(streamer.getGLRender());
                break;
            case 5:
                // The Smooth filter takes the Context as well as the renderer.
                filter = new ImgBeautySmoothFilter(streamer.getGLRender(), context);
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautySmoothFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                if (config.getWhitenRatio() > 0) {
                    ((ImgBeautySmoothFilter) filter).setWhitenRatio(config.getWhitenRatio());
                }
                if (config.getRuddyRatio() != 0) {
                    ((ImgBeautySmoothFilter) filter).setRuddyRatio(config.getRuddyRatio());
                }
                break;
            case 6:
                // 美颜滤镜(磨皮+美白)
                filter = new ImgBeautyProFilter(streamer.getGLRender(), context);
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                if (config.getWhitenRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setWhitenRatio(config.getWhitenRatio());
                }
                if (config.getRuddyRatio() != 0) {
                    ((ImgBeautyProFilter) filter).setRuddyRatio(config.getRuddyRatio());
                }
                break;
            case 7:
                // Types 7, 8 and 9 build the same Pro filter class with a third argument of 2, 3
                // and 4. Type 6 uses the two-argument form.
                filter = new ImgBeautyProFilter(streamer.getGLRender(), context, 2);
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                if (config.getWhitenRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setWhitenRatio(config.getWhitenRatio());
                }
                if (config.getRuddyRatio() != 0) {
                    ((ImgBeautyProFilter) filter).setRuddyRatio(config.getRuddyRatio());
                }
                break;
            case 8:
                // 美颜Pro3滤镜(磨皮+美白)
                filter = new ImgBeautyProFilter(streamer.getGLRender(), context, 3);
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                if (config.getWhitenRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setWhitenRatio(config.getWhitenRatio());
                }
                if (config.getRuddyRatio() != 0) {
                    ((ImgBeautyProFilter) filter).setRuddyRatio(config.getRuddyRatio());
                }
                break;
            case 9:
                // 美颜Pro4滤镜(磨皮+美白)
                filter = new ImgBeautyProFilter(streamer.getGLRender(), context, 4);
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                if (config.getWhitenRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setWhitenRatio(config.getWhitenRatio());
                }
                if (config.getRuddyRatio() != 0) {
                    ((ImgBeautyProFilter) filter).setRuddyRatio(config.getRuddyRatio());
                }
                break;
            // Type 199 makes sure every strength is set: any ratio left unset in the config gets a
            // fixed value. For example, a fresh Beauty config builds with grind 0.7, whiten 0.5
            // and ruddy 0.4.
            case 199:
                filter = new ImgBeautyProFilter(streamer.getGLRender(), context, 4);
                if (config.getGrindRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setGrindRatio(config.getGrindRatio());
                }
                else {
                    ((ImgBeautyProFilter) filter).setGrindRatio(0.7f);
                }
                if (config.getWhitenRatio() > 0) {
                    ((ImgBeautyProFilter) filter).setWhitenRatio(config.getWhitenRatio());
                }else {
                    ((ImgBeautyProFilter) filter).setWhitenRatio(0.5f);
                }
                if (config.getRuddyRatio() != 0) {
                    ((ImgBeautyProFilter) filter).setRuddyRatio(config.getRuddyRatio());
                }else {
                    ((ImgBeautyProFilter) filter).setRuddyRatio(0.4f);
                }
                break;
            // Type 299 ignores the config ratios and reads the three custom strengths from shared
            // preferences at build time. A later change to the saved values needs a new filter to
            // take effect.
            case 299:
                filter = new ImgBeautyProFilter(streamer.getGLRender(), context, 4);

                ((ImgBeautyProFilter) filter).setGrindRatio(SharePreferenceMgr.getInstance().getBeautyCustomGrin());
                ((ImgBeautyProFilter) filter).setWhitenRatio(SharePreferenceMgr.getInstance().getBeautyCustomWhiten());
                ((ImgBeautyProFilter) filter).setRuddyRatio(SharePreferenceMgr.getInstance().getBeautyCustomRosy());
                break;
            // Type 53 builds the same filter class and argument as 199 but leaves every strength
            // at the filter's default.
            case 53:
                filter = new ImgBeautyProFilter(streamer.getGLRender(), context, 4);
                break;
            // Types 13 to 15 load a tone curve from a raw resource stream. They differ only in
            // which resource is read.
            case 13:
                filter = new ImgBeautyToneCurveFilter(streamer.getGLRender());
                ((ImgBeautyToneCurveFilter) filter).setFromCurveFileInputStream(
                        context.getResources().openRawResource(R.raw.tone_cuver_sample));
                break;

            case 14:
                filter = new ImgBeautyToneCurveFilter(streamer.getGLRender());
                ((ImgBeautyToneCurveFilter) filter).setFromCurveFileInputStream(
                        context.getResources().openRawResource(R.raw.fugu));
                break;

            case 15:
                filter = new ImgBeautyToneCurveFilter(streamer.getGLRender());
                ((ImgBeautyToneCurveFilter) filter).setFromCurveFileInputStream(
                        context.getResources().openRawResource(R.raw.jiaopian));
                break;

            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                // 类型值减去15即为特效序号
                filter = new ImgBeautySpecialEffectsFilter(streamer.getGLRender(),
                        context, config.getFilterType() - 15);
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                // 类型值减去31即为风格序号
                filter = new ImgBeautyStylizeFilter(streamer.getGLRender(),
                        context, config.getFilterType() - 31);
                break;
            // Codes with no case fall through here with filter still null.
            default:
                break;
        }

        return filter;
    }
}
