/*
 * Exports the edited video by configuring a native encoder from editor state and feeding it frames
 * chunk by chunk. startExport picks the output size, frame rate, trim window, bitrate and codec,
 * then builds the encoder. startChunkBench and interruptChunkBench enable and disable the encoder
 * around runs of processChunk, except in fast trim mode. processChunk either copies source frames
 * straight through or renders one cropped tile per call and requests the next frame.
 * finishingExport finalizes the output, and the last rendered texture is handed back as a preview
 * on interrupt.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.support.annotation.Keep
import kotlin.math.roundToInt
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.encoder.video.NativeVideoEncoder
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.kotlin_extension.butMin

/**
 * Specialized Rox Saver for Video Saving.
 */
@Keep
class RoxSaverVideo(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {
    /**
     * Each state model is looked up from the state handler only on first access.
     */
    private val transformSettings: TransformSettings by lazy {
        stateHandler.getStateModel(TransformSettings::class.java)
    }
    private val showState: EditorShowState by lazy {
        stateHandler.getStateModel(EditorShowState::class.java)
    }
    private val videoState: VideoState by lazy {
        stateHandler.getStateModel(VideoState::class.java)
    }
    private val saveSettings: SaveSettings by lazy {
        stateHandler.getStateModel(SaveSettings::class.java)
    }
    private val videoSaveSettings: VideoEditorSaveSettings by lazy {
        stateHandler.getStateModel(VideoEditorSaveSettings::class.java)
    }
    private val trimSettings: TrimSettings by lazy {
        stateHandler.getStateModel(TrimSettings::class.java)
    }
    private val loadState: LoadState by lazy {
        stateHandler.getStateModel(LoadState::class.java)
    }
    private val loadSettings: LoadSettings by lazy {
        stateHandler.getStateModel(LoadSettings::class.java)
    }
    /**
     * The output path comes from saveSettings.generateOutputFilePath through the SetupInit
     * delegate.
     */
    private val exportPath: String by SetupInit {
        saveSettings.generateOutputFilePath()
    }
    /**
     * These stay zero until startExport fills them in.
     */
    private var exportWidth: Int = 0
    private var exportHeight: Int = 0
    private var exportFPS: Int = 0

    /**
     * startExport must run before the other overrides, or any access here throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoEncoder: NativeVideoEncoder

    // Export State
    private var previewTexture: GlTexture? = null
    private val progressState: ProgressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }

    @Keep
    override fun startExport() {

        // A fixed-size aspect wins. Next, a zero export size means the current crop region,
        // rounded, is used, so a crop of 1279.6 x 720.2 gives 1280 x 720. Otherwise the configured
        // export size applies.
        if (transformSettings.aspectConfig.isHasFixedSize) {
            exportWidth = transformSettings.aspectConfig.cropWidth
            exportHeight = transformSettings.aspectConfig.cropHeight
        } else if (videoSaveSettings.exportSize.isZero) {
            val roxCrop = showState.getCropRegion(MultiRect.obtain())
            exportWidth = roxCrop.width.roundToInt()
            exportHeight = roxCrop.height.roundToInt()
            // The MultiRect is given back with recycle once its size has been read.
            roxCrop.recycle()
        } else {
            exportWidth = videoSaveSettings.exportSize.width
            exportHeight = videoSaveSettings.exportSize.height
        }

        // Falls back to 30 fps when no video source is loaded.
        exportFPS = loadState.videoSource?.frameRate ?: 30

        val source = loadSettings.source
        val trimStart = trimSettings.startTimeInNanoseconds
        // An end time of zero or less means the clip is not trimmed at the end. The duration is
        // then converted from microseconds to nanoseconds, so 5_000_000 µs becomes 5_000_000_000
        // ns.
        val trimEnd = trimSettings.endTimeInNanoseconds.takeIf { it > 0 }
                ?: videoState.durationInMicroseconds * 1000
        val keyFrameInterval = videoSaveSettings.iFrameIntervalInSeconds
        val codec = videoSaveSettings.exportFormat
        // A bitrate of zero or less falls back to the source bitrate. The !! throws if no video
        // source is loaded.
        val bitRate = videoSaveSettings.bitRate.takeIf { it > 0 }
                ?: loadState.videoSource!!.bitRate

        // True when hasOperations reports no operations for the allowFastTrim flag.
        val isFullTrim = !saveSettings.hasOperations(videoSaveSettings.allowFastTrim)

        videoEncoder = NativeVideoEncoder(source, exportPath, exportWidth, exportHeight, exportFPS, bitRate,
                codec, 0, trimStart, trimEnd, keyFrameInterval, isFullTrim)
    }

    @Keep
    override fun startChunkBench() {
        // In fast trim mode frames are copied rather than rendered, so the encoder is not enabled.
        if (!videoEncoder.fastTrimMode) {
            videoEncoder.enable()
        }
    }

    @Keep
    override fun processChunk(iterationStep: Int): ProcessResult {
        // Recomputes the trim span the same way as startExport. butMin(1) keeps the total positive
        // even for a zero-length window.
        val trimDuration = (trimSettings.endTimeInNanoseconds.takeIf { it > 0 }
                ?: videoState.durationInMicroseconds * 1000)
                .minus(trimSettings.startTimeInNanoseconds).butMin(1)

        // fast frame copier
        if (videoEncoder.fastTrimMode) {
            // The whole copy runs inside this one call and ends when the encoder returns a
            // negative value.
            while (true) {
                val passed = videoEncoder.copyRemainingFramesFromSource()
                if (passed < 0) {
                    return ProcessResult.DONE
                }
                progressState.setExportProgress(0, trimDuration, passed)
            }
        }

        if (videoState.hasNextFrame) {
            val roxCrop = showState.getCropRegion(MultiRect.obtain())
            // requestTile may return null while no texture is ready. The crop rect is recycled in
            // either case.
            val tempTexture = requestTile(roxCrop)
            roxCrop.recycle()

            if (tempTexture != null) {
                // Kept so interruptChunkBench can publish it as the preview.
                previewTexture = tempTexture
                // Progress is the presentation time measured from the trim start.
                progressState.setExportProgress(0, trimDuration,
                        videoState.presentationTimeInNanoseconds - trimSettings.startTimeInNanoseconds)
                videoEncoder.addFrame(tempTexture)
                // Mark current frame as done. and request next one.
                videoState.wantNextFrame()
            } else {
                // No texture available yet, so it needs to wait for the next run.
                return ProcessResult.INIT_PHASE
            }
        } else {
            // No more frames to render.
            return ProcessResult.DONE
        }

        // Need to render more frames
        return ProcessResult.PROCESSING
    }

    @Keep
    override fun interruptChunkBench() {
        // Mirrors startChunkBench, disabling the encoder only when it was enabled.
        if (!videoEncoder.fastTrimMode) {
            videoEncoder.disable()
        }

        // Save last texture for preview
        previewTexture?.let {
            updatePreviewTexture(it)
        }
        // Cleared so the same frame is not pushed again on the next interrupt.
        previewTexture = null
    }

    @Keep
    override fun finishingExport() {
        // Runs after chunk processing ends and leaves finalization to the encoder.
        videoEncoder.finalizeVideo()
    }
}
