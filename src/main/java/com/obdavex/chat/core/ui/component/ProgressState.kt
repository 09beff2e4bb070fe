/*
 * Wraps a State<Float> of progress, with the class marked @Stable so that Compose reads it through
 * the wrapped State.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.State
import androidx.compose.runtime.Stable

@Stable
class ProgressState(val progress: State<Float>)
