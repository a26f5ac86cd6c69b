/*
 * Hilt entry point that receives a FileUploadAndDownloadFragment so its injected members are
 * filled in.
 */
package app.uploaddownload.ui;

import com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadFragment;

/**
 * @Description 支持hilt Fragment 注入
 */
public interface FragmentInjector {
    void inject(FileUploadAndDownloadFragment fragment);
}
