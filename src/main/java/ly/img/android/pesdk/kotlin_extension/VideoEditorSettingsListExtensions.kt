/*
 * Adds a typed configure helper to VideoEditorSettingsList.
 */
package ly.img.android.pesdk.kotlin_extension

import ly.img.android.pesdk.VideoEditorSettingsList
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * Runs block on the list's T model and returns this same list, so configure calls chain.
 */
inline fun <reified T : Settings<*>> VideoEditorSettingsList.configure(crossinline block: T.() -> Unit): SettingsList
        = apply { getSettingsModel(T::class.java).block() }
