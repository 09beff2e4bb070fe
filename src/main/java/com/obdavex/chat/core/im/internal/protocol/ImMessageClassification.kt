/*
 * Gives each msgClassify string of the IM protocol a constant and flags the seven signalling
 * kinds. fromValue turns an incoming string back into its constant. Call constants carry wire
 * values without the inner underscore, so names and values differ.
 */
package com.obdavex.chat.core.im.internal.protocol

/**
 * The msgClassify values of the IM protocol. Control classifications carry signalling rather than
 * chat content and are decoded as MessageContent.Control.
 */
enum class ImMessageClassification(val value: String, val isControl: Boolean = false) {
    TEXT("TEXT"),
    IMAGE("IMAGE"),
    AUDIO("AUDIO"),
    VIDEO("VIDEO"),
    GIFT("GIFT"),
    TRIVIA("TRIVIA"),
    PAY_IMAGE("PAY_IMAGE"),
    PAY_VIDEO("PAY_VIDEO"),
    CUSTOM("CUSTOM"),
    SYSTEM("SYSTEM"),
    /**
     * The wire value is "VIDEOCALL", not the constant name, so parse with fromValue rather than
     * valueOf.
     */
    VIDEO_CALL("VIDEOCALL"),
    VOICE_CALL("VOICECALL"),
    UPDATE_VIDEO_CALL("UPDATE_VIDEOCALL"),
    UPDATE_VOICE_CALL("UPDATE_VOICECALL"),
    MESSAGE_LIST("MESSAGE_LIST"),
    ROAMING("ROAMING"),
    MODULE("MODULE"),
    REQ_VIDEO_CALL("REQ_VIDEOCALL", isControl = true),
    REQ_VOICE_CALL("REQ_VOICECALL", isControl = true),
    CANCEL_VIDEO_CALL("CANCEL_VIDEOCALL", isControl = true),
    CANCEL_VOICE_CALL("CANCEL_VOICECALL", isControl = true),
    MSG_READ("MSG_READ", isControl = true),
    MSG_DESTROY("MSG_DESTROY", isControl = true),
    CMD("CMD", isControl = true),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive. An unknown or differently cased string gives
         * null.
         */
        fun fromValue(value: String): ImMessageClassification? = entries.firstOrNull { it.value == value }
    }
}
