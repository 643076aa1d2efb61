package io.element.android.features.roomdetails.impl.psst.settings

import androidx.annotation.StringRes
import eu.macet.psst.R

/** The label of a retention in milliseconds: off for null, a duration for each choice. */
@StringRes
fun Long?.psstRetentionLabel(): Int = when (this) {
    null -> R.string.psst_retention_off
    300_000L -> R.string.psst_retention_5_minutes
    3_600_000L -> R.string.psst_retention_1_hour
    86_400_000L -> R.string.psst_retention_1_day
    604_800_000L -> R.string.psst_retention_1_week
    // Another client may have set a lifetime that is not among the choices.
    else -> R.string.psst_retention_custom
}
