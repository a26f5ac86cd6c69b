/*
 * Static helpers for ripple and switch colours: deriving a two-state tint with doubled alpha,
 * checking a default colour, and testing a state set for enabled plus interaction.
 */
package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class RippleColorUtils {
    public static final int[] PRESSED_STATE_SET = new int[]{16842919};
    public static final int[] SELECTED_PRESSED_STATE_SET = new int[]{16842913, 16842919};
    public static final int[] SELECTED_STATE_SET = new int[]{16842913};
    public static final int[] ENABLED_PRESSED_STATE_SET = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = RippleColorUtils.class.getSimpleName();

    public static ColorStateList buildSwitchTint(ColorStateList baseColor) {
        // Entries are matched in order, so the selected entry must come before StateSet.NOTHING,
        // which matches any state and acts as the fallback.
        return new ColorStateList(new int[][]{SELECTED_STATE_SET, StateSet.NOTHING},
                new int[]{getBoostedColor(baseColor, SELECTED_PRESSED_STATE_SET), getBoostedColor(baseColor, PRESSED_STATE_SET)}
        );
    }

    public static int getBoostedColor(ColorStateList baseColor, int[] stateSet) {
        int result = 0;
        if (baseColor != null) {
            // Falls back to the default colour when no entry matches; a null list leaves the
            // result at 0.
            result = baseColor.getColorForState(stateSet, baseColor.getDefaultColor());
        }
        // Alpha is doubled and capped at 255: alpha 64 becomes 128, alpha 200 becomes 255, and a
        // transparent colour stays transparent.
        return ColorUtils.setAlphaComponent(result, Math.min(Color.alpha(result) * 2, 255));
    }

    // 验证默认颜色
    public static ColorStateList validateDefaultColor(ColorStateList baseColor) {
        if (baseColor != null) {
            // Warns only on API 27 and lower when the default colour is transparent but the
            // enabled-pressed colour is not; the list is returned unchanged either way.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && Color.alpha(baseColor.getDefaultColor()) == 0 && Color.alpha(baseColor.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return baseColor;
        } else {
            return ColorStateList.valueOf(0);
        }
    }

    // 启用和互动状态
    public static boolean hasEnabledAndInteractiveState(int[] stateSet) {
        boolean enabled = false;
        boolean interactiveStateSet = false;
        // Order does not matter; an empty array, or one with only the enabled state or only
        // interactive states, gives false.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                interactiveStateSet = true;
            }
        }
        return enabled && interactiveStateSet;
    }

}
