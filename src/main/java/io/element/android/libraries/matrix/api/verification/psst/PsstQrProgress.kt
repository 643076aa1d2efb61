package io.element.android.libraries.matrix.api.verification.psst

/**
 * Common type for QR progress states, compared by equals or instance checks.
 */
sealed interface PsstQrProgress {
    /**
     * Stateless value; equals is type-only and hashCode is constant, so any instance works as a
     * map key.
     */
    data object None : PsstQrProgress

    /**
     * Stateless singleton; equals checks only the type, so all instances compare equal and hash
     * alike.
     */
    data object Scanned : PsstQrProgress

    /**
     * Holds no data; equality is by type alone, so extra instances behave exactly like this
     * INSTANCE.
     */
    data object Reciprocated : PsstQrProgress

    /**
     * Stateless singleton; equals accepts any instance, so comparing with INSTANCE or instanceof
     * gives the same result.
     */
    data object Confirmed : PsstQrProgress

    /**
     * No fields, so every instance is equal to INSTANCE and shares one constant hash code.
     */
    data object Done : PsstQrProgress

    /**
     * info must be non-null, because equals and hashCode call it directly. Equality delegates to
     * info, so cancellations with equal info compare equal.
     */
    data class Cancelled(val info: PsstCancelInfo) : PsstQrProgress
}
