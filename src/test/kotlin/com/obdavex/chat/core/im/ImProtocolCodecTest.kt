/*
 * Feeds raw socket text to ImProtocolCodec and checks the frames it yields. It covers a pushed
 * text message mapped into a chat record, a send acknowledgement and an outgoing send request. It
 * also checks inputs that must turn into a pong or a Malformed frame instead of throwing. Frames
 * are JSON objects with a type string and a map of string fields, and numbers arrive as strings
 * too.
 */
package com.obdavex.chat.core.im

import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import com.obdavex.chat.core.im.internal.protocol.ImFrame
import com.obdavex.chat.core.im.internal.protocol.ImModelMapper
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.network.NetworkModule
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ImProtocolCodecTest {
    /**
     * Uses the Json instance the network module provides, so parsing follows the same settings as
     * the app.
     */
    private val json = NetworkModule.provideJson()
    private val codec = ImProtocolCodec(json)

    @Test
    fun pushedTextMessageDecodesIntoAChatMessageFromThePeer() {
        val frame = codec.parseFrame(
            """{"type":"PUSH_REQUEST","map":{"msgID":"501","from":"u2","to":"u1","msg":"hello",""" +
                """"timeStamp":"1700000000000","msgClassify":"TEXT","conversationType":"SINGLE"}}""",
        )

        val push = frame as ImFrame.MessagePush
        // currentUserId decides the direction. The message went from u2 to u1, so its target is
        // the peer u2 and isSelf is false.
        val message = ImModelMapper.mapFrameToRecord(push, currentUserId = "u1")
        assertEquals(ChatTarget.C2cTarget("u2"), message.target)
        assertEquals(MessageContent.Text("hello"), message.element)
        // msgID and timeStamp arrive as strings and come out as Long values.
        assertEquals(501L, message.serverId)
        assertEquals(1700000000000L, message.timestampMillis)
        assertEquals(false, message.isSelf)
    }

    @Test
    fun sendResponseCarriesTheServerIdAndEchoesTheClientId() {
        val frame = codec.parseFrame(
            """{"type":"SEND_RESPONSE","map":{"msgID":"77","msgUID":"client-1","timeStamp":"1700000000001","chatMsgClassify":"TEXT"}}""",
        )

        val ack = frame as ImFrame.SendAcknowledgement
        assertEquals(77L, ack.serverMessageId)
        assertEquals("client-1", ack.clientMessageId)
    }

    @Test
    fun sendRequestAddressesThePeerAndCarriesTheClientId() {
        val text = codec.buildSendRequest(
            userId = "u1",
            target = ChatTarget.C2cTarget("u2"),
            message = JsonPrimitive("hi"),
            classification = "TEXT",
            clientMessageId = "client-1",
            paymentVoucher = "",
            appVersionCode = 1,
            language = "en",
        )

        // The built request is a JSON object whose map holds the addressing fields, which are read
        // back here as strings.
        val map = json.parseToJsonElement(text).jsonObject["map"]!!.jsonObject
        assertEquals("u1", map["from"]!!.jsonPrimitive.content)
        assertEquals("u2", map["to"]!!.jsonPrimitive.content)
        assertEquals("client-1", map["msgUID"]!!.jsonPrimitive.content)
        // A C2cTarget is sent with the SINGLE conversation type.
        assertEquals("SINGLE", map["conversationType"]!!.jsonPrimitive.content)
    }

    @Test
    fun malformedOrPongFramesNeverThrow() {
        // Bare PONG text is not JSON, yet it parses as a heartbeat. Broken JSON and an empty type
        // both give Malformed.
        assertTrue(codec.parseFrame("PONG") is ImFrame.HeartbeatPong)
        assertTrue(codec.parseFrame("{not json") is ImFrame.Malformed)
        assertTrue(codec.parseFrame("""{"type":"","map":{}}""") is ImFrame.Malformed)
    }
}
