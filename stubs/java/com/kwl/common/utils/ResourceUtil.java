// Stand-in for the KingWelan common utils (com.kwl.common.utils; the vendor SDK is not served by any registry).
// Resource look-ups.
package com.kwl.common.utils;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtil {

    public static int getDimenPixelSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** The number a dimen is declared with in XML, whatever its unit (18 for 18sp). */
    public static int getXmlDef(Context context, int dimenId) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(dimenId, value, true);
        return (int) TypedValue.complexToFloat(value.data);
    }
}
