/*
 * Drives an export in benches. After startExport, each bench calls processChunk with a step
 * restarting at zero until it stops returning PROCESSING, then calls interruptChunkBench. Benches
 * repeat until one ends in DONE, and then finishingExport runs. Frame tiles and previews go
 * through the RoxSaveOperation.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

abstract class AbstractRoxSaver(private val saveOperation: RoxSaveOperation) : StateHandlerBindable {
    enum class ProcessResult { INIT_PHASE, PROCESSING, DONE }

    /**
     * Delegates to a Kotlin lazy holder, so init runs once, on the first read of value.
     */
    class SetupInit<T>(init: () -> T) : Lazy<T> by lazy(init)

    override val stateHandler get() = saveOperation.stateHandler

    protected abstract fun startExport()
    protected abstract fun startChunkBench()
    protected abstract fun processChunk(iterationStep: Int): ProcessResult
    protected abstract fun interruptChunkBench()
    protected abstract fun finishingExport()

    protected fun requestTile(region: MultiRect) = saveOperation.requestTile(region)

    protected fun updatePreviewTexture(texture: GlTexture) {
        saveOperation.previewTexture = texture
    }

    fun export() {
        startExport()
        do {
            startChunkBench()
            var iterationStep = 0
            var result: ProcessResult
            do result = processChunk(iterationStep++) while (result == ProcessResult.PROCESSING)
            interruptChunkBench()
        } while (result != ProcessResult.DONE)
        finishingExport()
    }
}
