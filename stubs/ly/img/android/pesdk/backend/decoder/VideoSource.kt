// Stand-in for the device's video decoder: reads grey YUV4MPEG2 (Cmono) files.
package ly.img.android.pesdk.backend.decoder

import java.io.File
import ly.img.android.opengl.textures.GlTexture

class VideoSource(path: String) {
    private val data = File(path).readBytes()
    private val headerLength = data.indexOf('\n'.code.toByte()) + 1
    private val header = String(data, 0, headerLength).trim().split(' ')
    private fun value(tag: String) = header.first { it.startsWith(tag) }.substring(1)

    val width = value("W").toInt()
    val height = value("H").toInt()
    val frameRate = value("F").split(':').let { it[0].toInt() / it[1].toInt() }
    private val frameSize = width * height
    val frameCount = (data.size - headerLength) / (frameSize + 6)
    val durationInMicroseconds = frameCount * 1_000_000L / frameRate
    val bitRate = frameSize * 8 * frameRate

    fun frame(index: Int): GlTexture? = if (index in 0 until frameCount) (headerLength + index * (frameSize + 6) + 6)
            .let { GlTexture(width, height, data.copyOfRange(it, it + frameSize)) } else null

    fun frameAt(timeInNanoseconds: Long) = frame((timeInNanoseconds * frameRate / 1_000_000_000).toInt())
}
