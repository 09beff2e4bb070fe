package com.obdavex.chat.core.ui.web

/** The documents LegalDocumentActivity shows; AgreementLinks gives each one's URL for the current language. */
enum class LegalDocumentType {
    UserAgreement,
    PrivacyPolicy,
    IncomeRules,
    RedBeanRechargeAgreement,
}
