/*
 * Clamps from below: 3L.butMin(5L) is 5, and 7L.butMin(5L) is 7.
 */
package ly.img.android.pesdk.kotlin_extension

fun Long.butMin(min: Long) = if (this < min) min else this
