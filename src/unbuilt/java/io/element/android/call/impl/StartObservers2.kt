// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.call.impl

import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample

/**
 * Runs one of eleven long-lived collections of a `RustMatrixRtcMediaSession`, chosen by `classId`,
 * each feeding one flow of the session into a `DefaultElementCallControllerCollector` built from
 * the controller and a distinct number. `invoke` is the entry point: it makes a fresh instance
 * through `create` and runs its first step. `invokeSuspend` then acts as a two-step state machine
 * keyed on `label`. At step 0 it reads one session property, sometimes reshaping it with
 * `map`/`distinctUntilChanged` or `sample`, and starts collecting it with this instance as the
 * continuation. Step 1 runs when that collection ends or fails. For ids 4, 6 and 7 step 1 finishes
 * with Unit, and for the rest it throws.
 */
@OptIn(FlowPreview::class)
internal class StartObservers2(
    val call: RustMatrixRtcMediaSession,
    val controller: DefaultElementCallController,
    completion: Continuation<*>?,
    private val classId: Int,
) : SuspendLambda(1, completion as Continuation<Any?>?), Function1<Continuation<*>, Any?> {
    /**
     * Step counter for `invokeSuspend`: 0 means not started, and it is set to 1 before each
     * collection starts so that the resumption takes the step 1 branch.
     */
    var label: Int = 0

    /**
     * Binds a new instance to `completion` with the same session, controller and id, so each run
     * has its own `label`. Any id above 9 becomes 10; for example, id 12 yields an instance with
     * id 10, which takes the `else` branch of `invokeSuspend`.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> = when (classId) {
        0 -> StartObservers2(call, controller, completion, 0)
        1 -> StartObservers2(call, controller, completion, 1)
        2 -> StartObservers2(call, controller, completion, 2)
        3 -> StartObservers2(call, controller, completion, 3)
        4 -> StartObservers2(call, controller, completion, 4)
        5 -> StartObservers2(call, controller, completion, 5)
        6 -> StartObservers2(call, controller, completion, 6)
        7 -> StartObservers2(call, controller, completion, 7)
        8 -> StartObservers2(call, controller, completion, 8)
        9 -> StartObservers2(call, controller, completion, 9)
        else -> StartObservers2(call, controller, completion, 10)
    }

    /**
     * Every branch starts a fresh instance at step 0. Ids 4, 6 and 7 pass back what
     * `invokeSuspend` returned, so a collection that finished at once reaches the caller as Unit.
     * The other ids always report `COROUTINE_SUSPENDED`.
     */
    override fun invoke(continuation: Continuation<*>): Any? = when (classId) {
        0 -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        1 -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        2 -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        3 -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        4 -> (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
        5 -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        6 -> (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
        7 -> (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
        8 -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        9 -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        else -> {
            (create(continuation) as StartObservers2).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
    }

    /**
     * Dispatches first on `classId`, then on `label`. In every branch `result.getOrThrow()`
     * rethrows a failure delivered on resumption, such as a cancellation or an error from the
     * collector, before any other work is done.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {
            0 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val tiles = call.tiles
                    val collector = DefaultElementCallControllerCollector(controller, 10)
                    this.label = 1
                    // Starting the wrapper without interception runs the collection on the current
                    // thread up to its first suspension. Because this instance is the
                    // continuation, the end of the collection resumes `invokeSuspend` with `label`
                    // 1.
                    suspend { tiles.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                1 -> {
                    result.getOrThrow()
                    // Ending the tiles collection is treated as unreachable, so a normal end
                    // surfaces here as an exception instead of a result.
                    throw KotlinNothingValueException()
                }
            }
            1 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val isCameraEnabled = call.isCameraEnabled
                    val collector = DefaultElementCallControllerCollector(controller, 6)
                    this.label = 1
                    suspend { isCameraEnabled.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                1 -> {
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }
            }
            2 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val isScreenSharing = call.isScreenSharing
                    val collector = DefaultElementCallControllerCollector(controller, 7)
                    this.label = 1
                    // The returned value is checked here. If the screen-sharing collection ends
                    // without ever suspending, the same exception is thrown at once instead of
                    // waiting for a resumption.
                    if (suspend { isScreenSharing.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    throw KotlinNothingValueException()
                }
                1 -> {
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            3 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val isFrontCamera = call.isFrontCamera
                    val collector = DefaultElementCallControllerCollector(controller, 8)
                    this.label = 1
                    suspend { isFrontCamera.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                1 -> {
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }
            }
            4 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val events = call.events
                    val collector = DefaultElementCallControllerCollector(controller, 9)
                    this.label = 1
                    // The events collection is allowed to finish: its resume branch returns Unit
                    // instead of throwing, and so does a collection that ends without suspending.
                    if (suspend { events.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    return Unit
                }
                1 -> {
                    result.getOrThrow()
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            5 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val interruptions = call.interruptions
                    val collector = DefaultElementCallControllerCollector(controller, 11)
                    this.label = 1
                    suspend { interruptions.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                1 -> {
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }
            }
            6 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val localState = call.localState
                    // Reduces each local state to its `isCallActive` flag, or null when the state
                    // is null. Repeats are then dropped, so the states true, true, false, null,
                    // null reach the collector as true, false, null.
                    val flow = localState.map { other ->
                        other?.isCallActive
                    }.distinctUntilChanged()
                    val collector = DefaultElementCallControllerCollector(controller, 12)
                    this.label = 1
                    if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    return Unit
                }
                1 -> {
                    result.getOrThrow()
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            7 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val audioLevels = call.audioLevels
                    // Passes on at most the latest audio level in each 100 ms window. For example,
                    // levels arriving at 10, 40 and 90 ms produce a single emission of the 90 ms
                    // value, and a window with no new level emits nothing.
                    val flow = audioLevels.sample(100.toDuration(DurationUnit.MILLISECONDS))
                    val collector = DefaultElementCallControllerCollector(controller, 13)
                    this.label = 1
                    if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    return Unit
                }
                1 -> {
                    result.getOrThrow()
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            8 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val receiveStats = call.receiveStats
                    val collector = DefaultElementCallControllerCollector(controller, 14)
                    this.label = 1
                    suspend { receiveStats.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                1 -> {
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }
            }
            9 -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val isMicrophoneMuted = call.isMicrophoneMuted
                    val collector = DefaultElementCallControllerCollector(controller, 15)
                    this.label = 1
                    suspend { isMicrophoneMuted.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                1 -> {
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }
            }
            else -> when (label) {
                0 -> {
                    result.getOrThrow()
                    val isAudioTestToneEnabled = call.isAudioTestToneEnabled
                    val collector = DefaultElementCallControllerCollector(controller, 16)
                    this.label = 1
                    suspend { isAudioTestToneEnabled.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                    return COROUTINE_SUSPENDED
                }
                1 -> {
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }
            }
        }
        // Reached only when a branch without its own `else` meets a `label` other than 0 or 1, for
        // example `label` 2 with id 0.
        error("call to 'resume' before 'invoke' with coroutine")
    }
}
