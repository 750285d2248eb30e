/*
 * Model base; getStateModel throws until settingsList is assigned, which SettingsList does at
 * creation.
 */
package ly.img.android.pesdk.backend.model.state.manager

open class StateObservable {
    lateinit var settingsList: SettingsList

    fun <T : StateObservable> getStateModel(type: Class<T>): T = settingsList.getSettingsModel(type)
}
