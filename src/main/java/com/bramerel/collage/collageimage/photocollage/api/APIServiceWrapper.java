/*
 * Fetches a config document and several JSON content catalogues over HTTP GET and hands the parsed
 * results to a caller's ParsedRequestListener. Each fetch method runs the same path: it checks
 * ex.noProxy(), sends the request through AndroidNetworking, runs the body text through ex.decrypt
 * with a key built by ex.getStApp3 from sh's stored key data, caches the resulting text, and then
 * parses it into model objects. The callbacks read the static appContext, which getInstance sets,
 * so they depend on getInstance having run with a context first. Each callback ends in exactly one
 * of listener.onResponse or listener.onError, except when a listener's own onResponse throws.
 */
package com.bramerel.collage.collageimage.photocollage.api;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.support.baselib.ex;
import com.core.support.baselib.sh;
import com.bramerel.collage.collageimage.photocollage.api.request.ConfigResponse;
import com.bramerel.collage.collageimage.photocollage.api.request.FrameData;
import com.bramerel.collage.collageimage.photocollage.api.request.GiftResponse;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared access point for all remote catalogue requests; it keeps no per-request state, so one
 * instance serves every caller and concurrent fetches only share appContext.
 */
public class APIServiceWrapper {

    /**
     * Marked volatile so a thread that reads a non-null reference outside the lock also sees the
     * fully constructed object.
     */
    private static volatile APIServiceWrapper instance = null;

    /**
     * Context used inside the response callbacks for sh.getInstance and MyUtils preference writes.
     * It holds the context passed to the getInstance call that created the instance; once instance
     * is set, later getInstance calls leave it unchanged.
     */
    public static Context appContext;

    /**
     * Returns the shared wrapper, recording the given context and creating the instance on first
     * use; afterwards the context argument is ignored.
     */
    public static APIServiceWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (APIServiceWrapper.class) {
                appContext = context;
                instance = new APIServiceWrapper();
            }
        }
        return instance;
    }


    /**
     * Gets the config document, parses it into a ConfigResponse with the library's parser factory,
     * and stores the text through sh before reporting success.
     */
    public void fetchConfig(String url, final ParsedRequestListener<ConfigResponse> listener) {
        // If ex.noProxy() returns false the method returns without sending anything, and the
        // listener gets no callback at all, so callers waiting on it must not rely on a reply.
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiConfig")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Every fetch in this class derives its key the same way, from
                                // sh's stored key data for appContext; a failure in any of these
                                // calls lands in the catch below.
                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));

                                AdsTestUtils.logs("Configapp de: ", txtDecripted);
                                // Parsing comes before storing, so text that fails to parse into a
                                // ConfigResponse is never written to WorkSpace.L.
                                ConfigResponse responses = (ConfigResponse) ParseUtil.getParserFactory().getObject(txtDecripted, ConfigResponse.class);

                                // The text is stored only after parsing has succeeded, so the
                                // value under WorkSpace.L is always text that parsed on this run.
                                sh.getInstance(appContext).storeString(WorkSpace.L, txtDecripted);

                                // Because this call sits inside the try, an exception thrown by
                                // the listener's onResponse is caught and turned into a second
                                // callback, onError.
                                listener.onResponse(responses);
                            } catch (Exception e) {
                                // Any failure in decrypting, parsing or storing is reported as one
                                // generic ANError, so callers can't tell which step failed.
                                listener.onError(new ANError("ANError config parser"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Gets a category list and turns each entry into a BirthdayImages with its default image, name
     * and image list. Unlike the other fetches, a network failure here is reported as the generic
     * "Error data" ANError rather than the library's own error.
     */
    public void fetchStickers(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiSticker")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));
                                JSONObject object = new JSONObject(txtDecripted);

                                // The cache write happens before the category check, so even a
                                // response without "category" replaces the stored JSON.
                                // object.toString() re-serializes the parsed JSON, so the cached
                                // text may differ in formatting from the decrypted text.
                                MyUtils.setAppStringPref(appContext, "StickerJsonResponce", object.toString());

                                ArrayList<BirthdayImages> stickerCategories = new ArrayList();
                                // optJSONArray returns null when "category" is missing or is not
                                // an array; that case goes to the else branch as an error.
                                JSONArray category = object.optJSONArray("category");

                                if (category != null) {
                                    for (int i = 0; i < category.length(); i++) {
                                        JSONObject stickerObj = category.getJSONObject(i);
                                        BirthdayImages sticker = new BirthdayImages();
                                        // getString and getJSONArray throw when a key is missing,
                                        // so one incomplete entry makes the whole response fail
                                        // with "Error data". For example,
                                        // {"category":[{"default":"a.png","name":"Cake","images":["1.png","2.png"]}]}
                                        // yields one item named Cake with default a.png and two
                                        // image strings.
                                        sticker.setDefaultImage(stickerObj.getString("default"));
                                        sticker.setName(stickerObj.getString("name"));

                                        JSONArray images = stickerObj.getJSONArray("images");

                                        ArrayList<String> stickerImages = new ArrayList();
                                        for (int j = 0; j < images.length(); j++) {
                                            stickerImages.add(images.getString(j));
                                        }
                                        sticker.setImages(stickerImages);
                                        stickerCategories.add(sticker);
                                    }

                                    // An empty "category" array still reaches here and delivers an
                                    // empty list as a success.
                                    listener.onResponse(stickerCategories);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // The incoming error is dropped and replaced, so its status code and
                            // body are not passed on to the listener.
                            listener.onError(new ANError("Error data"));
                        }
                    });
        }
    }

    /**
     * Gets frame categories and wraps each one as a FrameData holding its name, preview, color and
     * raw sub_category array, which is passed on unparsed.
     */
    public void fetchFrames(String url, final ParsedRequestListener<ArrayList<FrameData>> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiFrame")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));
                                JSONObject object = new JSONObject(txtDecripted);


                                MyUtils.setAppStringPref(appContext, "FrameJsonResponce", object.toString());


                                ArrayList<FrameData> arrayList = new ArrayList();
                                JSONArray jSONArray = object.optJSONArray("category");
                                if (jSONArray != null) {
                                    for (int i = 0; i < jSONArray.length(); i++) {
                                        // optJSONObject returns null for an entry that is not an
                                        // object; the optString call on the next line then throws,
                                        // and the catch reports the whole response as an error.
                                        JSONObject object2 = jSONArray.optJSONObject(i);
                                        String name = object2.optString("name");
                                        String previewImage = object2.optString("preview");
                                        // The color is built by prefixing "#" to color_code, so
                                        // "ff0000" becomes "#ff0000" and a missing code becomes
                                        // just "#".
                                        String color = "#" + object2.optString("color_code");
                                        JSONArray frame = object2.optJSONArray("sub_category");
                                        // optString yields an empty string rather than null for a
                                        // missing key, and color always starts with "#", so in
                                        // practice this check drops only entries whose
                                        // sub_category is missing or not an array.
                                        if (!(object2 == null || previewImage == null || color == null || frame == null)) {
                                            arrayList.add(new FrameData(name, previewImage, color, frame));
                                        }
                                    }
                                    // Entries dropped above are skipped without a trace, so the
                                    // delivered list can be shorter than the "category" array or
                                    // even empty.
                                    listener.onResponse(arrayList);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Gets a GIF catalogue and maps it straight onto GiftResponse with the library's parser
     * factory instead of walking the JSON by hand.
     */
    public void fetchGifs(String slug, final ParsedRequestListener<ArrayList<Gifs>> listener) {
        if (ex.noProxy()) {
            // String concatenation turns a null slug into the text "null" rather than failing
            // here, so the request goes out to that address.
            AndroidNetworking.get("" + slug)
                    .setTag("getApiGif")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));
                                // The parse runs before the cache write, so text that fails to
                                // parse is not stored under "GifJsonResponce".
                                GiftResponse giftResponse = (GiftResponse) ParseUtil.getParserFactory().getObject(txtDecripted, GiftResponse.class);

                                // Unlike the hand-parsed fetches, this stores the decrypted text
                                // itself, not a re-serialized JSONObject.
                                MyUtils.setAppStringPref(appContext, "GifJsonResponce", txtDecripted);


                                // A response that parses but lacks a category list is stored in
                                // preferences and still reported as an error.
                                if (giftResponse != null && giftResponse.category != null) {
                                    ArrayList<Gifs> objects = new ArrayList<>();
                                    // The items are copied into a fresh ArrayList so the listener
                                    // receives the ArrayList type its signature requires, whatever
                                    // list type GiftResponse.category holds.
                                    objects.addAll(giftResponse.category);
                                    listener.onResponse(objects);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Gets birthday image categories using the same entry format and the same all-or-nothing
     * parsing as fetchStickers, but it forwards network errors unchanged.
     */
    public void fetchBirthdays(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiBirthday")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));
                                JSONObject object = new JSONObject(txtDecripted);

                                MyUtils.setAppStringPref(appContext, "BirthdayJsonResponce", object.toString());

                                ArrayList<BirthdayImages> stickerCategories = new ArrayList();
                                JSONArray category = object.optJSONArray("category");

                                if (category != null) {
                                    for (int i = 0; i < category.length(); i++) {
                                        JSONObject stickerObj = category.getJSONObject(i);
                                        BirthdayImages sticker = new BirthdayImages();
                                        sticker.setDefaultImage(stickerObj.getString("default"));
                                        sticker.setName(stickerObj.getString("name"));

                                        JSONArray images = stickerObj.getJSONArray("images");

                                        ArrayList<String> stickerImages = new ArrayList();
                                        for (int j = 0; j < images.length(); j++) {
                                            stickerImages.add(images.getString(j));
                                        }
                                        sticker.setImages(stickerImages);
                                        stickerCategories.add(sticker);
                                    }

                                    listener.onResponse(stickerCategories);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }


    /**
     * Gets message groups and turns each key of the "Messages" object into a Gifs item holding
     * that key and the key's string array.
     */
    public void fetchMessages(String url, final ParsedRequestListener<ArrayList<Gifs>> listener) {
        if (ex.noProxy()) {
            // The literal query "?t=12" is appended to whatever URL is given, so the url argument
            // should not carry its own query string.
            AndroidNetworking.get(url + "?t=12")
                    .setTag("getApiMessage")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));
                                JSONObject object = new JSONObject(txtDecripted);
                                MyUtils.setAppStringPref(appContext, "MessageJsonResponce", object.toString());


                                ArrayList<Gifs> stickerCategories = new ArrayList();
                                // getJSONObject throws when "Messages" is missing, which is
                                // reported as "Error data"; the preference write above has already
                                // happened by then.
                                JSONObject jsonObject = object.getJSONObject("Messages");
                                // Each key must map to an array of strings; a key holding any
                                // other value makes getJSONArray throw and fails the whole
                                // response.
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();

                                    JSONArray images = jsonObject.getJSONArray(key);

                                    ArrayList<String> stickerImages = new ArrayList();
                                    for (int j = 0; j < images.length(); j++) {
                                        stickerImages.add(images.getString(j));
                                    }
                                    // The first constructor argument is always an empty string
                                    // here, and the key becomes the item's second field. For
                                    // example, {"Messages":{"Love":["a","b"]}} yields one Gifs
                                    // built from "", "Love" and ["a","b"].
                                    Gifs sticker = new Gifs("", key, stickerImages);
                                    stickerCategories.add(sticker);
                                }

                                // An empty "Messages" object delivers an empty list as a success,
                                // not an error.
                                listener.onResponse(stickerCategories);

                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Gets background image categories with the same entry format and error handling as
     * fetchBirthdays, cached under its own preference key.
     */
    public void fetchBlenderImages(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiBlender")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));

                                JSONObject object = new JSONObject(txtDecripted);

                                // As in the other hand-parsed fetches, the cache is overwritten
                                // before the entries are checked, so a malformed category list
                                // still replaces the stored JSON.
                                MyUtils.setAppStringPref(appContext, "BlenBGJsonResponce", object.toString());


                                ArrayList<BirthdayImages> stickerCategories = new ArrayList();
                                JSONArray category = object.optJSONArray("category");

                                if (category != null) {
                                    for (int i = 0; i < category.length(); i++) {
                                        JSONObject stickerObj = category.getJSONObject(i);
                                        BirthdayImages sticker = new BirthdayImages();
                                        sticker.setDefaultImage(stickerObj.getString("default"));
                                        sticker.setName(stickerObj.getString("name"));

                                        JSONArray images = stickerObj.getJSONArray("images");

                                        ArrayList<String> stickerImages = new ArrayList();
                                        for (int j = 0; j < images.length(); j++) {
                                            stickerImages.add(images.getString(j));
                                        }
                                        sticker.setImages(stickerImages);
                                        stickerCategories.add(sticker);
                                    }

                                    listener.onResponse(stickerCategories);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }


    /**
     * Gets overlay image categories with the same entry format, all-or-nothing parsing and error
     * forwarding as fetchBlenderImages.
     */
    public void fetchOverlays(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiOverlay")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                String txtDecripted = ex.decrypt(response, ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata()));

                                JSONObject object = new JSONObject(txtDecripted);

                                // The re-serialized JSON is stored under "OverlayJsonResponce", a
                                // key that no method in this class reads back.
                                MyUtils.setAppStringPref(appContext, "OverlayJsonResponce", object.toString());


                                ArrayList<BirthdayImages> stickerCategories = new ArrayList();
                                JSONArray category = object.optJSONArray("category");

                                if (category != null) {
                                    for (int i = 0; i < category.length(); i++) {
                                        JSONObject stickerObj = category.getJSONObject(i);
                                        BirthdayImages sticker = new BirthdayImages();
                                        sticker.setDefaultImage(stickerObj.getString("default"));
                                        sticker.setName(stickerObj.getString("name"));

                                        JSONArray images = stickerObj.getJSONArray("images");

                                        ArrayList<String> stickerImages = new ArrayList();
                                        for (int j = 0; j < images.length(); j++) {
                                            stickerImages.add(images.getString(j));
                                        }
                                        sticker.setImages(stickerImages);
                                        stickerCategories.add(sticker);
                                    }

                                    listener.onResponse(stickerCategories);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }
}
