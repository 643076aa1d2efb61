package org.maplibre.compose.overlay

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** Defaults used by [Attribution]. */
public object AttributionDefaults {
    /** Default color of the container that holds the attribution text: white with 75% alpha. */
    public val ContainerColor: Color = Color.White.copy(alpha = 0.75f)

    /** Default color of the attribution text: black with 75% alpha. */
    public val ContentColor: Color = Color.Black.copy(alpha = 0.75f)

    /** Default [TextStyle] of the attribution text: [ContentColor] at `12.sp`. */
    public val ContentTextStyle: TextStyle = TextStyle(color = ContentColor, fontSize = 12.sp)

    /** Default [TextLinkStyles] of the attribution links: underlined. */
    public val LinkStyles: TextLinkStyles =
        TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))

    /** Composable used when drawing the button to open or close the attribution text. */
    public val button: @Composable (onClick: () -> Unit) -> Unit =
        @Composable { onClick -> DefaultAttributionButton(onClick) }

    /** Composable used when drawing the attribution text. */
    public val content:
        @Composable (attributions: List<AnnotatedString>, style: AttributionStyle) -> Unit =
        @Composable { attributions, style -> DefaultAttributionContent(attributions, style) }

    /** Default enter transition for the attribution text. */
    public val expand: (BiasAlignment) -> EnterTransition = { _ ->
        fadeIn() + expandHorizontally() + expandVertically()
    }

    /** Default exit transition for the attribution text. */
    public val collapse: (BiasAlignment) -> ExitTransition = { _ ->
        fadeOut() + shrinkHorizontally() + shrinkVertically()
    }
}
