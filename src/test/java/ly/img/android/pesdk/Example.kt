/*
 * Exports the input to the output path, optionally trimmed, and prints the progress the export
 * left in ProgressState.
 */
package ly.img.android.pesdk

import ly.img.android.pesdk.backend.model.state.*
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.kotlin_extension.configure

/** Exports a grey Y4M video. Arguments: IN OUT [TRIM_START_SECONDS TRIM_END_SECONDS] */
fun main(args: Array<String>) {
    val settingsList = VideoEditorSettingsList()
    settingsList.configure<LoadSettings> { source = args[0] }
    // Resolves to the VideoEditorSaveSettings model the list registered.
    settingsList.configure<SaveSettings> { outputFilePath = args[1] }
    // Trim is set only with four or more arguments; three arguments leave it untouched.
    if (args.size > 3) settingsList.configure<TrimSettings> {
        // Seconds truncate to nanoseconds: 1.5 gives 1,500,000,000.
        startTimeInNanoseconds = (args[2].toDouble() * 1e9).toLong()
        endTimeInNanoseconds = (args[3].toDouble() * 1e9).toLong()
    }
    RoxSaveOperation(StateHandler(settingsList)).save()
    println("Progress at the last frame: ${settingsList.getSettingsModel(ProgressState::class.java).exportProgress}")
}
