package com.solnorix.plugin.loan.apply.auth.imageselect

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.utils.image.ImagePicker
import com.solnorix.plugin.loan.utils.image.ImageSelector
import java.io.File

/**
 * Lets the user take or choose a photo of a licence, uploads it and hands back the file with its
 * store id.
 */
abstract class CredentialsPicker(private val activity: Activity) {

    private var type: Int = 0

    private val picker = object : ImagePicker(activity) {
        override fun onUploadSuccess(requestCode: Int, file: File?, fileId: String?) {
            onImageSelected(file, fileId)
        }

        override fun onUploadFailed(requestCode: Int, message: String?) {
            onSelectError(message)
        }
    }

    /**
     * Called when a picked photo starts uploading.
     */
    open fun startLoading(): Boolean = false

    open fun onCameraClick() {
        picker.pick(type, ImageSelector.Mode.CAMERA)
    }

    open fun onPhotosClick() {
        picker.pick(type, ImageSelector.Mode.ALBUM)
    }

    abstract fun onImageSelected(file: File?, storeId: String?)

    abstract fun onSelectError(message: String?)

    /**
     * Picks a photo of the licence [type] (also the request code of the pick): from the camera or
     * the album as [mode] (ImagePicker.PICK_MODE_*) says, else the user chooses.
     */
    fun showSelector(type: Int, mode: Int) {
        this.type = type
        when (mode) {
            ImagePicker.PICK_MODE_CAMERA -> onCameraClick()
            ImagePicker.PICK_MODE_ALBUM -> onPhotosClick()
            else -> AlertDialog.Builder(activity)
                    .setItems(arrayOf(activity.getString(R.string.pick_from_camera), activity.getString(R.string.pick_from_album))) { _, which ->
                        if (which == 0) onCameraClick() else onPhotosClick()
                    }
                    .show()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == type && resultCode == Activity.RESULT_OK) {
            startLoading()
        }
        picker.onActivityResult(requestCode, resultCode, data)
    }
}
