/*
 * Re-runs one of six composables with arguments captured when the object is built, acting as a
 * two-argument function value. Each constructor stores its arguments into the shared slot fields
 * and fixes target. Later, invoke picks a branch by target, casts the slots back to that
 * composable's parameter types, and passes them in the order that composable expects. A
 * constructor and its branch must therefore agree on which slot holds which argument, or invoke
 * throws a ClassCastException.
 */
package io.element.android.features.joinroom.impl

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.emojibasebindings.Emoji
import io.element.android.features.securebackup.impl.root.SecureBackupRootState
import io.element.android.features.securebackup.impl.root.SecureBackupRootView
import io.element.android.features.space.impl.settings.SpaceSettingsState
import io.element.android.features.space.impl.settings.SpaceSettingsView
import io.element.android.features.startchat.impl.root.StartChatState
import io.element.android.features.startchat.impl.root.StartChatView
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.features.userprofile.shared.UserProfileView
import kotlin.jvm.functions.Function2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import okhttp3.internal.Tags

/**
 * Shared recomposition lambda: [target] selects which composable is re-invoked
 * with the captured arguments (0 join room, 1 secure backup root, 2 space settings,
 * 3 start chat, 4 user profile, otherwise emoji results).
 */
class JoinRoomViewLambda14 : Function2<Any?, Any?, Unit> {
    /**
     * Only the constructors set this. Values 0 to 4 have their own branch, and any other value,
     * including 5 from the emoji constructor, falls to the else branch.
     */
    @JvmField val target: Int
    /**
     * The branch casts this to its own state type, so a mismatched target and state fail at invoke
     * time, not at construction.
     */
    @JvmField val state: Any?
    @JvmField val firstCallback: () -> Unit
    /**
     * Typed as Function<*> so the same slot can hold a no-argument lambda or the one-argument
     * callbacks used by the emoji branch.
     */
    @JvmField val secondCallback: Function<*>
    @JvmField val extraCallback: Function<*>
    @JvmField val thirdCallback: Function<*>
    /**
     * Usually a no-argument callback, but the user profile branch uses a two-argument lambda here
     * and the emoji branch an Emoji, hence Any?.
     */
    @JvmField val fourthArgument: Any?
    @JvmField val fifthArgument: Any?
    @JvmField val modifier: Any?
    @JvmField val changed: Int

    /**
     * p1 is cast to the composer passed through to the composable, and p2 is ignored.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Sets the lowest bit of the captured flags before converting them. For example, a
        // captured 6 becomes 7 before updateChangedFlags runs.
        val changedFlags = Updater.updateChangedFlags(changed or 1)
        when (target) {
            // Here extraCallback goes after the five no-argument slots, matching the general
            // constructor's parameter order.
            0 -> JoinRoomView(state as JoinRoomState, firstCallback, secondCallback as () -> Unit, thirdCallback as () -> Unit, fourthArgument as () -> Unit, fifthArgument as () -> Unit, extraCallback as (Any?) -> Unit, modifier as Modifier, p1 as GapComposer, changedFlags)
            1 -> SecureBackupRootView(state as SecureBackupRootState, firstCallback, secondCallback as () -> Unit, thirdCallback as () -> Unit, fourthArgument as () -> Unit, fifthArgument as () -> Unit, extraCallback as () -> Unit, modifier as Modifier, p1 as GapComposer, changedFlags)
            2 -> SpaceSettingsView(state as SpaceSettingsState, firstCallback, secondCallback as () -> Unit, thirdCallback as () -> Unit, fourthArgument as () -> Unit, fifthArgument as () -> Unit, extraCallback as () -> Unit, modifier as Modifier, p1 as GapComposer, changedFlags)
            // StartChatView takes extraCallback third, ahead of thirdCallback, which matches the
            // start chat constructor placing onCreateRoom there.
            3 -> StartChatView(state as StartChatState, firstCallback, secondCallback as () -> Unit, extraCallback as (Any?) -> Unit, thirdCallback as () -> Unit, fourthArgument as () -> Unit, fifthArgument as () -> Unit, modifier as Modifier, p1 as GapComposer, changedFlags)
            // The slots are reordered so that onOpenDirectChat, onOpenRoom and onBlockUser reach
            // UserProfileView in their constructor order.
            4 -> UserProfileView(state as UserProfileState, firstCallback, extraCallback as (Any?) -> Unit, thirdCallback as (Any?, Any?) -> Unit, secondCallback as () -> Unit, fourthArgument as (Any?, Any?) -> Unit, fifthArgument as (Any?) -> Unit, modifier as Modifier, p1 as GapComposer, changedFlags)
            else -> Tags.EmojiResults(state as ImmutableList<Nothing>, extraCallback as (Any?) -> Unit, secondCallback as (Any?) -> Unit, thirdCallback as (Any?) -> Unit, fourthArgument as Emoji, firstCallback, fifthArgument as ImmutableSet<Nothing>, modifier as (Any?, Any?, Any?, Any?) -> Unit, p1 as GapComposer, changedFlags)
        }
    }

    /**
     * Fixes target to 3. onCreateRoom is stored in extraCallback so the start chat branch can pass
     * it as the third argument.
     */
    constructor(content: StartChatState, onDismiss: () -> Unit, backToRoomPreview: () -> Unit, onCreateRoom: (Any?) -> Unit, onOpenUser: () -> Unit, onConfirmRecoveryKeyClick: () -> Unit, openAdminSettings: () -> Unit, modifier: Modifier, changed: Int) {
        this.target = 3
        this.state = content
        this.firstCallback = onDismiss
        this.secondCallback = backToRoomPreview
        this.extraCallback = onCreateRoom
        this.thirdCallback = onOpenUser
        this.fourthArgument = onConfirmRecoveryKeyClick
        this.fifthArgument = openAdminSettings
        this.modifier = modifier
        this.changed = changed
    }

    /**
     * Fixes target to 4. Callbacks land in slots chosen to line up with the user profile branch's
     * argument order, not with the slot names.
     */
    constructor(content: UserProfileState, onDismiss: () -> Unit, onOpenDirectChat: (Any?) -> Unit, onOpenRoom: (Any?, Any?) -> Unit, onBlockUser: () -> Unit, onInviteToRoom: (Any?, Any?) -> Unit, onUnignoreUser: (Any?) -> Unit, modifier: Modifier, changed: Int) {
        this.target = 4
        this.state = content
        this.firstCallback = onDismiss
        this.extraCallback = onOpenDirectChat
        this.thirdCallback = onOpenRoom
        this.secondCallback = onBlockUser
        this.fourthArgument = onInviteToRoom
        this.fifthArgument = onUnignoreUser
        this.modifier = modifier
        this.changed = changed
    }

    /**
     * Used for targets chosen by the caller, such as 0 to 2, whose composables take extraCallback
     * last. Any other target value goes to the else branch.
     */
    constructor(state: Any?, firstCallback: () -> Unit, secondCallback: () -> Unit, thirdCallback: () -> Unit, fourthArgument: () -> Unit, fifthArgument: () -> Unit, extraCallback: Function<*>, modifier: Modifier, changed: Int, target: Int) {
        this.target = target
        this.state = state
        this.firstCallback = firstCallback
        this.secondCallback = secondCallback
        this.thirdCallback = thirdCallback
        this.fourthArgument = fourthArgument
        this.fifthArgument = fifthArgument
        this.extraCallback = extraCallback
        this.modifier = modifier
        this.changed = changed
    }

    /**
     * Fixes target to 5, which is handled by the else branch. navBarContent is stored in the
     * modifier slot, and no Modifier is captured.
     */
    constructor(emojis: ImmutableList<*>, onEmojiSelect: (Any?) -> Unit, onCategorySelect: (Any?) -> Unit, onCloseClick: (Any?) -> Unit, selectedIndexCategory: Emoji, currentEmojis: () -> Unit, frequentlyUsed: ImmutableSet<*>, navBarContent: (Any?, Any?, Any?, Any?) -> Unit, changed: Int) {
        this.target = 5
        this.state = emojis
        this.extraCallback = onEmojiSelect
        this.secondCallback = onCategorySelect
        this.thirdCallback = onCloseClick
        this.fourthArgument = selectedIndexCategory
        this.firstCallback = currentEmojis
        this.fifthArgument = frequentlyUsed
        this.modifier = navBarContent
        this.changed = changed
    }
}
