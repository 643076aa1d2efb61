/*
 * Renders the room message search screen from a PsstRoomSearchState and sends user actions back
 * through its eventSink. The search field edits state.queryState, while the list, the hints and
 * the highlights follow state.searchedQuery, so what is shown belongs to the last search run, not
 * to the text being typed. Results arrive in pages: a trailing progress row sends LoadMore once it
 * is composed and the list already holds items. Each row styles the matches of the query's words
 * in its text through snippet.
 */
package io.element.android.features.roomdetails.impl.psst.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import eu.macet.psst.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.libraries.designsystem.modifiers.niceClickable
import io.element.android.libraries.designsystem.theme.components.CircularProgressIndicator
import io.element.android.libraries.designsystem.theme.components.FilledTextField
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Scaffold
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TopAppBar

/**
 * The room message search screen: a top bar with back and the search field, then the hits of the
 * searched query, or a hint.
 */
@Composable
fun PsstRoomSearchView(
    state: PsstRoomSearchState,
    onBackClick: () -> Unit,
    onResultClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(ImageVector.vectorResource(R.drawable.ic_psst_back), contentDescription = stringResource(R.string.action_back))
                    }
                },
                title = { SearchField(state) },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The indexing hint sits above whichever branch below is shown rather than replacing
            // it.
            if (state.isIndexing) {
                Hint(stringResource(R.string.psst_room_search_indexing))
            }
            when {
                // Branch order matters: with no searched query this hint shows even when items is
                // not empty.
                state.searchedQuery.isEmpty() -> Hint(stringResource(R.string.psst_room_search_no_query))
                // An empty list counts as no results only once the end is reached. While the first
                // page loads, items is empty and endReached is false, so the else branch shows
                // only the progress row.
                state.items.isEmpty() && state.endReached -> Hint(stringResource(R.string.psst_room_search_no_results))
                else -> LazyColumn {
                    // LazyColumn keys must be unique, so each eventId may appear only once in
                    // items; keying by event keeps a row's state attached to its event as pages
                    // are appended.
                    items(state.items, key = { it.eventId }) { item ->
                        ResultRow(item, state.searchedQuery, onClick = { onResultClick(item.eventId) })
                    }
                    if (!state.endReached) {
                        // Loading more: shown at the end of the list until the last page came back. Reached
                        // at the end of a list that has a page, it asks for the next one; while the first
                        // page loads, the presenter loads it.
                        item {
                            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator()
                            }
                            if (state.items.isNotEmpty()) {
                                // The effect is keyed on the item count. It fires when the row is
                                // composed and again each time a page grows the list while the row
                                // stays composed: at 20 items it sends LoadMore, and at 40 it
                                // sends it again. A page that adds no items leaves the key
                                // unchanged and sends nothing more.
                                LaunchedEffect(state.items.size) { state.eventSink(PsstRoomSearchEvent.LoadMore) }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun Hint(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        color = ElementTheme.colors.textSecondary,
        style = TypographyTokens.fontBodyMdRegular,
    )
}

@Composable
private fun ResultRow(item: PsstRoomSearchItem, query: String, onClick: () -> Unit) {
    // Built from the current theme colours, so the highlighted matches follow the light or dark
    // accent.
    val highlight = SpanStyle(color = ElementTheme.colors.textActionAccent, fontWeight = FontWeight.Bold)
    Column(
        modifier = Modifier.fillMaxWidth().niceClickable(onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            // Weight 1 lets the date keep its full width while a long sender name is cut with an
            // ellipsis; a null sender name shows the common_you string.
            Text(
                text = item.senderName ?: stringResource(R.string.common_you),
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyTokens.fontBodyMdMedium,
            )
            Text(
                text = item.date,
                color = ElementTheme.colors.textSecondary,
                maxLines = 1,
                style = TypographyTokens.fontBodySmRegular,
            )
        }
        // The annotated snippet is rebuilt only when the message text or the searched query
        // changes.
        val snippet = remember(item.text, query) { snippet(item.text, query, highlight) }
        Text(
            text = snippet,
            color = ElementTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = TypographyTokens.fontBodyMdRegular,
        )
    }
}

@Composable
private fun SearchField(state: PsstRoomSearchState) {
    val focusRequester = remember { FocusRequester() }
    val hint = stringResource(R.string.psst_room_search_hint)
    FilledTextField(
        state = state.queryState,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .semantics { contentDescription = hint },
        placeholder = { Text(hint) },
        trailingIcon = if (state.queryState.text.isNotEmpty()) {
            {
                // Shown only while the field holds text; the tap sends Clear rather than editing
                // the field here.
                IconButton(
                    onClick = { state.eventSink(PsstRoomSearchEvent.Clear) },
                    modifier = Modifier.clip(CircleShape).size(20.dp),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = ElementTheme.colors.iconSecondary,
                        contentColor = ElementTheme.colors.iconOnSolidPrimary,
                    ),
                ) {
                    Icon(ImageVector.vectorResource(R.drawable.ic_psst_close), contentDescription = stringResource(R.string.action_clear))
                }
            }
        } else {
            // Null removes the trailing slot, so an empty field has no clear button.
            null
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        lineLimits = TextFieldLineLimits.SingleLine,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
        ),
    )
    // Keyed on Unit, this runs once each time the field enters composition, so the field takes
    // focus as the screen opens.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/** The text with every occurrence of the query's words, in any case, in the given style. */
private fun snippet(text: String, query: String, style: SpanStyle): AnnotatedString = buildAnnotatedString {
    // The full text is appended unchanged and the styles are layered over it. The query is split
    // into runs of letters and digits; each run is escaped and matched in any case, and each match
    // is styled over its range, which ends exclusive, hence last + 1. For the query "foo-bar" and
    // the text "Foo bar", the words are foo and bar, and the styled ranges are 0 until 3 and 4
    // until 7. A query with no letters or digits styles nothing.
    append(text)
    Regex("[\\p{L}\\p{N}]+").findAll(query).forEach { word ->
        Regex(Regex.escape(word.value), RegexOption.IGNORE_CASE).findAll(text).forEach { addStyle(style, it.range.first, it.range.last + 1) }
    }
}
