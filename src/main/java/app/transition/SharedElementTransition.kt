/*
 * Combines three transitions into one shared-element animation and runs them at the same time.
 */
package app.transition

import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

/**
 * Shared-element enter transition of the player screen: bounds, transform and image matrix of the
 * shared views change together.
 */
class SharedElementTransition : TransitionSet() {
    init {
        // ORDERING_TOGETHER starts all three at once instead of one after another.
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        addTransition(ChangeImageTransform())
    }
}
