/*
 * Creates each model class once, through its no-argument constructor on first request, and binds
 * it to this list.
 */
package ly.img.android.pesdk.backend.model.state.manager

open class SettingsList {
    protected val models = HashMap<Class<*>, StateObservable>()

    fun <T : StateObservable> getSettingsModel(type: Class<T>): T = type.cast(models.getOrPut(type) {
        type.getDeclaredConstructor().newInstance().also { it.settingsList = this }
    })
}
