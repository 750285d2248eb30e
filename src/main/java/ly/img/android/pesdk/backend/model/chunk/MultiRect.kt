/*
 * Pools up to eight rects: obtain reuses the last recycled one with its old fields, or creates
 * one; recycling a ninth drops it.
 */
package ly.img.android.pesdk.backend.model.chunk

class MultiRect private constructor() {
    var left = 0f
    var top = 0f
    var width = 0f
    var height = 0f

    fun recycle() {
        if (pool.size < 8) pool.add(this)
    }

    companion object {
        private val pool = ArrayList<MultiRect>()

        @JvmStatic
        fun obtain() = pool.removeLastOrNull() ?: MultiRect()
    }
}
