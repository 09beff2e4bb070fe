/*
 * Draws a chat message search screen in Compose from a hoisted MessageSearchUiState, and reports
 * every user action through callbacks instead of changing state itself. MessageSearchScreen owns
 * focus and keyboard handling and passes the query to a header holding the text field, with the
 * rest of the state going to a body. The body shows one of three things: a spinner, an empty
 * message or a results list, chosen from flags on the state. The results list shows a title row,
 * then existing local conversations, then remote users. Every navigation callback and every scroll
 * or touch in the list hides the keyboard first.
 */
package com.obdavex.chat.feature.message.search.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppBackButton
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import app.chat.im.Conversation
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import app.messagesearch.MessageSearchUser

/**
 * Draws a one-pixel line along the bottom edge, across the full width, behind the content. Both
 * strokeWidth values in this file are raw pixels, not dp, so the line stays one pixel thick on any
 * screen density.
 */
internal fun Modifier.withBottomDivider(): Modifier = then(
    Modifier.drawBehind {
        drawLine(
            color = P11_DIVIDER,
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = 1f,
        )
    },
)

/**
 * Colour constants shared by all composables here. PAGE_BACKGROUND is reused for the search pill,
 * the body background, the title row and the avatar backdrop.
 */
private val P11_PAGE_BACKGROUND = Color(0xFFF6F6F6)
private val P11_INPUT_TEXT = Color(0xFF1F1F1F)
private val P11_SECONDARY_TEXT = Color(0xFF8A8A8A)
private val P11_PRIMARY_TEXT = Color(0xFF333333)
private val P11_PREVIEW_TEXT = Color(0xFF999999)
private val P11_TIME_TEXT = Color(0xFFCCCCCC)
private val P11_DIVIDER = Color(0xFFE9E9E9)
private val P11_UNREAD_BADGE = Color(0xFFFF4141)
private val P11_ACTION_BUTTON = Color(0xFFFF55EA)

@Composable
fun MessageSearchScreen(
    state: MessageSearchUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onQueryChanged: (String) -> Unit,
    onClear: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenLocalChat: (String) -> Unit,
    onOpenRemoteChat: (MessageSearchUser) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition; the header attaches it to the
    // BasicTextField, so focus requests reach that field.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Mirrors the field's focus through the header's onFocusChanged callback; only the ON_RESUME
    // check reads it.
    var inputFocused by remember { mutableStateOf(false) }

    // The keyboard controller can be null, in which case only focus is requested and no keyboard
    // is shown.
    val focusSearchInput: () -> Unit = {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    // Clearing focus also makes the field report false, so inputFocused drops to false without
    // being set here.
    val dismissKeyboard: () -> Unit = {
        focusManager.clearFocus()
        keyboardController?.hide()
    }

    // The key is the remembered requester, so this runs once each time the screen enters
    // composition. It runs after the first composition, when the text field has already attached
    // the requester.
    LaunchedEffect(focusRequester) {
        focusSearchInput()
    }

    // Coming back to the screen puts the cursor back into the search field.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // When the field still holds focus nothing is requested, so resuming does not request
        // focus and show the keyboard a second time.
        if (!inputFocused) {
            focusSearchInput()
        }
    }

    // Zero contentWindowInsets stops the Scaffold from adding system insets itself. The status bar
    // inset comes from this modifier and the navigation bar inset from the Column, so each is
    // applied exactly once.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding(),
        snackbarHost = {
            AppSnackbarHost(hostState = snackbarHostState)
        },
        containerColor = Color.White,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(contentPadding)
                .navigationBarsPadding(),
        ) {
            // The IME Search action only hides the keyboard; there is no separate search trigger,
            // because every edit already goes out through onQueryChanged. Back hides the keyboard
            // before handing control to the caller.
            MessageSearchHeader(
                query = state.query,
                focusRequester = focusRequester,
                onFocusChanged = { inputFocused = it },
                onQueryChanged = onQueryChanged,
                onBack = {
                    dismissKeyboard()
                    onBack()
                },
                onClear = onClear,
                onSearch = dismissKeyboard,
            )
            // weight(1f) gives the body all the height left below the 70dp header. Each open
            // action is wrapped so the keyboard is hidden before navigating.
            MessageSearchBody(
                state = state,
                onDismissKeyboard = dismissKeyboard,
                onOpenProfile = { userId ->
                    dismissKeyboard()
                    onOpenProfile(userId)
                },
                onOpenLocalChat = { userId ->
                    dismissKeyboard()
                    onOpenLocalChat(userId)
                },
                onOpenRemoteChat = { user ->
                    dismissKeyboard()
                    onOpenRemoteChat(user)
                },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun MessageSearchHeader(
    query: String,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    onQueryChanged: (String) -> Unit,
    onBack: () -> Unit,
    onClear: () -> Unit,
    onSearch: () -> Unit,
) {
    // A fixed 70dp height minus 12dp vertical padding on each side leaves 46dp, which matches the
    // heights of both the back button and the search pill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppBackButton(
            onClick = onBack,
            modifier = Modifier
                .width(48.dp)
                .height(46.dp),
        )
        // The pill takes the width left after the 48dp back button and the 9dp spacing.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(46.dp)
                .background(P11_PAGE_BACKGROUND, RoundedCornerShape(20.dp))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A controlled field: it always shows state.query, so typed text appears only after
            // the caller feeds the new value back through onQueryChanged into the state.
            BasicTextField(
                value = query,
                onValueChange = onQueryChanged,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester)
                    .onFocusChanged { onFocusChanged(it.isFocused) },
                textStyle = TextStyle(
                    color = P11_INPUT_TEXT,
                    fontSize = 16.sp,
                    lineHeight = 23.sp,
                ),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search,
                ),
                keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                cursorBrush = SolidColor(P11_INPUT_TEXT),
            )
            // Trimming means a query of only spaces, such as "   ", shows no clear icon. Tapping
            // the icon calls onClear and leaves focus as it is.
            if (query.trim().isNotEmpty()) {
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(R.drawable.ic_search_clear),
                    contentDescription = stringResource(R.string.message_search_clear),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(
                            role = Role.Button,
                            onClick = onClear,
                        ),
                )
            }
        }
    }
}

@Composable
private fun MessageSearchBody(
    state: MessageSearchUiState,
    onDismissKeyboard: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenLocalChat: (String) -> Unit,
    onOpenRemoteChat: (MessageSearchUser) -> Unit,
    modifier: Modifier = Modifier,
) {
    // imePadding shrinks the body above the on-screen keyboard, so the results and the empty text
    // are not hidden behind it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(P11_PAGE_BACKGROUND)
            .imePadding(),
    ) {
        // The first matching branch wins, so loading is shown over empty. When none of the three
        // conditions holds, only the grey background is drawn.
        when {
            state.shouldShowLoadingState -> SearchLoading()
            state.shouldShowEmptyState -> SearchEmpty()
            state.hasQuery && state.hasResults -> {
                MessageSearchResults(
                    localConversations = state.filteredConversations,
                    remoteUsers = state.remoteUsers,
                    onDismissKeyboard = onDismissKeyboard,
                    onOpenProfile = onOpenProfile,
                    onOpenLocalChat = onOpenLocalChat,
                    onOpenRemoteChat = onOpenRemoteChat,
                )
            }
        }
    }
}

@Composable
private fun MessageSearchResults(
    localConversations: List<Conversation>,
    remoteUsers: List<MessageSearchUser>,
    onDismissKeyboard: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenLocalChat: (String) -> Unit,
    onOpenRemoteChat: (MessageSearchUser) -> Unit,
) {
    // One list state is shared by the scroll watcher and the LazyColumn, so the watcher sees this
    // list's scrolling.
    val listState = rememberLazyListState()
    DismissKeyboardOnScroll(
        listState = listState,
        onDismiss = onDismissKeyboard,
    )

    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(onDismissKeyboard) {
                awaitPointerEventScope {
                    while (true) {
                        // The Initial pass sees each down before the rows do, and
                        // requireUnconsumed = false counts downs even if something else consumed
                        // them. The down is not consumed here, so row clicks still fire. Every
                        // touch in the list hides the keyboard.
                        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                        onDismissKeyboard()
                    }
                }
            },
    ) {
        // A fixed key keeps the title row stable. It appears whenever the results branch is shown,
        // even if one of the lists is empty.
        item(key = "search_results_title") {
            Text(
                text = stringResource(R.string.message_search_results_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(P11_PAGE_BACKGROUND)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = P11_SECONDARY_TEXT,
                fontSize = 13.sp,
            )
        }
        // The "local:" and "remote:" prefixes keep a user who is in both lists from producing the
        // same key twice; LazyColumn needs every key to be unique.
        items(
            items = localConversations,
            key = { conversation -> "local:" + conversation.userId },
        ) { conversation ->
            ExistingChatSearchRow(
                userId = conversation.userId,
                displayName = conversation.title,
                avatarUrl = conversation.avatarUrl,
                preview = conversation.previewText,
                timeText = conversation.timeText,
                unreadCount = conversation.unreadCount,
                onAvatarClick = { onOpenProfile(conversation.userId) },
                onClick = { onOpenLocalChat(conversation.userId) },
            )
        }
        // Remote rows always come after local ones. Sending a message passes the whole user
        // object, not just the id.
        items(
            items = remoteUsers,
            key = { user -> "remote:" + user.userId },
        ) { user ->
            RemoteChatActionRow(
                user = user,
                onAvatarClick = { onOpenProfile(user.userId) },
                onSendMessage = { onOpenRemoteChat(user) },
            )
        }
    }
}

@Composable
private fun DismissKeyboardOnScroll(
    listState: LazyListState,
    onDismiss: () -> Unit,
) {
    // distinctUntilChanged together with filter calls onDismiss once at the start of each scroll,
    // not on every frame and not when scrolling stops. For example, the values false, true, true,
    // false, true give two calls.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                onDismiss()
            }
    }
}

@Composable
private fun ExistingChatSearchRow(
    userId: String,
    displayName: String,
    avatarUrl: String,
    preview: String,
    messageStatus: Int = 0,
    timeText: String,
    unreadCount: Int,
    onAvatarClick: () -> Unit,
    onClick: () -> Unit,
) {
    // A 78dp row with 12dp top padding leaves 66dp, matching the inner row's height, so that row's
    // divider lands on the row's bottom edge. The divider starts after the 16dp padding, the 54dp
    // avatar and the 12dp spacer, which insets it 82dp from the left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
    ) {
        // A blank title falls back to the userId, both for the avatar's content description and
        // for the name text below.
        SearchAvatar(
            avatarUrl = avatarUrl,
            displayName = if (displayName.isBlank()) userId else displayName,
            onClick = onAvatarClick,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Row(
            modifier = Modifier
                .weight(1f)
                .height(66.dp)
                .withBottomDivider(),
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 5.dp),
            ) {
                // The name is capped at 150dp and cut with an ellipsis, leaving room for the 64dp
                // metadata column.
                Text(
                    text = if (displayName.isBlank()) userId else displayName,
                    modifier = Modifier.widthIn(max = 150.dp),
                    color = P11_PRIMARY_TEXT,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .widthIn(max = 170.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Status icon is only shown for the three known states.
                    if (messageStatus in 1..3) {
                        // Status 2 shows delivered and 3 shows read; the guard above leaves only 1
                        // for the else branch, which shows sent.
                        Image(
                            painter = painterResource(
                                when (messageStatus) {
                                    2 -> R.drawable.ic_message_status_delivered
                                    3 -> R.drawable.ic_message_status_read
                                    else -> R.drawable.ic_message_status_sent
                                },
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            contentScale = ContentScale.Fit,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    Text(
                        text = preview,
                        color = P11_PREVIEW_TEXT,
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The 5dp top offset matches the name column, so the time lines up with the name.
            Box(
                modifier = Modifier.padding(top = 5.dp),
            ) {
                SearchRowMetadata(
                    timeText = timeText,
                    unreadCount = unreadCount,
                )
            }
        }
    }
}

@Composable
private fun RemoteChatActionRow(
    user: MessageSearchUser,
    onAvatarClick: () -> Unit,
    onSendMessage: () -> Unit,
) {
    // drawBehind comes before padding, so it sees the full row size. Its line runs from x = 0 to
    // the width minus 82dp: in a 400dp row it ends at 318dp. It therefore passes under the avatar
    // and stops short on the right, unlike the divider on local rows. Tapping anywhere on the row
    // sends a message, the same as the button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(79.dp)
            .background(Color.White)
            .drawBehind {
                drawLine(
                    color = P11_DIVIDER,
                    start = Offset(0f, size.height),
                    end = Offset(size.width - 82.dp.toPx(), size.height),
                    strokeWidth = 1f,
                )
            }
            .clickable(onClick = onSendMessage)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
    ) {
        SearchAvatar(
            avatarUrl = user.avatarUrl,
            displayName = if (user.displayName.isBlank()) user.userId else user.displayName,
            onClick = onAvatarClick,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // A height of 54dp matches the avatar, so centring lines the name and the button up with
        // the avatar's middle.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(54.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.weight(1f),
            ) {
                // Uses the same blank-name fallback to userId as the avatar; the cap is 212dp so
                // the name fits beside the 78dp button.
                Text(
                    text = if (user.displayName.isBlank()) user.userId else user.displayName,
                    modifier = Modifier.widthIn(max = 212.dp),
                    color = P11_PRIMARY_TEXT,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            AppButton(
                onClick = onSendMessage,
                modifier = Modifier
                    .width(78.dp)
                    .height(31.dp),
                brush = SolidColor(P11_ACTION_BUTTON),
                shape = RoundedCornerShape(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.message_search_send_message),
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

@Composable
private fun SearchAvatar(
    avatarUrl: String,
    displayName: String,
    onClick: () -> Unit,
) {
    // One painter serves as placeholder, error and fallback, so loading, failed and missing
    // avatars look the same.
    val placeholder = painterResource(R.drawable.ic_avatar_placeholder)
    // clip comes before background and clickable, so both the grey fill and the touch ripple are
    // circular.
    Box(
        modifier = Modifier
            .size(54.dp)
            .clip(CircleShape)
            .background(P11_PAGE_BACKGROUND)
            .clickable(
                onClick = onClick,
            ),
    ) {
        // A blank URL becomes a null model, which makes Coil show the fallback painter instead of
        // trying to load an empty address.
        AsyncImage(
            model = avatarUrl.ifBlank { null },
            contentDescription = displayName,
            modifier = Modifier.fillMaxSize(),
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun SearchRowMetadata(
    timeText: String,
    unreadCount: Int,
) {
    // In the fixed 64x42dp column, SpaceBetween puts the time at the top and the badge at the
    // bottom; with no badge, the time sits alone at the top.
    Column(
        modifier = Modifier
            .width(64.dp)
            .height(42.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = timeText,
            color = P11_TIME_TEXT,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            maxLines = 1,
        )
        // Only positive counts show a badge; zero or a negative count hides it. The number is not
        // capped, so 120 shows as "120" and the 6dp horizontal padding lets the pill widen. A 9dp
        // radius on an 18dp height gives rounded ends.
        if (unreadCount > 0) {
            Box(
                modifier = Modifier
                    .height(18.dp)
                    .background(P11_UNREAD_BADGE, RoundedCornerShape(9.dp))
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = unreadCount.toString(),
                    color = Color.White,
                    fontSize = 11.sp,
                    lineHeight = 18.sp,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun SearchEmpty() {
    // The text sits 100dp below the top of the body, the same spot as the loading spinner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 100.dp),
        contentAlignment = androidx.compose.ui.Alignment.TopCenter,
    ) {
        Text(
            text = stringResource(R.string.message_search_empty),
            color = P11_SECONDARY_TEXT,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp,
        )
    }
}

@Composable
private fun SearchLoading() {
    // The same position as the empty text, so switching between loading and empty does not move
    // the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 100.dp),
        contentAlignment = androidx.compose.ui.Alignment.TopCenter,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = P11_SECONDARY_TEXT,
            strokeWidth = 2.dp,
        )
    }
}
