/*
 * Shows the user's profile screen and turns its edits into PersonalInfoAction dispatches on the
 * view model. State is observed one property at a time, so loading, avatar, nickname and email
 * each refresh only when their own value changes. An avatar change goes through the photo options
 * sheet: a runtime permission request, then a coroutine that either picks an image or takes and
 * crops a photo, ending in uploadAvatar with a local file path. The nickname field mirrors the
 * last observed nickname so the rename dialog can fall back to it.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation

import android.Manifest
import android.content.ContentValues
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.permissionx.guolindev.PermissionX
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TextInputDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentPersonalInformationBinding
import com.dylanc.activityresult.launcher.CropPictureLauncher
import com.jakewharton.rxbinding3.view.clicks
import app.personalcenter.FragmentEventObserver
import app.fileutil.FileUtils
import app.image.loading.ImageLoader
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import launcher.ContinuationCallback
import launcher.PickImageLauncher
import launcher.TakePictureLauncher
import launcher.launchForResult
import app.util2.observeDistinctProperty
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.audio.NoOpPermissionDenied
import app.audio.RationaleDialogHandler
import profile.HiltBindingFragment
import profile.PersonalInfoAction
import profile.PersonalInfoActionHandler
import profile.PersonalInformationViewState
import app.utils.addToDisposables
import app.utils.dpToPx

class PersonalInformationFragment : HiltBindingFragment<FragmentPersonalInformationBinding>(FragmentPersonalInformationBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModel)
        mTextInputDialog.setTitleResId(R.string.mine_profile_ChangeNickName)
        mTextInputDialog.setOnTextChangedListener { content ->
            // An empty input keeps the current nickname
            val n = content.ifEmpty { nickname }
            // Only nickname is named here, so every other parameter of EditPersonalInformation
            // keeps its default.
            viewModel.onDispatch(
                PersonalInfoAction.EditPersonalInformation(
                    nickname = n,
                )
            )
        }
        // Index 0 leads to the gallery and 1 to the camera; any other index does nothing because
        // this when has no else branch.
        mPhotoAcquisitionOptionsDialog.onOptionSelected = { index ->
            when (index) {
                0 -> {
                    // From Android 13 (TIRAMISU) reading images needs READ_MEDIA_IMAGES instead of
                    // the older storage permission, so the permission asked for depends on the
                    // running API level.
                    val permission =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Manifest.permission.READ_MEDIA_IMAGES
                        } else {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        }
                    val displayRationaleDialog1 = getString(R.string.alert_RequiresYourStoragePermissionsToAccessAlbumContent)
                    // The rationale dialog is shown before the system prompt, and a permanent
                    // denial is handed to NoOpPermissionDenied.
                    PermissionX.init(this).permissions(permission).apply {
                        setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                        explainReasonBeforeRequest = true
                        explainReasonCallbackWithBeforeParam = RationaleDialogHandler(displayRationaleDialog1, this@PersonalInformationFragment)
                        forwardToSettingsCallback = NoOpPermissionDenied
                    }
                        .request { success, _, _ ->
                            if (success) {
                                // The pick suspends until the picker returns, so it runs in
                                // lifecycleScope, which cancels it if the fragment is destroyed; a
                                // denied request skips it.
                                lifecycleScope.launch {
                                    pickPicture()
                                }
                            }

                        }
                }

                1 -> {
                    val displayRationaleDialog = getString(R.string.alert_RequiresYourCameraPermissionsToTakePictures)
                    PermissionX.init(this).permissions(Manifest.permission.CAMERA).apply {
                        setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                        explainReasonBeforeRequest = true
                        explainReasonCallbackWithBeforeParam = RationaleDialogHandler(displayRationaleDialog, this@PersonalInformationFragment)
                        forwardToSettingsCallback = NoOpPermissionDenied
                    }
                        .request { success, _, _ ->
                            if (success) {
                                lifecycleScope.launch {
                                    takePictureAndCropIt()
                                }
                            }

                        }
                }
            }
        }
        binding.apPersonalInformation.setOnClickLeftIconListener {
            // With inclusive false, everything above homeFragment is popped and homeFragment
            // itself stays on the stack.
            findNavController().popBackStack(R.id.homeFragment, false)
        }
        // Each row's clicks pass through rxClickHandler into a PersonalInfoActionHandler tagged
        // with that row's own index, 0 to 4; every subscription is added to disposables.
        binding.rlAvatar.clicks().compose(rxClickHandler).subscribe(PersonalInfoActionHandler(this, 0)).addToDisposables(disposables)
        binding.rlNickName.clicks().compose(rxClickHandler).subscribe(PersonalInfoActionHandler(this, 1)).addToDisposables(disposables)
        binding.rlChangePassword.clicks().compose(rxClickHandler).subscribe(PersonalInfoActionHandler(this, 2)).addToDisposables(disposables)
        binding.mbLoginOut.clicks().compose(rxClickHandler).subscribe(PersonalInfoActionHandler(this, 3)).addToDisposables(disposables)
        binding.mbCancellationAccounts.clicks().compose(rxClickHandler).subscribe(PersonalInfoActionHandler(this, 4)).addToDisposables(disposables)
        // resetLoading runs on true and hideLoading on false, and repeated equal values do not
        // retrigger either.
        viewModel.stateData.observeDistinctProperty(viewLifecycleOwner, PersonalInformationViewState::isLoading, { loading ->
            if (loading) {
                resetLoading()
            } else {
                hideLoading()
            }
        })
        viewModel.stateData.observeDistinctProperty(viewLifecycleOwner, PersonalInformationViewState::avatarUrl, { url ->
            Logger2.i("avatarUrl $url")
            // The corner radius is 10 dp converted to pixels and truncated to an Int.
            ImageLoader.loadImage(binding.ivAvatar, url, cornerRadius = 10.dpToPx().toInt(), placeholder = R.mipmap.user_img_avator_def)
        })
        viewModel.stateData.observeDistinctProperty(viewLifecycleOwner, PersonalInformationViewState::nickname, { nickname ->
            this@PersonalInformationFragment.nickname = nickname
            binding.tvNickName.setText(nickname)
        })
        viewModel.stateData.observeDistinctProperty(viewLifecycleOwner, PersonalInformationViewState::email, { email ->
            binding.tvEmailAddress.setText(email)
        })
        // Events from viewEventsData are handled by FragmentEventObserver for as long as the view
        // lifecycle is active.
        viewModel.viewEventsData.observe(
            viewLifecycleOwner,
            FragmentEventObserver(this)
        )
    }

    companion object {
        /**
         * Both photo paths end here; only the avatar field is set, and it carries a local file
         * path rather than a URL.
         */
        fun uploadAvatar(target: PersonalInformationFragment, uploadedAvatar: String) {
            target.viewModel.onDispatch(
                PersonalInfoAction.EditPersonalInformation(
                    avatar = uploadedAvatar
                )
            )
        }
    }

    /**
     * Starts empty, so before the first nickname state arrives an empty rename entry dispatches an
     * empty nickname.
     */
    var nickname: String = ""

    private val viewModel by viewModels<PersonalInformationViewModel>()

    @Inject
    lateinit var mTextInputDialog: TextInputDialog

    @Inject
    lateinit var mPhotoAcquisitionOptionsDialog: PhotoAcquisitionOptionsBottomSheetFragment

    private val takePictureLauncher = TakePictureLauncher(this)

    @Inject
    lateinit var tipsDialog: TipsDialog

    private val pickImageLauncher = PickImageLauncher(this)
    private val cropLauncher: CropPictureLauncher =
        CropPictureLauncher(this)

    private suspend fun pickPicture() {
        // Suspends until the picker returns a Uri, which is resolved to a file whose path is
        // uploaded as is, without cropping.
        val pickImageUri = pickImageLauncher.launchForResult("image/*")
        val pickImagePath = FileUtils.uriToFile(pickImageUri).absolutePath
        Logger2.d("选择的图片 $pickImageUri 路径 $pickImagePath")
        uploadAvatar(this, pickImagePath)
    }

    private suspend fun takePictureAndCropIt() {
        val takePictureLauncher = takePictureLauncher
        // The camera writes into a temporary file in the external cache, shared through the FileProvider
        val file = File("${takePictureLauncher.context.externalCacheDir}${File.separator}${System.currentTimeMillis()}.jpg")
        // The authority must match a FileProvider declared with packageName plus ".provider",
        // otherwise getUriForFile throws IllegalArgumentException.
        val takePictureUri = FileProvider.getUriForFile(
            takePictureLauncher.context,
            "${takePictureLauncher.context.packageName}.provider",
            file
        )
        // The callback is installed before launch, so ContinuationCallback already holds both the
        // continuation and takePictureUri, the file the camera writes into, when the result comes
        // back.
        val pickImageUri = suspendCancellableCoroutine<Uri> { continuation ->
            takePictureLauncher.callback = ContinuationCallback(continuation, takePictureUri)
            takePictureLauncher.launcher.launch(takePictureUri, null)
        }
        // Requests a 1:1 aspect ratio with a 512 by 512 output, so the avatar crop is square.
        val cropRange = 512
        val cropPictureUri = cropLauncher.launchForResult(
            pickImageUri,
            1,
            1,
            cropRange,
            cropRange,
            ContentValues(),
            null,
        )
        val fileAbsolutePath = FileUtils.uriToFile(cropPictureUri).absolutePath
        // The uncropped capture is deleted only after the cropped Uri has been resolved to a file,
        // so only the cropped image is kept.
        requireActivity().contentResolver.delete(pickImageUri, null, null)
        Logger2.d("裁剪图片的Uri $cropPictureUri 路径 $fileAbsolutePath")
        uploadAvatar(this, fileAbsolutePath)
    }
}
