package app.sync.actions

class DownloadUrlBuilder {
    /**
     * The path is appended as given, without URL encoding.
     */
    fun buildDownloadUrl(path: String): String =
        "https://api.service.example/rec/file/download/$path"
}
