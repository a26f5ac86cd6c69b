/*
 * Holds showcase display settings: fade-in and fade-out animations created fresh for each
 * instance, plus an optional root view group, title and typeface, with value equality over all
 * five.
 */
package ui.showcase

import android.graphics.Typeface
import android.text.Spanned
import android.view.ViewGroup
import android.view.animation.Animation
import strings.StringBuilderFactory

class ShowcaseProperties {
    var enterAnimation: Animation? = FadeInAnimation()
    var exitAnimation: Animation? = FadeOutAnimation()
    var root: ViewGroup? = null
    var title: Spanned? = null
    var typeface: Typeface? = null

    override fun equals(other: Any?): Boolean =
        this === other || other is ShowcaseProperties
                && title == other.title
                && root == other.root
                && enterAnimation == other.enterAnimation
                && exitAnimation == other.exitAnimation
                && typeface == other.typeface


    /**
     * Folds title, root, enterAnimation, exitAnimation and typeface with multiplier 31; a null
     * field contributes 0, as Kotlin's hashCode on a null receiver returns 0.
     */
    override fun hashCode(): Int =
        (31 * (31 * (31 * (31 * title.hashCode() + root.hashCode()) + enterAnimation.hashCode()) + exitAnimation.hashCode())) + typeface.hashCode()

    override fun toString(): String =
        StringBuilderFactory.create("AndroidProperties(spannedTitle=").append(title).append(", mRoot=").append(root).append(", enterAnimation=").append(enterAnimation).append(", exitAnimation=").append(exitAnimation).append(", typeface=").append(typeface).append(")").toString()



}
