package download

/** Handle of a running DownloadManager download (dispose() cancels it). */
typealias DownloadDisposable = io.reactivex.disposables.Disposable
