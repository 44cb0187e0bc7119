package com.talrino.client.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Loads typefaces from assets and replaces the system typefaces via reflection.
 */
public class TypefaceUtils {

    /**
     * Created on the first getDefaultTypeface call and reused afterwards, whatever context later
     * calls pass.
     */
    static Typeface cachedTypeface;
    /**
     * Asset path of the default font file.
     */
    static String defaultFontPath = "fonts/DROIDSANS.TTF";

    public static Typeface getDefaultTypeface(Context context) {
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(context.getAssets(),
                    defaultFontPath);
        }
        return cachedTypeface;
    }

    /**
     * @param defaultTypeface name of a static {@link Typeface} field, e.g.
     *                        {@code "MONOSPACE", "DEFAULT_BOLD", "SANS_SERIF", "SERIF"}
     * @param font            asset path of the font file
     */
    public static void replaceFontFromAsset(Context context,
                                            String defaultTypeface, String font) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
        replaceSystemTypeface(defaultTypeface, typeface);
    }

    /**
     * Overwrites a static Typeface field by name. An unknown name or denied access is only
     * printed, and the field keeps its old value.
     */
    protected static void replaceSystemTypeface(String fontName, Typeface typeface) {
        try {
            final Field field = Typeface.class.getDeclaredField(fontName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
