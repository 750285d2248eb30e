/*
 * Holds the output path and tests whether the export needs any operation.
 */
package ly.img.android.pesdk.backend.model.state

import java.io.File
import ly.img.android.pesdk.backend.model.state.manager.Settings

open class SaveSettings : Settings<SaveSettings>() {
    var outputFilePath: String? = null

    /**
     * Without a set path, every call creates another temp file.
     */
    fun generateOutputFilePath() = outputFilePath ?: File.createTempFile("export", ".y4m").path

    /**
     * True for a fixed aspect, a non-zero export size or, unless ignoreTrim, a positive trim
     * bound.
     */
    fun hasOperations(ignoreTrim: Boolean): Boolean {
        val trim = getStateModel(TrimSettings::class.java)
        return getStateModel(TransformSettings::class.java).aspectConfig.isHasFixedSize
                || !getStateModel(VideoEditorSaveSettings::class.java).exportSize.isZero
                || !ignoreTrim && (trim.startTimeInNanoseconds > 0 || trim.endTimeInNanoseconds > 0)
    }
}
