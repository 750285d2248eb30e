/*
 * Computes the largest centred crop of the loaded video that keeps TransformSettings' fixed
 * aspect, or the whole frame without one; a source must be loaded.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class EditorShowState : StateObservable() {
    fun getCropRegion(rect: MultiRect): MultiRect {
        val source = getStateModel(LoadState::class.java).videoSource!!
        val aspect = getStateModel(TransformSettings::class.java).aspectConfig
        var width = source.width.toFloat()
        var height = source.height.toFloat()
        if (aspect.isHasFixedSize) {
            val ratio = aspect.cropWidth.toFloat() / aspect.cropHeight
            // For an 8x2 source and aspect 4:2, 8/2 = 4 exceeds ratio 2, so width becomes 4 and
            // left becomes (8 - 4) / 2 = 2.
            if (width / height > ratio) width = height * ratio else height = width / ratio
        }
        rect.left = (source.width - width) / 2
        rect.top = (source.height - height) / 2
        rect.width = width
        rect.height = height
        return rect
    }
}
