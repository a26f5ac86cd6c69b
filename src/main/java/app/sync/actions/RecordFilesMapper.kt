package app.sync.actions

import app.download.DownloadMapper
import functional.IoMapper
import stream.Stream

/**
 * Transforms the upstream stream by passing this mapper to DownloadMapper.
 */
class RecordFilesMapper(i: Int) : IoMapper {
    override fun apply(upstream: Stream): Stream {
        return upstream.transform(DownloadMapper(this))
    }
}
