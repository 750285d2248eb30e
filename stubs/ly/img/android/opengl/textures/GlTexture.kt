// Stand-in for an OpenGL texture: the grey pixels of a frame, held in memory.
package ly.img.android.opengl.textures

class GlTexture(val width: Int, val height: Int, val pixels: ByteArray) {
    // Scaled to the output size by the nearest pixel.
    fun crop(left: Int, top: Int, cropWidth: Int, cropHeight: Int, outWidth: Int = cropWidth, outHeight: Int = cropHeight) =
        GlTexture(outWidth, outHeight, ByteArray(outWidth * outHeight) {
            pixels[(top + it / outWidth * cropHeight / outHeight) * width + left + it % outWidth * cropWidth / outWidth]
        })
}
