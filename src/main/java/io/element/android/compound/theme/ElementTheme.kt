/*
 * Supplies the app's semantic colours and the Material colour scheme to composable content,
 * choosing the light or dark sets from one flag. ElementTheme(...) provides the chosen
 * SemanticColors through a static composition local and wraps the content in MaterialTheme.
 * ElementTheme.colors reads that local, so it must be read inside the composable to get dark
 * colours; outside it, reads fall back to the light set. Typography is not themed and is the same
 * object in both modes.
 */
package io.element.android.compound.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import io.element.android.compound.tokens.generated.TypographyTokens

/** The semantic colours the app's screens use. */
@Immutable
data class SemanticColors(
    val textPrimary: Color,
    val textSecondary: Color,
    val textCriticalPrimary: Color,
    val iconSuccessPrimary: Color,
    val textActionAccent: Color,
    val iconSecondary: Color,
    val iconOnSolidPrimary: Color,
)

private val lightColors = SemanticColors(
    textPrimary = Color(0xFF1B1D22),
    textSecondary = Color(0xFF656D77),
    textCriticalPrimary = Color(0xFFD51928),
    iconSuccessPrimary = Color(0xFF007A61),
    textActionAccent = Color(0xFF007A61),
    iconSecondary = Color(0xFF656D77),
    iconOnSolidPrimary = Color(0xFFFFFFFF),
)

private val darkColors = SemanticColors(
    textPrimary = Color(0xFFEBEEF2),
    textSecondary = Color(0xFF9199A4),
    textCriticalPrimary = Color(0xFFFD3E3C),
    iconSuccessPrimary = Color(0xFF1FC090),
    textActionAccent = Color(0xFF1FC090),
    iconSecondary = Color(0xFF9199A4),
    iconOnSolidPrimary = Color(0xFF101317),
)

/**
 * Because the local is static, changing the provided set recomposes all wrapped content rather
 * than only its readers, which suits a value that changes only with the theme.
 */
private val LocalSemanticColors = staticCompositionLocalOf { lightColors }

object ElementTheme {
    val colors: SemanticColors
        @Composable get() = LocalSemanticColors.current

    val typography: TypographyTokens get() = TypographyTokens
}

@Composable
fun ElementTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalSemanticColors provides if (darkTheme) darkColors else lightColors) {
        MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), content = content)
    }
}
