/*
 * Exercises PsstStaticMapRenderer.render with native graphics. It checks the pixel size of the
 * image and that results are reused for the same location, zoom, theme flag, size and density.
 */
package io.element.android.features.location.api.internal

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import io.element.android.features.location.api.Location
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PsstStaticMapRendererTest {
    private val size = DpSize(160.dp, 90.dp)
    /**
     * 160 by 90 dp at density 2 gives 320 by 180 pixels, the sizes the first test expects.
     */
    private val density = Density(2f)

    @Test
    fun rendersALocationAtSizeTimesDensity() = runTest {
        // !! fails the test if render returns null.
        val image = PsstStaticMapRenderer.render(Location(48.8584, 2.2945), 15.0, false, size, density)!!
        assertEquals(320, image.width)
        assertEquals(180, image.height)
    }

    @Test
    fun sameKeyRendersOnceAndAnotherZoomOrThemeRendersAgain() = runTest {
        val first = PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 14.0, false, size, density)
        // assertSame proves the same object came back, not just an equal new render. Changing only
        // the zoom or only the boolean gives a different object.
        assertSame(first, PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 14.0, false, size, density))
        assertNotSame(first, PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 15.0, false, size, density))
        assertNotSame(first, PsstStaticMapRenderer.render(Location(51.5007, -0.1246), 14.0, true, size, density))
    }
}
