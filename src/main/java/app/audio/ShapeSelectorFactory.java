/*
 * Builds a StateListDrawable from plain color, stroke and corner settings held in public builder
 * fields. buildSelector turns those fields into GradientDrawables: one for the state in its
 * constant array when hasSelectedState is set, and one default. Each drawable uses either the
 * single cornerRadius or the per-corner radii array.
 */
package app.audio;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeSelectorFactory {
    public static ShapeSelectorBuilder builder() {
        return new ShapeSelectorBuilder(null);
    }

    public static ShapeSelectorBuilder newBuilder() {
        return builder();
    }

    public static final class ShapeSelectorBuilder {
        public boolean hasSelectedState = false;
        public int normalSolid = 0;
        public int normalStroke = 0;
        public int normalRadius = 0;
        public int pressedSolid = 0;
        public int pressedStroke = 0;
        public int cornerRadius;
        public float[] radii;

        /**
         * hasRadii decides the corner form: a nonzero cornerRadius takes precedence, and the radii
         * array is applied only when cornerRadius is zero. normalRadius is the stroke width in
         * both drawables. The state entry takes its fill from normalStroke and its stroke color
         * from pressedStroke; the default entry takes them from normalSolid and pressedSolid.
         */
        public StateListDrawable buildSelector() {
            GradientDrawable selectedDrawable;
            StateListDrawable stateListDrawable = new StateListDrawable();
            if (this.hasSelectedState) {
                if (hasRadii()) {
                    selectedDrawable = createSolidDrawable(0, this.cornerRadius, this.normalStroke, this.normalRadius, this.pressedStroke);
                } else {
                    selectedDrawable = createRadiiDrawable(0, this.radii, this.normalStroke, this.normalRadius, this.pressedStroke);
                }
                stateListDrawable.addState(new int[]{16842913}, selectedDrawable);
            }
            // The empty state array matches every state, and a StateListDrawable uses the first
            // entry that matches, so this entry must stay after the state-specific one.
            stateListDrawable.addState(new int[0], hasRadii() ? createSolidDrawable(0, this.cornerRadius, this.normalSolid, this.normalRadius, this.pressedSolid) : createRadiiDrawable(0, this.radii, this.normalSolid, this.normalRadius, this.pressedSolid));
            return stateListDrawable;
        }

        public final GradientDrawable createSolidDrawable(int shape, int radius, int color, int strokeWidth, int strokeColor) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(shape);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(color);
            return gradientDrawable;
        }

        public final GradientDrawable createRadiiDrawable(int shape, float[] cornerRadii, int color, int strokeWidth, int strokeColor) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(shape);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setCornerRadii(cornerRadii);
            gradientDrawable.setColor(color);
            return gradientDrawable;
        }

        public final boolean hasRadii() {
            return this.cornerRadius != 0;
        }

        public ShapeSelectorBuilder(SelectorAccess access) {
            this.cornerRadius = 0;
            // Eight values, an x and a y radius for each of the four corners, all zero by default,
            // which gives square corners.
            this.radii = new float[8];
        }

        // Each of the four corner values is used for both the x and y radius of that corner.
        public ShapeSelectorBuilder setRadii(float[] corners) {
            // corners needs at least four entries, in GradientDrawable order: top-left, top-right,
            // bottom-right, bottom-left. For example, {4, 8, 0, 0} gives radii {4, 4, 8, 8, 0, 0,
            // 0, 0}.
            float[] target = this.radii;
            target[0] = corners[0];
            target[1] = corners[0];
            target[2] = corners[1];
            target[3] = corners[1];
            target[4] = corners[2];
            target[5] = corners[2];
            target[6] = corners[3];
            target[7] = corners[3];
            return this;
        }
    }
}
