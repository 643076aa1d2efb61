/*
 * Packs the arguments of one of many composable calls into a single two-argument function object,
 * and replays that call when invoked with a composer and an int. classId picks the call, first,
 * second and third hold its object arguments, and value holds its int. Each constructor sets
 * classId and fills the slots in the layout its branch expects. Every branch casts its slots to
 * the types it needs, takes the composer from the first invoke argument, discards the int passed
 * in and returns Unit.INSTANCE. Most branches pass value | 1 through Updater.updateChangedFlags as
 * the changed flags; branches 0 and 12 use a constant 1 instead.
 */
package org.maplibre.compose.overlay;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.core.os.BundleKt;
import androidx.media3.common.MediaMetadata;
import androidx.sqlite.SQLite__SQLiteKt;

import io.element.android.features.reportroom.impl.ReportRoomState;
import io.element.android.features.reportroom.impl.ReportRoomViewKt;
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsState;
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNavigator;
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsState;
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsViewKt;
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode;
import io.element.android.features.roomdetails.impl.members.RoomMemberListState;
import io.element.android.features.roomdetails.impl.members.RoomMemberListViewKt;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsState;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsViewKt;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditState;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditViewKt;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupState;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressState;
import io.element.android.features.securityandprivacy.impl.editroomaddress.RoomAliasKt;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyState;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyViewKt;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer;
import io.element.android.features.viewfolder.impl.file.ColorationMode;
import io.element.android.features.viewfolder.impl.file.FileContentKt;
import io.element.android.features.viewfolder.impl.file.ViewFileState;
import io.element.android.features.viewfolder.impl.file.ViewFileViewKt;
import io.element.android.libraries.architecture.AsyncData;
import io.element.android.libraries.designsystem.components.BadgeKt;
import io.element.android.libraries.htmlrenderer.api.BlockNode;
import io.element.android.libraries.htmlrenderer.api.ListNode;
import io.element.android.libraries.htmlrenderer.api.QuoteNode;
import io.element.android.libraries.htmlrenderer.api.ui.RenderContext;
import io.element.android.libraries.mediaviewer.api.MediaInfo;
import io.element.android.libraries.mediaviewer.api.local.LocalMedia;
import io.element.android.libraries.mediaviewer.impl.local.audio.MediaAudioViewKt;
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfViewerKt;
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfViewerState;
import io.element.android.libraries.textcomposer.TextComposerKt;
import io.element.android.libraries.textcomposer.model.MessageComposerMode$Special;
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsState;
import io.element.android.libraries.troubleshoot.impl.TroubleshootTestSuiteKt;
import io.element.android.libraries.troubleshoot.impl.TroubleshootTestSuiteState;
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryState;
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryViewKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.CharsKt;

import kotlinx.collections.immutable.ImmutableList;

/**
 * Instances are immutable after construction. A mismatch between classId and the slot types only
 * shows up as a ClassCastException when invoke runs.
 */
public final class MaplibreLogoKt$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 25 are matched explicitly, and any other number,
     * for example 26 or -1, falls to the default branch that draws the push history view.
     */
    public final int classId;
    /**
     * In most branches these are the changed flags given to the target after OR with 1. In branch
     * 0 it is the defaults mask passed as MaplibreLogo's last argument, and in branch 12 it is
     * LineRow's leading int argument.
     */
    public final int value;
    /**
     * Usually holds the state, node or text that the target takes first. In branch 23 it holds the
     * Function1, and in branch 11 the viewer whose Render method is called.
     */
    public final Object second;
    /**
     * Usually the Modifier. In branches 7 and 25 it is a ColumnScopeInstance, in 10 the presenter
     * the call runs on, in 12 the ColorationMode, in 14 the sheet content, and in 23 an uncast
     * Object passed on as is.
     */
    public final Object first;
    /**
     * Usually a callback. Elsewhere it is the navigator, list node, immutable list, render
     * context, metadata or viewer that the target takes as its second argument.
     */
    public final Object third;

    /**
     * The composer arrives as the first argument and the changed int as the second. Unboxing the
     * second throws if it is not an Integer, but its value is discarded in every branch.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        return switch (classId) {
            // Draws the logo. value is the defaults mask here rather than part of the flags, so
            // the changed flags are always built from the constant 1.
            case 0 ->
                    {
                        Modifier modifier = (Modifier) first;
                        String text = (String) second;
                        Function0 function = (Function0) third;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        // Example: with defaults 2, this calls MaplibreLogo(modifier, text,
                        // function, composer, updateChangedFlags(1), 2).
                        AttributionKt.MaplibreLogo(modifier, text, function, composer, Updater.updateChangedFlags(1), value);
                        yield Unit.INSTANCE;
                    }
            case 1 ->
                    {
                        ReportRoomState state = (ReportRoomState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        // Example of the shared flag rule: value 6 gives updateChangedFlags(7),
                        // while an already odd value such as 5 stays 5 after the OR.
                        ReportRoomViewKt.ReportRoomView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Same slot layout as branch 1, but the callback in third takes one argument. The
            // target is reached through SQLite__SQLiteKt, so a search by view name must look
            // there.
            case 2 ->
                    {
                        ChangeRoomPermissionsState state = (ChangeRoomPermissionsState) second;
                        Function1 function = (Function1) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        SQLite__SQLiteKt.ChangeRoomPermissionsView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // third holds a navigator object rather than a lambda, and RolesAndPermissionsView
            // receives it in the callback position.
            case 3 ->
                    {
                        RolesAndPermissionsState state = (RolesAndPermissionsState) second;
                        RolesAndPermissionsNavigator navigator = (RolesAndPermissionsNavigator) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        RolesAndPermissionsViewKt.RolesAndPermissionsView(state, navigator, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Like branch 3, but third holds the member list node that RoomMemberListView takes.
            case 4 ->
                    {
                        RoomMemberListState state = (RoomMemberListState) second;
                        RoomMemberListNode node = (RoomMemberListNode) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        RoomMemberListViewKt.RoomMemberListView(state, node, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // The target is the user-defined variant of the notification settings view. It gets
            // the state, a zero-argument callback and the Modifier.
            case 5 ->
                    {
                        RoomNotificationSettingsState state = (RoomNotificationSettingsState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        RoomNotificationSettingsViewKt.UserDefinedRoomNotificationSettingsView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Standard layout: state in second, zero-argument callback in third, Modifier in
            // first.
            case 6 ->
                    {
                        RoomDetailsEditState state = (RoomDetailsEditState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        RoomDetailsEditViewKt.RoomDetailsEditView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // No Modifier here. first must hold a ColumnScopeInstance, which is passed as the
            // first argument of Buttons, and any other object in that slot throws on the cast.
            case 7 ->
                    {
                        SecureBackupSetupState state = (SecureBackupSetupState) second;
                        Function0 function = (Function0) third;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        BundleKt.Buttons((ColumnScopeInstance) first, state, function, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Standard layout; the view is called through RoomAliasKt.
            case 8 ->
                    {
                        EditRoomAddressState state = (EditRoomAddressState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        RoomAliasKt.EditRoomAddressView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // The callback takes one argument, as in branch 2.
            case 9 ->
                    {
                        SecurityAndPrivacyState state = (SecurityAndPrivacyState) second;
                        Function1 function = (Function1) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        SecurityAndPrivacyViewKt.SecurityAndPrivacyView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Calls a method on the presenter held in first instead of a static function. It
            // passes the text and a one-argument callback, and no Modifier.
            case 10 ->
                    {
                        SignedOutPresenter presenter = (SignedOutPresenter) first;
                        String text = (String) second;
                        Function1 function = (Function1) third;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        presenter.RoomAddressStateEffect(text, function, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Render is called on the viewer in second, with the immutable list from third and the
            // Modifier from first.
            case 11 ->
                    {
                        DefaultTextFileViewer viewer = (DefaultTextFileViewer) second;
                        ImmutableList list = (ImmutableList) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        viewer.Render(list, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // value is LineRow's first argument here, not the flags, so the flags are the constant
            // updateChangedFlags(1). Example: value 42 gives LineRow(42, text, colorationMode,
            // function, composer, updateChangedFlags(1)).
            case 12 ->
                    {
                        String text = (String) second;
                        ColorationMode colorationMode = (ColorationMode) first;
                        Function0 function = (Function0) third;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        FileContentKt.LineRow(value, text, colorationMode, function, composer, Updater.updateChangedFlags(1));
                        yield Unit.INSTANCE;
                    }
            // Standard layout with the view-file state.
            case 13 ->
                    {
                        ViewFileState state = (ViewFileState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        ViewFileViewKt.ViewFileView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // first holds the sheet content lambda. It goes to SimpleModalBottomSheet after the
            // text and the dismiss-style callback.
            case 14 ->
                    {
                        String text = (String) second;
                        Function0 function = (Function0) third;
                        ComposableLambdaImpl content = (ComposableLambdaImpl) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        BadgeKt.SimpleModalBottomSheet(text, function, content, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Branches 15 to 17 share one layout: node in second, RenderContext in third, Modifier
            // in first. Only the node type and the target view differ.
            case 15 ->
                    {
                        ListNode node = (ListNode) second;
                        RenderContext renderContext = (RenderContext) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        EnumEntriesKt.ListView(node, renderContext, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            case 16 ->
                    {
                        QuoteNode node = (QuoteNode) second;
                        RenderContext renderContext = (RenderContext) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        EnumEntriesKt.QuoteView(node, renderContext, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            case 17 ->
                    {
                        BlockNode node = (BlockNode) second;
                        RenderContext renderContext = (RenderContext) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        EnumEntriesKt.BlockNodeView(node, renderContext, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // MediaMetadata sits in third in place of a callback.
            case 18 ->
                    {
                        MediaInfo mediaInfo = (MediaInfo) second;
                        MediaMetadata mediaMetadata = (MediaMetadata) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        MediaAudioViewKt.AudioInfoView(mediaInfo, mediaMetadata, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Standard layout for the PDF viewer state.
            case 19 ->
                    {
                        PdfViewerState state = (PdfViewerState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        PdfViewerKt.PdfViewer(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Branches 20 and 21 both carry a DefaultTextFileViewer in third. Branch 20 passes a
            // LocalMedia and branch 21 an AsyncData, each to a different view in CharsKt.
            case 20 ->
                    {
                        LocalMedia localMedia = (LocalMedia) second;
                        DefaultTextFileViewer viewer = (DefaultTextFileViewer) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        CharsKt.TextFileView(localMedia, viewer, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            case 21 ->
                    {
                        AsyncData asyncData = (AsyncData) second;
                        DefaultTextFileViewer viewer = (DefaultTextFileViewer) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        CharsKt.TextFileContentView(asyncData, viewer, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // The mode must be the Special variant, since the cast accepts only that type.
            case 22 ->
                    {
                        MessageComposerMode$Special mode = (MessageComposerMode$Special) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        TextComposerKt.ComposerModeView(mode, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // The Function1 sits in second and the Function0 in third. first is passed on uncast,
            // so any object is accepted there.
            case 23 ->
                    {
                        Function0 function = (Function0) third;
                        Function1 function1 = (Function1) second;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        TextComposerKt.SoftKeyboardEffect(first, function, function1, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Standard layout with the notification troubleshooting state.
            case 24 ->
                    {
                        TroubleshootNotificationsState state = (TroubleshootNotificationsState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        TroubleshootTestSuiteKt.TroubleshootNotificationsView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Like branch 7, first must be a ColumnScopeInstance. third is a one-argument
            // callback.
            case 25 ->
                    {
                        TroubleshootTestSuiteState state = (TroubleshootTestSuiteState) second;
                        Function1 function = (Function1) third;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        TroubleshootTestSuiteKt.TestSuiteView((ColumnScopeInstance) first, state, function, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
            // Reached by classId 26 and by any value outside 0 to 25, including negatives. An
            // unexpected id therefore draws the push history view, or fails on a cast, rather than
            // being rejected.
            default ->
                    {
                        PushHistoryState state = (PushHistoryState) second;
                        Function0 function = (Function0) third;
                        Modifier modifier = (Modifier) first;
                        GapComposer composer = (GapComposer) composerArg;
                        ((Integer) changedArg).intValue();
                        PushHistoryViewKt.PushHistoryView(state, function, modifier, composer, Updater.updateChangedFlags(value | 1));
                        yield Unit.INSTANCE;
                    }
        };
    }

    /**
     * Sets classId 12 for LineRow and stores value unchanged as its first argument. The changed
     * parameter is not kept, which is why branch 12 uses a constant flag.
     */
    public MaplibreLogoKt$$ExternalSyntheticLambda0(int value, String text, ColorationMode colorationMode, Function0 function, int changed) {
        this.classId = 12;
        this.value = value;
        this.second = text;
        this.first = colorationMode;
        this.third = function;
    }

    /**
     * Sets classId 0 for the logo and stores defaults as value. The changed parameter is not kept.
     */
    public MaplibreLogoKt$$ExternalSyntheticLambda0(Modifier modifier, String text, Function0 function, int changed, int defaults) {
        this.classId = 0;
        this.first = modifier;
        this.second = text;
        this.third = function;
        this.value = defaults;
    }

    /**
     * General form for branches whose Modifier sits in first. The caller supplies classId, which
     * must match that branch's slot types; for example, classId 1 needs a ReportRoomState and a
     * Function0.
     */
    public MaplibreLogoKt$$ExternalSyntheticLambda0(Object secondValue, Object thirdValue, Modifier modifier, int changed, int classId) {
        this.classId = classId;
        this.second = secondValue;
        this.third = thirdValue;
        this.first = modifier;
        this.value = changed;
    }

    /**
     * General form for branches where third is a function. first is stored as given, which lets
     * branches 7, 10 and 25 put a ColumnScopeInstance or a presenter there.
     */
    public MaplibreLogoKt$$ExternalSyntheticLambda0(Object firstValue, Object secondValue, Function function, int changed, int classId) {
        this.classId = classId;
        this.first = firstValue;
        this.second = secondValue;
        this.third = function;
        this.value = changed;
    }

    /**
     * Sets classId 23. The Function1 goes to second and the Function0 to third, the reverse of the
     * parameter order, to match what branch 23 reads.
     */
    public MaplibreLogoKt$$ExternalSyntheticLambda0(Object firstValue, Function0 function, Function1 function1, int changed) {
        this.classId = 23;
        this.first = firstValue;
        this.third = function;
        this.second = function1;
        this.value = changed;
    }

    /**
     * Sets classId 14 and keeps changed as value, so branch 14 builds its flags from it.
     */
    public MaplibreLogoKt$$ExternalSyntheticLambda0(String text, Function0 function, ComposableLambdaImpl content, int changed) {
        this.classId = 14;
        this.second = text;
        this.third = function;
        this.first = content;
        this.value = changed;
    }
}
