/*
 * Exports a one-second trim of a generated grey clip, once cropped to 4:2 and once with fast trim,
 * and checks frames, header, preview and progress. JUnit builds a fresh instance, and so fresh
 * models, for each test.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import java.io.File
import ly.img.android.pesdk.VideoEditorSettingsList
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.*
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.kotlin_extension.configure
import org.junit.Assert.*
import org.junit.Test

class RoxSaverVideoTest {
    // 3 s of 8x2 pixels at 10 fps; pixel x of frame f is f * 8 + x.
    private val sourcePath = File.createTempFile("source", ".y4m").apply {
        // Each frame is a FRAME line and 16 bytes, giving two equal rows because it % 8 repeats.
        writeBytes("YUV4MPEG2 W8 H2 F10:1 Cmono\n".toByteArray() + (0 until 30).flatMap { f ->
            "FRAME\n".toByteArray().toList() + List(16) { (f * 8 + it % 8).toByte() }
        })
    }.path
    private val outputPath = File.createTempFile("export", ".y4m").path
    private val settingsList = VideoEditorSettingsList()
    private val operation = RoxSaveOperation(StateHandler(settingsList))

    private fun export(): VideoSource {
        settingsList.configure<LoadSettings> { source = sourcePath }
        settingsList.configure<SaveSettings> { outputFilePath = outputPath }
        // A trim from 1 s to 2 s selects source frames 10 to 19 at 10 fps.
        settingsList.configure<TrimSettings> { startTimeInNanoseconds = 1_000_000_000; endTimeInNanoseconds = 2_000_000_000 }
        operation.save()
        return VideoSource(outputPath)
    }

    @Test
    fun rendersTheCentreOfTheTrimmedFrames() {
        settingsList.configure<TransformSettings> { aspectConfig = CropAspectAsset(4, 2) }
        val video = export()
        assertEquals(listOf(4, 2, 10, 10), listOf(video.width, video.height, video.frameRate, video.frameCount))
        // A 4:2 crop of 8x2 starts at column 2, so output frame k holds source frame 10 + k,
        // columns 2 to 5, in both rows.
        for (k in 0..9) assertArrayEquals(ByteArray(8) { ((10 + k) * 8 + 2 + it % 4).toByte() }, video.frame(k)!!.pixels)
        assertArrayEquals(video.frame(9)!!.pixels, operation.previewTexture!!.pixels)
        // 0.9 matches the last frame at 1.9 s within the trim from 1 s to 2 s.
        assertEquals(0.9f, settingsList.getSettingsModel(ProgressState::class.java).exportProgress, 1e-6f)
    }

    @Test
    fun fastTrimCopiesTheTrimmedFramesWithTheSourceBitRate() {
        settingsList.configure<VideoEditorSaveSettings> { allowFastTrim = true }
        val video = export()
        assertEquals(10, video.frameCount)
        assertNull(operation.previewTexture)
        for (k in 0..9) assertArrayEquals(VideoSource(sourcePath).frame(10 + k)!!.pixels, video.frame(k)!!.pixels)
        // The source bit rate is 16 pixels times 8 bits times 10 fps, which is 1280.
        assertTrue(File(outputPath).readLines()[0].contains("XBITRATE=1280 "))
    }

    @Test
    fun closureResolvesTheModelOfTheSaversSettingsList() {
        // The closure built from a saver on this operation must return the TrimSettings instance
        // this list holds.
        assertSame(settingsList.getSettingsModel(TrimSettings::class.java),
                RoxSaverVideoSpecialInlinedStateHandlerResolveClosure6(RoxSaverVideo(operation))())
    }
}
