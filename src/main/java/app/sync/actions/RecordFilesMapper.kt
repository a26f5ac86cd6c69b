package app.sync.actions

import app.download.DownloadMapper
import functional.IoMapper
import io.reactivex.Observable

/**
 * Transforms the upstream stream by passing this mapper to DownloadMapper.
 */
class RecordFilesMapper(i: Int) : IoMapper {
    override fun apply(upstream: Observable): Observable {
        return upstream.transform(DownloadMapper(this))
    }
}
