/*
 * Feeds push events to PushMessageCoordinator and checks the navigation requests it queues. Only
 * opened notifications and opened in-app messages become requests. Each id is queued once, in
 * arrival order, and stays until it is removed by id.
 */
package com.obdavex.chat.app.push

import com.obdavex.chat.core.push.PushMessageEventType
import org.junit.Assert.assertEquals
import org.junit.Test
import pushcore.PushMessage
import pushcore.PushMessageEvent

class PushMessageCoordinatorTest {

    private val coordinator = PushMessageCoordinator(PushProtocolParser())

    private fun event(type: PushMessageEventType, id: String, payload: String) =
        PushMessageEvent(type, PushMessage(id = id, title = "t", content = "c", payload = payload))

    @Test
    fun anOpenedPushBecomesOneNavigationRequestToItsTarget() {
        val opened = event(PushMessageEventType.NotificationOpened, "m1", """{"push":"90100","text":"{\"num\":\"u7\"}"}""")

        coordinator.onEvent(opened)
        // The same opened event a second time still leaves a single request for m1.
        coordinator.onEvent(opened)
        // An arrived notification is not an opening, so m2 adds no request.
        coordinator.onEvent(event(PushMessageEventType.NotificationArrived, "m2", """{"push":"90102"}"""))
        coordinator.onEvent(event(PushMessageEventType.InAppMessageOpened, "m3", """{"push":"90113","relaId":"p9"}"""))

        assertEquals(
            listOf(PushNavigationRequest("m1", PushTarget.Chat("u7")), PushNavigationRequest("m3", PushTarget.PulsePost("p9"))),
            coordinator.pendingRequests.value,
        )
        coordinator.removeById("m1")
        assertEquals(listOf("m3"), coordinator.pendingRequests.value.map { it.id })
    }
}
