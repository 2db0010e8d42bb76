/*
 * Replaces a named system font with one loaded from the app's assets, by reaching into a private
 * static map in Typeface through reflection.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

public class TypefaceUtil {

    /**
     * Makes the font file customFontFileNameInAssets the system font named
     * defaultFontNameToOverride, by putting it into Typeface's static map of system fonts. A
     * failure (missing asset, no such map) is only logged and leaves the fonts as they were.
     */
    @SuppressWarnings("unchecked")
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            // get(null) works because the field is static. put then replaces the entry under that
            // name, or adds one if the name was absent, in a map shared by the whole process.
            Map<String, Typeface> fonts = (Map<String, Typeface>) field.get(null);
            fonts.put(defaultFontNameToOverride, customFontTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
