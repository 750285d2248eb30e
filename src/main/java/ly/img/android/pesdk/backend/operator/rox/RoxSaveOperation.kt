/*
 * Runs an export through RoxSaverVideo and serves it frames: requestTile decodes the source at
 * VideoState's presentation time and crops it, and previewTexture keeps the frame a saver last
 * reports.
 */
package ly.img.android.pesdk.backend.operator.rox

import kotlin.math.roundToInt
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo

class RoxSaveOperation(val stateHandler: StateHandler) {
    var previewTexture: GlTexture? = null

    fun save() = RoxSaverVideo(this).export()

    /**
     * Left and top truncate, while width and height round; the result is null without a source or
     * past its last frame.
     */
    fun requestTile(region: MultiRect): GlTexture? = stateHandler.getStateModel(LoadState::class.java).videoSource
            ?.frameAt(stateHandler.getStateModel(VideoState::class.java).presentationTimeInNanoseconds)
            ?.crop(region.left.toInt(), region.top.toInt(), region.width.roundToInt(), region.height.roundToInt())
}
