package io.element.android.features.location.api.internal

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import io.element.android.features.location.api.Location
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PsstStaticMapRendererTest {
    private val size = DpSize(160.dp, 90.dp)
    private val density = Density(2f)

    /** The colour most pixels have: the map's background. */
    private fun ImageBitmap.background(): Color {
        val pixels = IntArray(width * height)
        asAndroidBitmap().getPixels(pixels, 0, width, 0, 0, width, height)
        return Color(pixels.toList().groupingBy { it }.eachCount().maxBy { it.value }.key)
    }

    @Test
    fun rendersLocationsInTheThemesColoursAtSizeTimesDensity() = runTest {
        val places = listOf(Location(48.8584, 2.2945), Location(-33.8568, 151.2153))
        for (place in places) {
            for (dark in listOf(false, true)) {
                val image = PsstStaticMapRenderer.render(place, 15.0, dark, size, density)!!
                assertEquals(320, image.width)
                assertEquals(180, image.height)
                val luminance = image.background().luminance()
                assertTrue("dark=$dark luminance=$luminance", if (dark) luminance < 0.2f else luminance > 0.8f)
            }
        }
    }

    @Test
    fun sameKeyRendersOnceAndAnotherZoomOrThemeRendersAgain() = runTest {
        val first = PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 14.0, false, size, density)
        assertSame(first, PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 14.0, false, size, density))
        assertNotSame(first, PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 15.0, false, size, density))
        assertNotSame(first, PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 14.0, true, size, density))
    }
}
