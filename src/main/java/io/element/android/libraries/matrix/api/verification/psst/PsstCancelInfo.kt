package io.element.android.libraries.matrix.api.verification.psst

/** Why a verification was cancelled: its Matrix cancel code, and whether this session cancelled it. */
data class PsstCancelInfo(
    val code: String,
    val cancelledByUs: Boolean,
)
