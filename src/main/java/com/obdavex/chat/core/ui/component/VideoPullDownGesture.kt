/*
 * Tracks one finger from its first down and turns it into a downward drag once it passes the touch
 * slop mostly vertically, reporting and consuming each movement delta. Sideways or upward motion
 * beyond the slop, or a second finger, ends tracking. onDragEnd fires only if a drag had started,
 * with the summed vertical distance and the tracked velocity.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.math.abs

/**
 * 视频页下拉手势检测
 * 检测下拉的手势，支持取消检测
 * 
 * @param onDragStart 手势开始时的回调
 * @param onDrag 手势拖动时的回调，参数为拖动增量
 * @param onDragEnd 手势结束时的回调，参数为是否取消、总距离、纵向速度
 */
suspend fun AwaitPointerEventScope.awaitVideoPullDownGesture(
    onDragStart: () -> Unit,
    onDrag: (Offset) -> Unit,
    onDragEnd: (cancelled: Boolean, totalDistance: Float, totalVelocityY: Float) -> Unit,
) {
    // 等待第一个手指按下（已被消耗的按下事件也接受）
    val down = awaitFirstDown(requireUnconsumed = false)
    val tracker = VelocityTracker()
    tracker.addPosition(down.uptimeMillis, down.position)
    
    var prevPos = down.position
    var dragging = false
    var cancelled = false
    var totalDistance = 0f
    
    while (true) {
        val event = awaitPointerEvent()
        val pointers = event.changes
        val pressedCount = pointers.count { it.pressed }
        
        // 双指操作，取消此手势
        if (pressedCount > 1) {
            // A second finger before the drag starts ends silently; during a drag it reports
            // cancelled as true.
            cancelled = dragging
            break
        }
        
        val targetPointer = pointers.find { it.id == down.id } ?: break
        tracker.addPosition(targetPointer.uptimeMillis, targetPointer.position)
        // The release position is sampled first, so the final velocity includes it; lifting ends
        // as not cancelled.
        if (!targetPointer.pressed) break
        
        val totalDrag = targetPointer.position - down.position
        
        // 检测垂直下拉
        if (!dragging) {
            // With a slop of 8, a total of (3, 10) starts the drag, while (10, 9) fails y > |x|
            // and then cancels because |x| exceeds the slop.
            if (totalDrag.y > viewConfiguration.touchSlop && totalDrag.y > abs(totalDrag.x)) {
                onDragStart()
                dragging = true
            } else if (abs(totalDrag.x) > viewConfiguration.touchSlop || totalDrag.y < -viewConfiguration.touchSlop) {
                // 水平运动或上拉，放弃此手势
                cancelled = true
                break
            }
        }
        
        if (dragging) {
            val delta = targetPointer.position - prevPos
            // Only vertical movement after the drag starts is summed; the slop crossed beforehand
            // is not counted.
            totalDistance += delta.y
            onDrag(delta)
            targetPointer.consume()
        }
        
        // 记录上一次位置
        prevPos = targetPointer.position
    }
    
    if (dragging) {
        val velocity = tracker.calculateVelocity()
        onDragEnd(cancelled, totalDistance, velocity.y)
    }
}
