/*
 * Publishes one static composition local whose default value comes from a factory built when the
 * class initializes.
 */
package io.element.android.libraries.htmlrenderer.api;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import io.element.android.libraries.designsystem.preview.SheetStateKt$$ExternalSyntheticLambda0;

public abstract class MentionDisplayNamesKt {
    public static final StaticProvidableCompositionLocal LocalMentionDisplayNames;

    static {
        SheetStateKt$$ExternalSyntheticLambda0 defaultFactory = new SheetStateKt$$ExternalSyntheticLambda0(29);
        // Changing a static local's provided value recomposes all content under its provider, not
        // only readers.
        LocalMentionDisplayNames = new StaticProvidableCompositionLocal(0, defaultFactory);
    }
}
