/*
 * Ties call work to the account that was signed in when the object was built, and stops that work
 * once the session state no longer equals the captured state. A collector started at construction
 * notices the change and calls invalidate. Invalidate cancels the account job once and reports the
 * old account id on the parent scope. Cleanup runs in a caller-supplied scope and is cancelled on
 * the same check.
 */
package com.obdavex.chat.feature.message.call.application

import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal class CallAccountLifetime(
  private val sessions: SessionRepository,
  private val parentScope: CoroutineScope,
  private val onAccountChanged: (String?) -> Unit,
) {
  private val currentState = sessions.state.value as? SessionState.Authenticated
  val accountId: String? = currentState?.userId

  private val invalidated = AtomicBoolean(false)
  /**
   * Child of the parent's job, so cancelling it stops only this account's work; being a
   * SupervisorJob, one failed child does not cancel the others.
   */
  private val job = SupervisorJob(parentScope.coroutineContext[Job])
  private val scope = CoroutineScope(parentScope.coroutineContext + job)

  init {
    scope.launch {
      sessions.state.collect {
        if (!isCurrent()) invalidate()
      }
    }
  }

  suspend fun ensureCurrent() {
    coroutineContext.ensureActive()
    if (!isCurrent()) {
      invalidate()
      throw CancellationException("Call account changed")
    }
  }

  fun invalidate() {
    if (!invalidated.compareAndSet(false, true)) return
    job.cancel()
    // Runs on parentScope because scope's job was just cancelled; the compareAndSet above makes
    // this callback run at most once.
    parentScope.launch {
      onAccountChanged(accountId)
    }
  }

  fun isCurrent(): Boolean {
    // Compares by equality with the captured state, so when no authenticated session existed at
    // construction this is never true.
    return !invalidated.get() && currentState != null && sessions.state.value == currentState
  }

  fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
    ensureCurrent()
    block()
  }

  fun launchCleanup(
    applicationScope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
  ): Job {
    // Uses the caller's scope, not scope, so this job is not a child of the account job.
    return applicationScope.launch {
      coroutineScope {
        ensureCurrent()
        val cleanupJob = coroutineContext.job
        // Cancels the cleanup as soon as the session no longer matches this account.
        val observer = launch(start = CoroutineStart.UNDISPATCHED) {
          sessions.state.collect {
            if (!isCurrent()) {
              cleanupJob.cancel(CancellationException("Call account changed"))
            }
          }
        }
        // The observer is started UNDISPATCHED so it is collecting before block runs; cancelling
        // it in finally lets coroutineScope return, since its collect never ends by itself.
        try {
          block()
        } finally {
          observer.cancel()
        }
      }
    }
  }
}
