/*
 * Forwards model lookups to its SettingsList, sharing that list's model instances.
 */
package ly.img.android.pesdk.backend.model.state.manager

class StateHandler(val settingsList: SettingsList) {
    fun <T : StateObservable> getStateModel(type: Class<T>): T = settingsList.getSettingsModel(type)
}
