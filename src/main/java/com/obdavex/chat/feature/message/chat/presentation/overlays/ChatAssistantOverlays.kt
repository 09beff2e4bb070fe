/*
 * Draws two modal bottom sheets for the chat screen. Both read everything they show from a
 * ChatUiState and hold no state of their own apart from the sheet state. The love assistant sheet
 * picks loading, error or result content. Results can show info tags, a stage row, an optional
 * call card and a tappable list of reply candidates, whose headings come from
 * loveAssistantCandidateLabel. The trivia sheet has a fixed header with close and refresh, then a
 * spinner, the question with its answer options, or a fallback button. Every user action leaves
 * through a callback, so the caller must update ChatUiState for the sheet to change.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.ChatLoveAssistantCandidate
import com.obdavex.chat.R
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.chat.presentation.ChatUiState

/**
 * Shows the love assistant result for the current chat. The branches are checked in a fixed order:
 * loading first, then error, then suggestions. A load in progress therefore hides both an old
 * error and old suggestions. When nothing is loading, there is no error and suggestions is null,
 * only the title row is drawn.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ChatLoveAssistantSheet(
    state: ChatUiState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onSelect: (ChatLoveAssistantCandidate) -> Unit,
    onStartCall: (CallType) -> Unit
) {
    // Skipping the partially expanded state makes the sheet open straight to full height instead
    // of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // The 230dp minimum keeps the sheet from shrinking to a sliver in the loading and empty
        // states. The 540dp maximum gives the candidate LazyColumn below a bounded height, so long
        // lists scroll inside the sheet.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 230.dp, max = 540.dp)
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.ic_love_assistant),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(10.dp))
                Text(stringResource(R.string.love_assistant_title), color = Color(0xFF6700FF), fontSize = 16.sp)
            }
            when {
                // Loading takes priority, so tapping retry switches to the spinner as soon as the
                // state sets the loading flag.
                state.isLoveAssistantLoading -> {
                    Box(Modifier.fillMaxWidth().height(190.dp), contentAlignment = Alignment.Center) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = Color(0xFF6700FF),
                                strokeWidth = 2.dp
                            )
                            Spacer(Modifier.width(9.dp))
                            Text(stringResource(R.string.love_assistant_loading), color = Color(0xFF999999), fontSize = 13.sp)
                        }
                    }
                }
                // Only the fact that an error exists is used here; the error value itself is never
                // shown. The retry button reuses the trivia refresh string as its label.
                state.loveAssistantError != null -> {
                    Box(Modifier.fillMaxWidth().height(190.dp), contentAlignment = Alignment.Center) {
                        OutlinedButton(onClick = onRetry) { Text(stringResource(R.string.trivia_refresh)) }
                    }
                }
                else -> {
                    val suggestions = state.loveAssistantSuggestions
                    if (suggestions != null) {
                        val callSuggestion = suggestions.callSuggestion

                        // FlowRow wraps the tag chips onto as many centred lines as needed, with
                        // 6dp between lines. When every tag value is blank, the row is empty but
                        // still adds its 14dp top padding.
                        FlowRow(
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // Only tags with a non-blank value are shown
                            listOf(
                                R.string.love_assistant_tag_anchor_message to suggestions.anchorMessageId,
                                R.string.love_assistant_tag_anchor_group to suggestions.anchorGroupHash,
                                R.string.love_assistant_tag_run to suggestions.runId
                            ).filter { !it.second.isNullOrBlank() }.forEach {
                                // Each chip joins the localized prefix and the raw value, for
                                // example the run prefix followed by the run id. orEmpty only
                                // satisfies the nullable type, because the filter above has
                                // already dropped null and blank values.
                                Text(
                                    text = stringResource(it.first) + it.second.orEmpty(),
                                    modifier = Modifier
                                        .padding(horizontal = 3.dp)
                                        .clip(CircleShape)
                                        .border(1.dp, Color(0xFFEFE8F2), CircleShape)
                                        .background(Color(0xFFFAF7FB))
                                        .padding(horizontal = 10.dp, vertical = 6.dp),
                                    color = Color(0xFF666166),
                                    fontSize = 12.sp
                                )
                            }
                        }

                        // A blank stage becomes null, so a whitespace-only stage leaves out the
                        // whole highlighted row instead of showing a label with nothing after it.
                        val stage = suggestions.stage.takeIf { !it.isBlank() }
                        if (stage != null) {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color(0xFFFAF7FB))
                                    .padding(12.dp)
                            ) {
                                Text(
                                    stringResource(R.string.love_assistant_stage_label),
                                    color = Color(0xFF6700FF),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Medium
                                )
                                Text(stage, color = Color(0xFF555555), fontSize = 13.sp)
                            }
                        }

                        // The whole call card is one click target, and it passes only the
                        // suggested call type to onStartCall.
                        if (callSuggestion != null) {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 10.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color(0xFFF4EEFF))
                                    .clickable { onStartCall(callSuggestion.type) }
                                    .padding(12.dp)
                            ) {
                                // A non-blank server title is used as is. Otherwise the type picks
                                // the default: Video gives the video call string, and every other
                                // CallType falls to the voice call string.
                                val title = callSuggestion.title.ifBlank {
                                    if (callSuggestion.type == CallType.Video) {
                                        stringResource(R.string.love_assistant_video_call)
                                    } else {
                                        stringResource(R.string.love_assistant_voice_call)
                                    }
                                }
                                Text(title, color = Color(0xFF6700FF), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                                // First non-blank of the call's own texts, then the overall summary
                                val detail = listOf(callSuggestion.description, callSuggestion.timing, suggestions.strategy)
                                    .firstOrNull { !it.isBlank() }
                                // Example: description blank, timing "tonight" and strategy
                                // non-blank gives "tonight". If all three are blank, detail is
                                // null and the card shows only its title.
                                if (detail != null) {
                                    Text(
                                        detail,
                                        modifier = Modifier.padding(top = 4.dp),
                                        color = Color(0xFF666166),
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }

                        // A suggestions object with no candidates still shows its tags, stage and
                        // call card above this 150dp placeholder.
                        if (suggestions.candidates.isEmpty()) {
                            Box(Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
                                Text(stringResource(R.string.love_assistant_empty), color = Color(0xFF999999), fontSize = 13.sp)
                            }
                        } else {
                            val candidates = suggestions.candidates
                            LazyColumn(
                                Modifier.padding(top = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // Each item key is built from the candidate's index and text, for
                                // example "2:Hello". This lets Compose keep each item tied to its
                                // candidate when the list is replaced.
                                items(candidates.size, key = { "${candidates[it].index}:${candidates[it].text}" }) { idx ->
                                    val c = candidates[idx]
                                    // Tapping a card hands the whole candidate to onSelect, not
                                    // just its text.
                                    Column(
                                        Modifier
                                            .fillMaxWidth()
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(Color(0xFFFAF7FB))
                                            .clickable { onSelect(c) }
                                            .padding(14.dp)
                                    ) {
                                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                            // The heading comes from the style mapping, and the
                                            // candidate's own label is used when the style is not
                                            // recognized.
                                            Text(
                                                text = loveAssistantCandidateLabel(c.style, c.label),
                                                color = Color(0xFF6700FF),
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Medium
                                            )
                                            // The score line appears only when scorePercent is
                                            // non-null. The value is printed unchanged with a
                                            // percent sign, so 85 shows as "85%".
                                            c.scorePercent?.let { pct ->
                                                Text("${pct}%", color = Color(0xFF999999), fontSize = 12.sp)
                                            }
                                        }
                                        Text(
                                            text = c.text,
                                            modifier = Modifier.padding(top = 7.dp),
                                            color = Color(0xFF222222),
                                            fontSize = 15.sp,
                                            lineHeight = 21.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Trivia question sheet. It replaces the drag handle with its own header row, and it gates most
 * taps on the loading and sending flags so an answer cannot be sent twice while one is in flight.
 * onAnswer receives the zero-based position of the tapped option within q.options.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatTriviaSheet(
    state: ChatUiState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onChangeQuestion: () -> Unit,
    onAnswer: (Int) -> Unit
) {
    // As in the assistant sheet, the sheet opens fully expanded with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
        dragHandle = null
    ) {
        // navigationBarsPadding keeps the last answer option above the system navigation bar, and
        // the 320dp minimum height stops the sheet from jumping in size between the spinner and
        // the question.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 320.dp)
                .navigationBarsPadding()
                .padding(bottom = 28.dp)
        ) {
            // Header
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While an answer is sending, this close glyph ignores taps. The sheet's own
                // onDismissRequest is passed onDismiss without that check.
                Text(
                    "×",
                    modifier = Modifier
                        .width(50.dp)
                        .clickable(enabled = !state.isTriviaSending, onClick = onDismiss),
                    color = Color.Black,
                    fontSize = 30.sp
                )
                // The close and refresh slots are both 50dp wide, so SpaceBetween leaves this
                // title centred in the row.
                Text(
                    stringResource(R.string.trivia_title),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                // Refresh is disabled while a question is loading or an answer is sending. It
                // calls onRetry, not onChangeQuestion.
                Text(
                    stringResource(R.string.trivia_refresh),
                    modifier = Modifier
                        .width(50.dp)
                        .clickable(enabled = !state.isTriviaLoading && !state.isTriviaSending, onClick = onRetry),
                    color = Color(0xFFEE9F1F),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End
                )
            }
            // The Spacer is a 1dp grey divider under the header, made by giving it a height and a
            // background.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFEFEFEF))
            )

            when {
                // Loading is checked first, so the spinner replaces both the question and the
                // error button while a request runs.
                state.isTriviaLoading -> {
                    Box(Modifier.fillMaxWidth().height(260.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(0xFFEE9F1F), strokeWidth = 2.dp)
                    }
                }
                // The question is shown only when both conditions hold: no load error and a
                // non-null question. An error with a stale question still falls through to the
                // else branch.
                state.triviaLoadError == null && state.triviaQuestion != null -> {
                    // The branch condition has just checked triviaQuestion for null, so the fields
                    // of q are read without further null handling.
                    val q = state.triviaQuestion
                    Text(
                        q.script,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 25.dp, vertical = 22.dp),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 23.sp
                    )
                    // idx is the option's position in the list. The first option sends 0 and the
                    // third sends 2. Option taps are ignored while an answer is sending.
                    q.options.forEachIndexed { idx, label ->
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .padding(bottom = 15.dp)
                                .clip(CircleShape)
                                .background(Color(0xFFF7F8FA))
                                .border(1.dp, Color(0xFFE4E4E4), CircleShape)
                                .clickable(enabled = !state.isTriviaSending) { onAnswer(idx) }
                                .padding(horizontal = 25.dp, vertical = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                label,
                                color = Color.Black,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 20.sp
                            )
                        }
                    }
                }
                else -> {
                    // This branch covers a load error and also a finished load with no question.
                    // It calls onChangeQuestion and reuses the refresh string as the button label.
                    Box(Modifier.fillMaxWidth().height(260.dp), contentAlignment = Alignment.Center) {
                        OutlinedButton(onClick = onChangeQuestion) { Text(stringResource(R.string.trivia_refresh)) }
                    }
                }
            }
        }
    }
}

/**
 * Turns a candidate style key into a localized heading. It is composable because it reads string
 * resources. The match is exact and case-sensitive, so "Safe" or " warm" go to the fallback
 * branch. Examples: "warm_close" gives the warm string, and "natural" gives the safe string.
 * "bold" with fallback "Direct" gives "Direct". "bold" with a blank fallback gives the safe
 * string.
 */
@Composable
fun loveAssistantCandidateLabel(style: String, fallback: String): String {
    // Several server style names share one label: three map to safe, four to warm and one to
    // playful. Each .run block only calls stringResource with the resource id.
    return when (style) {
        "safe", "natural", "natural_safe" -> R.string.love_assistant_style_safe.run { stringResource(this) }
        "warm", "slightly_closer", "warm_closer", "warm_close" -> R.string.love_assistant_style_warm.run { stringResource(this) }
        "playful" -> R.string.love_assistant_style_playful.run { stringResource(this) }
        else -> fallback.ifBlank { R.string.love_assistant_style_safe.run { stringResource(this) } }
    }
}
