/*
 * getRendererView returns Any?, so callers cast it to their own view type.
 */
package app.device

/** A view that shows a video track; the engine hands it its frames. */
interface RendererHolder {
    fun getRendererView(): Any?
}
