/*
 * Wraps the given fragment in a lambda that returns that fragment.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.fragment.app.Fragment

internal fun fragmentOwnerProducer(thisViewModels: Fragment): () -> Fragment = {
    thisViewModels
}
