package com.obdavex.chat.feature.message.beauty.model

/**
 * How a slider value maps to the effect: Positive 0..100 to 0..1, Bidirectional -100..100 to -1..1,
 * PositiveFromNeutral 0..100 to 0.5..1 (0 is the neutral middle of the node).
 */
enum class BeautyIntensityDirection {
    Positive,
    Bidirectional,
    PositiveFromNeutral,
}
