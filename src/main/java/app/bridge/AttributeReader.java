/*
 * Reads attribute values while a resource is inflated from XML. The parser is asked first whether
 * the attribute is present in the android namespace, and only then is the value read from the
 * TypedArray. obtainAttributes picks themed or unthemed lookup.
 */
package app.bridge;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class AttributeReader {
    /**
     * Returns an inline colour integer directly, and otherwise inflates the resource at index
     * against the theme. It falls back to a ComplexColorCompat holding defaultColor when the
     * parser lacks the attribute, when inflation throws, or when inflation yields null.
     */
    public static ComplexColorCompat loadComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String attrName, int index, int defaultColor) {
        if (hasAttribute(xmlPullParser, attrName)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            // Types 28..31 are inline color integers
            if (type >= 28 && type <= 31) {
                return new ComplexColorCompat(null, null, typedValue.data);
            }
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(index, 0);
            ComplexColorCompat complexColor;
            try {
                complexColor = ComplexColorCompat.inflate(resources, resourceId, theme);
            } catch (Exception e) {
                // The failure is logged and swallowed, so the caller still receives the default
                // colour.
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                complexColor = null;
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColorCompat(null, null, defaultColor);
    }

    public static String getStringAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, String attrName, int index) {
        if (hasAttribute(xmlPullParser, attrName)) {
            return typedArray.getString(index);
        }
        return null;
    }

    /**
     * Only the android namespace is checked, so an attribute with another namespace or none reads
     * as absent.
     */
    public static boolean hasAttribute(XmlPullParser xmlPullParser, String attrName) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // Without a theme, values come straight from the resources and theme attribute references
        // stay unresolved; with a theme, no default style attribute or resource is applied.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
