// Stand-in for nl.dionsegijn:konfetti-core, which Maven Central does not serve here; KonfettiView (konfetti-xml 2.0.5) runs on it.
package nl.dionsegijn.konfetti.core.models

import android.graphics.drawable.Drawable
import nl.dionsegijn.konfetti.xml.image.DrawableImage

/** Particle size in dp; mass (varied by +/- massVariance) makes it fall faster. */
data class Size(val sizeInDp: Int, val mass: Float = 5f, val massVariance: Float = 0.2f) {
    companion object {
        val SMALL = Size(6)
        val MEDIUM = Size(8)
        val LARGE = Size(10)
    }
}

data class Vector(var x: Float = 0f, var y: Float = 0f)

interface CoreRect {
    val x: Float
    val y: Float
    val width: Float
    val height: Float
}

class CoreRectImpl(
    override var x: Float = 0f,
    override var y: Float = 0f,
    override var width: Float = 0f,
    override var height: Float = 0f
) : CoreRect {
    fun set(x: Float, y: Float, width: Float, height: Float) {
        this.x = x
        this.y = y
        this.width = width
        this.height = height
    }
}

interface CoreImage {
    val width: Int
    val height: Int
}

/** An image kept in a CoreImageStore under reference. */
data class ReferenceImage(val reference: Int, override val width: Int, override val height: Int) : CoreImage

interface CoreImageStore<T> {
    fun storeImage(image: T): Int

    fun getImage(id: Int): T?
}

sealed interface Shape {
    object Square : Shape

    object Circle : Shape {
        val rect = CoreRectImpl()
    }

    /** heightRatio is height / width. */
    data class Rectangle(val heightRatio: Float) : Shape

    /**
     * tint paints the image in the particle color; applyAlpha fades it with the particle. KonfettiView
     * expects a DrawableImage here (it swaps it for a stored ReferenceImage on start).
     */
    data class DrawableShape(val image: CoreImage, val tint: Boolean = true, val applyAlpha: Boolean = true) : Shape {
        constructor(drawable: Drawable, tint: Boolean = true, applyAlpha: Boolean = true) :
            this(DrawableImage(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight), tint, applyAlpha)

        val heightRatio: Float =
            if (image.width > 0 && image.height > 0) image.height.toFloat() / image.width else 1f
    }
}
