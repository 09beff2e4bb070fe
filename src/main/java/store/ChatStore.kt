package store

import app.beauty.BeautySettings

/** Where the chat side keeps its local choices: the beauty settings calls and the beauty screen share. */
interface ChatStore {
    val beautySettings: BeautySettings

    fun updateBeautySettings(settings: BeautySettings)
}
