/*
 * Names the two dialogs of account deactivation: a guide and a confirmation.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

enum class AccountDeactivationDialog {
    CoupledGuide,
    Confirmation,
}
