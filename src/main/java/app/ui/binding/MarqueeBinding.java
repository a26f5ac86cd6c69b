/*
 * Wraps a ConstraintLayout root holding an app bar, an icon, two Material buttons, three
 * relative-layout containers and two marquee text views. The caller passes twenty already-found
 * views in a fixed order, and the constructor keeps ten of them in public final fields. The kept
 * views are the ones later code changes, such as the marquee texts, the button clicks and what
 * goes in each container. getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.TextViewMarquee;
import com.google.android.material.button.MaterialButton;

public final class MarqueeBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final MaterialButton ib0;
    @NonNull
    public final MaterialButton ib1;
    /**
     * container0 to container2 are three separate RelativeLayouts; code filling them must pick the
     * field by index, since nothing here ties an index to a position on screen.
     */
    @NonNull
    public final RelativeLayout container0;
    @NonNull
    public final RelativeLayout container1;
    @NonNull
    public final RelativeLayout container2;
    /**
     * marquee0 and marquee1 are TextViewMarquee, not plain text views, so whatever scrolling
     * behaviour that class has applies to the text set on them.
     */
    @NonNull
    public final TextViewMarquee marquee0;
    @NonNull
    public final TextViewMarquee marquee1;

    /**
     * The arguments interleave types, such as background between container1 and container2 and a
     * plain text view after each marquee. Several neighbours share a type, so a wrong order
     * compiles and binds the wrong view; match the layout order exactly.
     */
    public MarqueeBinding(@NonNull ConstraintLayout rootView,
                          @NonNull AppBarView appBar,
                          @NonNull Guideline guideline0, @NonNull Guideline guideline1,
                          @NonNull AppCompatImageView icon,
                          @NonNull AppCompatImageView icon0, @NonNull AppCompatImageView icon1,
                          @NonNull AppCompatImageView icon2,
                          @NonNull MaterialButton ib0,
                          @NonNull MaterialButton ib1,
                          @NonNull RelativeLayout container0,
                          @NonNull RelativeLayout container1,
                          @NonNull RelativeLayout background,
                          @NonNull RelativeLayout container2,
                          @NonNull AppCompatTextView appBarPopText,
                          @NonNull AppCompatTextView appBarTitle,
                          @NonNull TextViewMarquee marquee0,
                          @NonNull AppCompatTextView text0,
                          @NonNull TextViewMarquee marquee1,
                          @NonNull AppCompatTextView text1) {
        // Ten of the twenty arguments are kept; the guidelines, icon0 to icon2, background,
        // appBarPopText, appBarTitle, text0 and text1 get no field.
        this.rootView = rootView;
        this.appBar = appBar;
        this.icon = icon;
        this.ib0 = ib0;
        this.ib1 = ib1;
        this.container0 = container0;
        this.container1 = container1;
        this.container2 = container2;
        this.marquee0 = marquee0;
        this.marquee1 = marquee1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
