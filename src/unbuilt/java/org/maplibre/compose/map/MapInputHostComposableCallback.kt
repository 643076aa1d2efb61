/*
 * Captured composable calls are replayed through a single Function2. A constructor fills five
 * untyped slots, a changed mask and a classId, and invoke(composer, _) uses classId to pick one
 * target, casts the slots back to that target's parameter types and calls it with the composer.
 * The slots are set once in the constructor and never reassigned, so every invocation replays the
 * same arguments. Before each call the captured mask gets bit 0 set and passes through
 * Updater.updateChangedFlags, while the second invoke argument is ignored. Each branch reads the
 * slots in its own order, so the overload used to build the object must match the branch its
 * classId selects.
 */
package org.maplibre.compose.map

import android.net.Uri

import androidx.camera.core.Logger
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.MotionScheme.StandardMotionSchemeImpl
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.core.net.UriKt

import io.element.android.features.location.impl.share.ShareLocationState
import io.element.android.features.location.impl.share.ShareLocationViewKt
import io.element.android.features.location.impl.show.ShowLocationState
import io.element.android.features.location.impl.show.ShowLocationViewKt
import io.element.android.features.login.impl.qrcode.QrCodeErrorScreenType
import io.element.android.features.logout.impl.LogoutState
import io.element.android.features.messages.impl.attachments.preview.AttachmentMediaInfoKt
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemFileViewKt
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.features.preferences.impl.about.AboutState
import io.element.android.features.preferences.impl.about.AboutViewKt
import io.element.android.features.preferences.impl.account.PreferencesAccountState
import io.element.android.features.preferences.impl.account.PreferencesAccountViewKt
import io.element.android.features.preferences.impl.developer.DeveloperSettingsState
import io.element.android.features.preferences.impl.developer.DeveloperSettingsViewKt
import io.element.android.features.preferences.impl.notifications.NotificationSettingsState
import io.element.android.features.preferences.impl.notifications.NotificationSettingsState.MatrixSettings.Valid
import io.element.android.features.preferences.impl.notifications.NotificationSettingsViewKt
import io.element.android.features.rageshake.impl.bugreport.BugReportState
import io.element.android.features.rageshake.impl.bugreport.BugReportViewKt
import io.element.android.features.roommembermoderation.impl.RoomMemberModerationViewKt
import io.element.android.features.securebackup.impl.setup.views.RecoveryKeyViewState
import io.element.android.features.space.impl.leave.LeaveSpaceState
import io.element.android.features.space.impl.leave.LeaveSpaceViewKt
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationState
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationViewKt
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerState
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import io.element.android.libraries.matrix.ui.media.contentvalidation.ContentValidationValue
import io.element.android.libraries.matrix.ui.room.address.RoomAddressFieldKt
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState
import io.element.android.libraries.preferences.api.store.VideoCompressionPreset
import io.element.android.libraries.voiceplayer.api.VoiceMessageState

import kotlin.reflect.KClasses
import kotlin.reflect.TypesJVMKt
import kotlin.text.HexFormatKt

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

import okhttp3.internal.Tags

import okio._SegmentedByteString

/** Restart-group callbacks that re-invoke a composable with its captured arguments, selected by [classId]. */
class MapInputHostComposableCallback private constructor(
    private val classId: Int,
    private val leading: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val trailing: Any?,
    private val changed: Int
) : Function2<Any?, Any?, Any?> {

  /**
   * The primary constructor is private, so every instance comes from an overload that places
   * arguments into fixed slots. This one pins classId 3: the lambda goes to trailing and the
   * modifier to leading.
   */
  constructor(
      content: ComposableLambdaImpl,
      first: Any?,
      modifier: Modifier,
      second: Any?,
      third: Any?,
      changed: Int
  ) : this(3, modifier, first, second, third, content, changed)

  /**
   * This pins classId 5. The map state goes into first and the screen state into second, the
   * reverse of the parameter order; branch 5 reads them back in that swapped order.
   */
  constructor(
      state: ShowLocationState,
      mapState: MapState,
      action: Function0<*>,
      handler: Function1<*, *>,
      modifier: Modifier,
      changed: Int
  ) : this(5, modifier, mapState, state, action, handler, changed)

  /**
   * The modifier always lands in leading and the trailing argument in trailing. This overload and
   * the next differ only in where the Modifier sits, which keeps their JVM signatures distinct.
   */
  constructor(
      first: Any?,
      second: Any?,
      third: Any?,
      modifier: Modifier,
      trailing: Any?,
      changed: Int,
      classId: Int
  ) : this(classId, modifier, first, second, third, trailing, changed)

  /**
   * Here the modifier is the fifth parameter and trailing the fourth, but the slots filled are the
   * same as in the overload above, so equal arguments give identical objects whichever of the two
   * is called.
   */
  constructor(
      first: Any?,
      second: Any?,
      third: Any?,
      trailing: Any?,
      modifier: Modifier,
      changed: Int,
      classId: Int
  ) : this(classId, modifier, first, second, third, trailing, changed)

  /**
   * This overload puts a non-Modifier value in leading. It serves the branches whose first
   * composable argument is not a modifier (6, 8, 9, 12, 14, 17, 18, 25).
   */
  constructor(
      leading: Any?,
      first: Any?,
      second: Any?,
      third: Any?,
      trailing: Any?,
      changed: Int,
      classId: Int
  ) : this(classId, leading, first, second, third, trailing, changed)

  /**
   * The declared type of second and the place of the modifier set this overload apart; the slots
   * are placed as in the overloads above.
   */
  constructor(
      first: Any?,
      second: String?,
      modifier: Modifier,
      third: Any?,
      trailing: Any?,
      changed: Int,
      classId: Int
  ) : this(classId, modifier, first, second, third, trailing, changed)

  /**
   * The composer argument must be a GapComposer, and changedArg is never read; the captured
   * changed mask is reused instead. Each branch casts the slots to the target's parameter types,
   * so a classId paired with the wrong constructor throws ClassCastException.
   */
  override fun invoke(composer: Any?, changedArg: Any?): Any? {
    // Each branch makes exactly one call and returns from inside itself, so a single invoke runs
    // one target; the when is a statement and yields nothing on its own.
    when (classId) {
      // The slots are read in the same order the Modifier-in-leading overloads store them:
      // leading, first, second, third, trailing.
      0 -> {
        // Bit 0 is set in the captured changed mask on every restart, so the callee treats the
        // call as forced rather than skippable.
        MapRuntimeKt.MapInputHost(
            leading as Modifier,
            first as MapState,
            second as MapViewOptions,
            third as ComposeMapPresentation,
            trailing as ComposableLambdaImpl,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        // Returning Unit fills the Any? result that Function2 requires; callers get nothing else
        // back.
        return Unit
      }
      // Only leading, first and trailing are type-checked here; second and third pass through
      // uncast, so values of any type reach the call.
      1 -> {
        ArcSplineKt.UpdateInitialAndTargetValues(
            leading as TransitionInstance,
            first as Transition<*>.TransitionAnimationState<*, *>,
            second,
            third,
            trailing as FiniteAnimationSpec<*>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // All five slots are cast, and leading must hold a ColorScheme. Every other public overload
      // types that slot as Modifier, so an instance for this branch can only come from the
      // overload that takes leading as Any?.
      2 -> {
        MaterialThemeKt.MaterialTheme(
            leading as ColorScheme,
            first as StandardMotionSchemeImpl,
            second as Shapes,
            third as Typography,
            trailing as ComposableLambdaImpl,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // The lambda's own parameter order differs from the slot order, which is why the arguments
      // are rearranged below.
      3 -> {
        // Unlike the other branches, the low bit here is OR-ed in after updateChangedFlags rather
        // than before.
        val content = trailing as ComposableLambdaImpl
        // A null or non-Modifier value in leading fails this cast before the lambda runs.
        val modifier = leading as Modifier
        // With changed = 6 (binary 110), branch 0 passes updateChangedFlags(7), but this branch
        // passes updateChangedFlags(6) or 1. Bit 0 of the value actually sent is therefore set
        // here whatever updateChangedFlags returns.
        val flags = Updater.updateChangedFlags(changed) or 1
        // The captured lambda is called directly with the slots in its own order: first, modifier,
        // second, third.
        content.invoke(first, modifier, second, third, composer as GapComposer, flags)
        return Unit
      }
      // Unlike branch 5, the map state is read from first and the screen state from second. The
      // classId 5 constructor cannot build an instance for this branch; it must come from a
      // general overload with the map state passed first.
      4 -> {
        ShareLocationViewKt.ShareLocationScaffold(
            first as MapState,
            second as ShareLocationState,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      5 -> {
        // The casts follow the swapped slot order set by the classId 5 constructor.
        ShowLocationViewKt.ShowLocationScaffold(
            second as ShowLocationState,
            first as MapState,
            third as Function0<Unit>,
            trailing as Function1<Any?, Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // No Modifier reaches this call, so leading holds the AsyncData value, and the object must
      // be built through the leading-as-Any? overload.
      6 -> {
        UriKt.LoginModeView(
            leading as AsyncData<Nothing>,
            first as Function0<Unit>,
            second as Function0<Unit>,
            third as Function1<Any?, Unit>,
            trailing as Function0<Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Second is cast to a non-null String, so it must be non-null here; a null stored through
      // the String? overload fails the cast.
      7 -> {
        Logger.QrCodeErrorView(
            first as QrCodeErrorScreenType,
            second as String,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      8 -> {
        // Leading carries the column scope the buttons are emitted into.
        TypesJVMKt.Buttons(
            leading as ColumnScopeInstance,
            first as LogoutState,
            second as Function0<Unit>,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Second may be null because it is cast to Long?. Every other slot is cast to a non-null
      // type and must be present.
      9 -> {
        AttachmentMediaInfoKt.VideoQualitySelectorDialog(
            leading as VideoCompressionPreset,
            first as ImmutableList<Nothing>,
            second as Long?,
            third as Function1<Any?, Unit>,
            trailing as Function0<Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Trailing carries a ContentValidationValue rather than a callback, so it is cast to that
      // type before being passed fourth.
      10 -> {
        TimelineItemFileViewKt.TimelineItemVoiceView(
            first as VoiceMessageState,
            second as TimelineItemVoiceContent,
            third as Function1<Any?, Unit>,
            trailing as ContentValidationValue,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Branches 11, 15, 16, 19 and 20 share one layout: the screen state in first, callbacks in
      // second, third and trailing, and the modifier read from leading and passed last.
      11 -> {
        AboutViewKt.AboutView(
            first as AboutState,
            second as Function1<Any?, Unit>,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Leading holds the account state and all four remaining slots are zero-argument callbacks;
      // no modifier is passed.
      12 -> {
        PreferencesAccountViewKt.GeneralSection(
            leading as PreferencesAccountState,
            first as Function0<Unit>,
            second as Function0<Unit>,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // The modifier is passed fourth and the composable lambda from trailing comes last, just
      // before the composer.
      13 -> {
        DeveloperSettingsViewKt.DeveloperSettingsView(
            first as DeveloperSettingsState,
            second as Function0<Unit>,
            third as Function0<Unit>,
            leading as Modifier,
            trailing as ComposableLambdaImpl,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Leading must hold the Valid settings type itself; any other value there fails the cast.
      14 -> {
        NotificationSettingsViewKt.NotificationsCategory(
            leading as Valid,
            first as Function0<Unit>,
            second as Function0<Unit>,
            third as Function1<Any?, Unit>,
            trailing as Function1<Any?, Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Same layout as branch 11: state in first, a one-argument callback in second, then two
      // zero-argument callbacks.
      15 -> {
        NotificationSettingsViewKt.NotificationSettingsView(
            first as NotificationSettingsState,
            second as Function1<Any?, Unit>,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Three zero-argument callbacks fill second, third and trailing; the modifier from leading
      // goes last.
      16 -> {
        BugReportViewKt.BugReportView(
            first as BugReportState,
            second as Function0<Unit>,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Leading holds the user, and second is a two-argument callback, the only one of that arity
      // among these branches.
      17 -> {
        RoomMemberModerationViewKt.RoomMemberActionsBottomSheet(
            leading as MatrixUser,
            first as ImmutableList<Nothing>,
            second as Function2<Any?, Any?, Unit>,
            third as Function1<Any?, Unit>,
            trailing as Function0<Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Leading holds the view state, and the callbacks alternate between zero-argument and
      // one-argument types.
      18 -> {
        Logger.RecoveryKeyContent(
            leading as RecoveryKeyViewState,
            first as Function0<Unit>,
            second as Function1<Any?, Unit>,
            third as Function0<Unit>,
            trailing as Function1<Any?, Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Layout as in branch 16: state in first, three zero-argument callbacks, modifier last.
      19 -> {
        LeaveSpaceViewKt.LeaveSpaceView(
            first as LeaveSpaceState,
            second as Function0<Unit>,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Layout as in branch 16, with the verification state in first.
      20 -> {
        OutgoingVerificationViewKt.OutgoingVerificationView(
            first as OutgoingVerificationState,
            second as Function0<Unit>,
            third as Function0<Unit>,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Third holds a Dp; stored in an Any? slot it is boxed, and this cast unboxes it for the
      // call. Trailing may be null because it is cast to String?.
      21 -> {
        _SegmentedByteString.ImageAvatar_NLLMnGE(
            first as AvatarData,
            second as Shape,
            third as Dp,
            leading as Modifier,
            trailing as String?,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      22 -> {
        // First is passed uncast, so any model type reaches the image call unchanged.
        HexFormatKt.BlurHashAsyncImage(
            first,
            second as String?,
            leading as Modifier,
            third as ContentScale,
            trailing as String?,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Trailing must be a four-argument function and third an immutable set; the modifier from
      // leading is passed fourth.
      23 -> {
        Tags.EmojiPickerView(
            first as DefaultEmojiPickerState,
            second as Function1<Any?, Unit>,
            third as ImmutableSet<Nothing>,
            leading as Modifier,
            trailing as Function4<Any?, Any?, Any?, Any?, Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      // Both first and second must be non-null Strings, and third supplies the PaddingValues
      // passed after the modifier.
      24 -> {
        HexFormatKt.ContentErrorView(
            first as String,
            second as String,
            leading as Modifier,
            third as PaddingValues,
            trailing as Function1<Any?, Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      25 -> {
        // Leading carries the client, not a modifier.
        RoomAddressFieldKt.RoomAddressValidityEffect(
            leading as RustMatrixClient,
            first as DefaultRoomAliasHelper,
            second as String,
            third as String,
            trailing as Function1<Any?, Unit>,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
      else -> {
        // Any classId outside 0 to 25 runs this branch; no id is rejected.
        KClasses.MediaFileView(
            first as LocalMediaViewState,
            second as Uri?,
            third as MediaInfo?,
            trailing as Function0<Unit>,
            leading as Modifier,
            composer as GapComposer,
            Updater.updateChangedFlags(changed or 1))
        return Unit
      }
    }
  }
}
