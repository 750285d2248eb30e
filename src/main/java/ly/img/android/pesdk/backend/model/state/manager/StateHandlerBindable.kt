/*
 * Implemented by objects that reach models through a StateHandler.
 */
package ly.img.android.pesdk.backend.model.state.manager

interface StateHandlerBindable {
    val stateHandler: StateHandler
}
