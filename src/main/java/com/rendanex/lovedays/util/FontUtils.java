/*
 * Swaps one of Typeface's static default fonts for a font from the app assets: overrideFont loads
 * the asset and setStaticTypeface writes the named static field by reflection.
 */
package com.rendanex.lovedays.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontUtils {
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
        setStaticTypeface(defaultFontNameToOverride, customFontTypeface);
    }

    protected static void setStaticTypeface(String fontName, Typeface typeface) {
        try {
            Field staticField = Typeface.class
                    .getDeclaredField(fontName);
            staticField.setAccessible(true);
            // A null target suffices for a static field; a wrong name or blocked access only
            // prints a stack trace and leaves the font unchanged.
            staticField.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
