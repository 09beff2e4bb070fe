/*
 * Shows each emitted CallToastMessage as a short Android toast, looking up its string resource
 * from the Resources given at construction.
 */
package com.obdavex.chat.app

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import com.obdavex.chat.feature.message.call.presentation.CallToastMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ToastEventCollector(
    private val context: Context,
    private val resources: Resources,
) : FlowCollector<CallToastMessage> {
    override suspend fun emit(value: CallToastMessage) {
        Toast.makeText(context, resources.getString(value.messageRes), Toast.LENGTH_SHORT).show()
    }
}
