/*
 * Registers one VideoEditorSaveSettings instance under both its own class and SaveSettings, so
 * either lookup returns the same model.
 */
package ly.img.android.pesdk

import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

class VideoEditorSettingsList : SettingsList() {
    init {
        models[SaveSettings::class.java] = getSettingsModel(VideoEditorSaveSettings::class.java)
    }
}
