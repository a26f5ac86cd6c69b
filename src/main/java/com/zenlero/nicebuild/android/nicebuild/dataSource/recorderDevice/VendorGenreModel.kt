/*
 * Enumerates vendor kinds, with TORSATEC as its one value.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice

enum class VendorGenreModel {
    TORSATEC,
}
