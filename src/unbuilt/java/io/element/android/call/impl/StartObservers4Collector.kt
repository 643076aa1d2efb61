/*
 * Keeps call state in line with two kinds of collected values, chosen by `classId`. For id 0 the
 * value is a set of spell ids. Jobs for ids that have left the set are cancelled and removed, and
 * a looping job that asks the web side to play a sound every five seconds is launched for each new
 * id. For other ids the value pairs the signalling health with the current interruptions. Health
 * is written at once, while interruptions are cleared at once, replaced while already shown, or
 * shown only after a hold delay. Every job is launched in `startObservers` and stored on the
 * controller.
 */
package io.element.android.call.impl

import io.element.android.call.api.rtc.MatrixRtcSignallingHealth
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.time.Duration.Companion.seconds

/**
 * Collector used by [DefaultElementCallController.startObservers]: with [classId] 0 it keeps one job
 * per active key spell id, otherwise it applies the signalling health and the call interruptions.
 */
internal class StartObservers4Collector(
    val controller: DefaultElementCallController,
    val startObservers: CoroutineScope,
    private val classId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = when (classId) {
        0 -> {
            val activeIds = value as Set<String>
            val jobs = controller.keySpells
            // Both differences are taken against the map as it stands. With jobs for {a, b} and
            // active ids {b, c}, id a is cancelled and c is launched.
            val stale = jobs.keys - activeIds
            for (id in stale) {
                jobs.remove(id)?.cancel()
            }
            // The state is written only when some id was removed, so an emission that only adds
            // ids leaves `activeSpellIds` as it was.
            if (stale.isNotEmpty()) {
                controller.updateState { old ->
                    old.copy(activeSpellIds = activeIds)
                }
            }
            for (id in activeIds - jobs.keys) {
                jobs[id] = startObservers.launch {
                    controller.repeatUntilStopped {
                        controller.invokeJs(
                            javaScriptFunction = "playSound",
                            jsonArgument = JSONObject(
                                mapOf(
                                    "soundName" to "robin_msg",
                                    "soundId" to id,
                                ),
                            ).toString(),
                        )
                        delay(5.seconds)
                    }
                }
            }
            Unit
        }
        else -> {
            // Type arguments are erased, so only the `Pair` shape is checked at the cast, and each
            // element is checked when it is used.
            val (rtcHealth, interruptions) = value as Pair<MatrixRtcSignallingHealth, List<Interruption>>
            // A null state stays null, so health and interruptions are written only onto an
            // existing state.
            controller._state.update { old ->
                old?.copy(rtcSignallingHealth = rtcHealth)
            }
            val currentInterruptions = controller._state.value?.interruptions.orEmpty()
            if (interruptions.isEmpty()) {
                controller.interruptionHoldJob?.cancel()
                controller.interruptionHoldJob = null
                if (currentInterruptions.isNotEmpty()) {
                    controller._state.update { old ->
                        old?.copy(interruptions = persistentListOf())
                    }
                }
            } else if (currentInterruptions.isNotEmpty()) {
                if (interruptions != currentInterruptions) {
                    controller._state.update { old ->
                        old?.copy(interruptions = interruptions.toImmutableList())
                    }
                }
            } else if (controller.interruptionHoldJob == null) {
                // Only one hold job exists at a time. It shows the list captured when it was
                // launched, and non-empty lists that arrive before it fires do not change that
                // list. An empty emission before it fires cancels it.
                controller.interruptionHoldJob = startObservers.launch {
                    delay(handleInterruptionsHoldMillis)
                    controller.updateState { old ->
                        old.copy(interruptions = interruptions.toImmutableList())
                    }
                }
            }
            Unit
        }
    }
}
