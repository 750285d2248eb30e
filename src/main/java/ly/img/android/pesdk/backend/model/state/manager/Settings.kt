/*
 * Self-referencing generic base of settings models, adding nothing to StateObservable.
 */
package ly.img.android.pesdk.backend.model.state.manager

abstract class Settings<T : Settings<T>> : StateObservable()
