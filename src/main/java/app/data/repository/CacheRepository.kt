/*
 * Repository holding a NiceBuildApi and a DownloadUrlBuilder as public properties, built on
 * BaseRepository.
 */
package app.data.repository

import app.sync.actions.DownloadUrlBuilder
import com.zenlero.nicebuild.android.nicebuild.common.network.NiceBuildApi
import com.zenlero.nicebuild.android.nicebuild.common.repository.BaseRepository

class CacheRepository(val api: NiceBuildApi, val dao: DownloadUrlBuilder) : BaseRepository()
