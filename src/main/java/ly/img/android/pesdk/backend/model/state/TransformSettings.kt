/*
 * Holds the crop aspect, fixed only when both sides are positive; the default 0x0 means none.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

class CropAspectAsset(val cropWidth: Int = 0, val cropHeight: Int = 0) {
    val isHasFixedSize get() = cropWidth > 0 && cropHeight > 0
}

class TransformSettings : Settings<TransformSettings>() {
    var aspectConfig = CropAspectAsset()
}
