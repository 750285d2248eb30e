// Stand-in for the device's video encoder: writes grey YUV4MPEG2 (Cmono).
package ly.img.android.pesdk.backend.encoder.video

import java.io.File
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.VideoSource

class NativeVideoEncoder(
    sourcePath: String?, outputPath: String, private val width: Int, private val height: Int, frameRate: Int,
    bitRate: Int, codec: String, rotation: Int, private val trimStart: Long, private val trimEnd: Long,
    keyFrameInterval: Int, val fastTrimMode: Boolean
) {
    private val source = VideoSource(sourcePath!!)
    private val out = File(outputPath).outputStream().buffered()
    private var nextFrame = ((trimStart * source.frameRate + 999_999_999) / 1_000_000_000).toInt()

    init {
        out.write(("YUV4MPEG2 W$width H$height F$frameRate:1 Cmono XCODEC=$codec XBITRATE=$bitRate XKEYINT=$keyFrameInterval\n")
                .toByteArray())
    }

    // The encoder surface of the device is bound and released here.
    fun enable() {}
    fun disable() {}

    fun addFrame(texture: GlTexture) {
        out.write("FRAME\n".toByteArray())
        out.write(texture.crop(0, 0, texture.width, texture.height, width, height).pixels)
    }

    fun copyRemainingFramesFromSource(): Long {
        val time = nextFrame * 1_000_000_000L / source.frameRate
        val frame = source.frame(nextFrame++)
        if (frame == null || time >= trimEnd) return -1
        addFrame(frame)
        return time - trimStart
    }

    fun finalizeVideo() = out.close()
}
