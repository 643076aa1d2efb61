/*
 * Dispatches on classId to one of five branches over three untyped arguments. Branches 1 and 2 are
 * Compose content bodies: p1 is their input, p2 the GapComposer and p3 the changed bitmask, and
 * each either emits UI or skips to the end of its group. Branch 1 draws a 24dp check icon in the
 * theme's tertiary accent colour. Branch 2 emits a Box layout node by hand, with a round 40dp
 * clickable area that holds a 24dp attribution image. The remaining branches only cast their
 * arguments and return 0 or Unit.
 */
package org.maplibre.nativeffi.map

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle

import coil3.util.DrawableUtils

import eu.macet.psst.R

import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.libraries.designsystem.theme.components.IconKt

import okhttp3.internal.Tags

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ImageResourcesKt
import org.jetbrains.compose.resources.StringResource
import org.maplibre.compose.generated.Drawable0_commonMainKt
import org.maplibre.compose.generated.String0_commonMainKt
import org.maplibre.compose.overlay.AttributionDefaults
import org.maplibre.compose.style.StyleIdentity
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC

// Three-argument callback whose behaviour is selected by [classId].
class JavaCppMapStructsLambda1(val classId: Int) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): Any? = when (classId) {
    0 -> {
      val outSizePtr: Long = p1 as Long
      val tile: Long = p2 as Long
      val view: MaplibreNativeC.mln_buffer_view = p3 as MaplibreNativeC.mln_buffer_view
      0
    }
    1 -> {
      val info: Boolean = p1 as Boolean
      val composer: GapComposer = p2 as GapComposer
      val changed: Int = p3 as Int
      // The second argument is false only when bits 0 and 4 of changed read exactly 0b10000. For
      // example, changed = 16 gives false and changed = 17 gives true.
      if (composer.shouldExecute(changed and 1, changed and 0b10001 != 0b10000)) {
        val modifier: Modifier = SizeKt.size_3ABfNKs(Modifier, 24.0f)
        val vector: ImageVector = DrawableUtils.vectorResource(R.drawable.ic_compound_check, 6, composer)
        val typography: TypographyTokens = ElementTheme.typography
        IconKt.Icon_ww6aTOc_2(
          vector,
          null,
          modifier,
          ElementTheme.getColors(composer).iconAccentTertiary,
          composer,
          0b110110000,
          0,
        )
      } else {
        // Skipping keeps the previously emitted icon unchanged for this recomposition.
        composer.skipToGroupEnd()
      }
      Unit
    }
    2 -> {
      val onClick: Function0<Unit> = p1 as Function0<Unit>
      val composer: GapComposer = p2 as GapComposer
      val changed: Int = p3 as Int
      var dirty: Int = changed
      // Bits 1 and 2 of changed describe onClick. When both are 0, dirty gains 4 if
      // composer.changedInstance reports a different instance, otherwise 2.
      if (changed and 6 == 0) {
        dirty = dirty or if (composer.changedInstance(onClick)) 4 else 2
      }
      // The second argument is false only when bits 0, 1 and 4 of dirty read exactly 0b10010. For
      // example, dirty = 18 (onClick same, bit 4 set) gives false, and dirty = 20 gives true.
      if (composer.shouldExecute(dirty and 1, dirty and 0b10011 != 0b10010)) {
        // Round 40dp clickable box holding the attribution icon.
        val modifier: Modifier = ImageKt.`clickable_oSLSa3U$default`(
          ClipKt.clip(SizeKt.size_3ABfNKs(Modifier, 40.0f), RoundedCornerShapeKt.RoundedCornerShape(50)),
          false,
          null,
          Role(0),
          onClick,
          11,
        )
        val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val hashCode: Int = composer.compositeKeyHashCode.hashCode()
        val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
        val materialized: Modifier = ZIndexModifierKt.materializeModifier(composer, modifier)
        // Without an applier the node cannot be attached, so Updater.invalidApplier is called and
        // a NullPointerException is thrown before any node is started.
        if (composer.applier == null) {
          Updater.invalidApplier()
          throw NullPointerException()
        }
        // startReusableNode opens a node that composer.end(true) closes below. Between them, a
        // fresh LayoutNode is created while inserting, otherwise the existing node is reused.
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(LayoutNode.Constructor)
        } else {
          composer.useNode()
        }
        // The node is set up in a fixed sequence: measure policy, resolved composition locals and
        // composite key hash are written, then reconcile_impl runs, and only then the materialized
        // modifier is set.
        Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
        Updater.reconcile_impl(composer)
        Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
        val style: TextStyle = AttributionDefaults.ContentTextStyle
        val painter: Painter = ImageResourcesKt.painterResource(
          Drawable0_commonMainKt.`info$delegate`.value as DrawableResource,
          composer,
        )
        val contentDescription: String = Tags.stringResource(
          String0_commonMainKt.`attribution$delegate`.value as StringResource,
          composer,
        )
        // The image is 24dp inside the 40dp box, scaled with Fit and tinted with
        // AttributionDefaults.ContentColor through a BlendModeColorFilter.
        ImageKt.Image(
          painter,
          contentDescription,
          SizeKt.size_3ABfNKs(Modifier, 24.0f),
          null,
          ScaleFactor.Companion.Fit,
          0.0f,
          BlendModeColorFilter(AttributionDefaults.ContentColor, 5),
          composer,
          1597832,
          40,
        )
        // Closes the node opened by startReusableNode; leaving it out would unbalance the
        // composer's groups.
        composer.end(true)
      } else {
        composer.skipToGroupEnd()
      }
      Unit
    }
    3 -> {
      val styleIdentity: StyleIdentity = p1 as StyleIdentity
      val styleTransitionPtr: String = p2 as String
      val lastError: Throwable = p3 as Throwable
      Unit
    }
    else -> {
      // Handles any classId outside 0 to 3, casting the arguments and returning the Int 0.
      val error: Long = p1 as Long
      val modifiers: Long = p2 as Long
      val details: MaplibreNativeC.mln_offline_region_info = p3 as MaplibreNativeC.mln_offline_region_info
      0
    }
  }
}
