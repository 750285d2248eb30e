/*
 * Adds video export options to SaveSettings; an export size with either side zero counts as unset.
 */
package ly.img.android.pesdk.backend.model.state

class ImageSize(val width: Int = 0, val height: Int = 0) {
    val isZero get() = width == 0 || height == 0
}

class VideoEditorSaveSettings : SaveSettings() {
    var exportSize = ImageSize()
    var exportFormat = "avc"
    var bitRate = 0
    var iFrameIntervalInSeconds = 2
    var allowFastTrim = false
}
