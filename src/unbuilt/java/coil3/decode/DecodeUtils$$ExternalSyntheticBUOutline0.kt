/*
 * Groups several single-method callbacks in one class, with classId choosing the target for the
 * methods that have more than one: the frame predicate and the extractor constructor supplier. The
 * apply method turns stored work rows into WorkInfo objects, deriving each row's progress,
 * periodicity and next run time. The cache-key and format-merge methods forward directly to static
 * helpers. The companion holds small helpers that join a prefix with values and throw, or that
 * return a cast or a constant.
 */
package coil3.decode

import android.graphics.ColorSpace
import android.media.MediaFormat
import android.media.MediaParser
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import androidx.arch.core.util.Function
import androidx.media3.common.Format
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import coil3.network.HttpException
import coil3.util.calculateNextRunTime
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.UUID

class `DecodeUtils$$ExternalSyntheticBUOutline0`(
  val classId: Int,
) : CacheKeyFactory,
  BundledChunkExtractor.ManifestFormatMerger,
  DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
  Id3Decoder.FramePredicate,
  Function<Any?, Any?> {

  /** Maps a list of work info rows to public [WorkInfo] objects. */
  @Suppress("UNCHECKED_CAST")
  override fun apply(input: Any?): Any? {
    // A null input gives null rather than an empty list; the cast is unchecked, so a wrong element
    // type fails only when the loop reads that element.
    val iterable = input as List<WorkSpec.WorkInfoPojo>?
    if (iterable != null) {
      // One WorkInfo per row, in input order, so the capacity is the row count.
      val list = ArrayList<WorkInfo>(iterable.size)
      for (pojo in iterable) {
        val state = pojo.state
        val progress = pojo.progress
        // Only the first progress entry is used; a row with no progress gets Data.EMPTY.
        val data = if (!progress.isEmpty()) progress[0] else Data.EMPTY
        // UUID.fromString throws IllegalArgumentException if the stored id is not in UUID form.
        val uuid = UUID.fromString(pojo.id)
        // Copying the tags into a HashSet collapses duplicate tags.
        val set = HashSet(pojo.tags)
        val output = pojo.output
        val runAttemptCount = pojo.runAttemptCount
        val generation = pojo.generation
        val constraints = pojo.constraints
        val initialDelay = pojo.initialDelay
        val intervalDuration = pojo.intervalDuration
        // A zero interval marks one-time work, which gets no periodicity info; for example,
        // interval 900000 with flex 300000 gives PeriodicityInfo(900000, 300000).
        val periodicityInfo = if (intervalDuration != 0L) {
          WorkInfo.PeriodicityInfo(intervalDuration, pojo.flexDuration)
        } else {
          null
        }
        // A next run time is computed only for enqueued work; every other state reports
        // Long.MAX_VALUE.
        val nextRunTime = if (state == WorkInfo.State.ENQUEUED) {
          // A runAttemptCount of 0 means no backoff yet, while 1 or more sets isBackedOff.
          val isBackedOff = state == WorkInfo.State.ENQUEUED && runAttemptCount > 0
          // The periodic flag uses the same nonzero-interval test as periodicityInfo, so the two
          // always agree.
          calculateNextRunTime(
            isBackedOff,
            runAttemptCount,
            pojo.backoffPolicy,
            pojo.backoffDelayDuration,
            pojo.lastEnqueueTime,
            pojo.periodCount,
            intervalDuration != 0L,
            initialDelay,
            pojo.flexDuration,
            intervalDuration,
            pojo.nextScheduleTimeOverride,
          )
        } else {
          Long.MAX_VALUE
        }
        list.add(
          WorkInfo(
            uuid,
            state,
            set,
            output,
            data,
            runAttemptCount,
            generation,
            constraints,
            initialDelay,
            periodicityInfo,
            nextRunTime,
            pojo.stopReason,
            pojo.workerClassName,
          )
        )
      }
      return list
    }
    return null
  }

  override fun buildCacheKey(dataSpec: DataSpec): String {
    return CacheKeyFactory.`$r8$lambda$XPFtnZJwAC4y4_J5WXWzp0oofq4`(dataSpec)
  }

  /**
   * classId 14 and 15 each pick their own predicate; any other id falls to the third.
   */
  override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
    return when (classId) {
      14 -> Id3Decoder.`$r8$lambda$OHbcD1hYkGZ4XWUc9y6URLEaOao`(first, second, third, fourth, fifth)
      15 -> Id3Decoder.`$r8$lambda$z5eovWzwZ1z4me_zu8tttn2byG4`(first, second, third, fourth, fifth)
      else -> Mp3Extractor.`$r8$lambda$bVD6_snQ71sbMsHH4YoyozOnKO8`(first, second, third, fourth, fifth)
    }
  }

  @Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class,
  )
  override fun getConstructor(): Constructor<out Extractor>? {
    return when (classId) {
      // classId 12 picks the first supplier; any other id picks the second.
      12 -> DefaultExtractorsFactory.`$r8$lambda$F3_j6dVylL4MI0cE_5Js_FX16M4`()
      else -> DefaultExtractorsFactory.`$r8$lambda$f2WO_QnNuJkSXUlyLvKOvkcEmrY`()
    }
  }

  override fun merge(format: Format, otherFormat: Format): Format {
    return BundledChunkExtractor.ManifestFormatMerger.`$r8$lambda$HtEHUq5ESCbfKPqTHqmAZbBjGXc`(format, otherFormat)
  }

  companion object {
    @JvmStatic
    fun m(first: Any?, second: Any?, prefix: String) {
      // For example, prefix "size " with 3 and "x" gives the message "size 3x".
      val message = StringBuilder(prefix).append(first).append(second).toString()
      throw IllegalArgumentException(message.toString())
    }

    @JvmStatic
    fun `m$1`(value: Any?, prefix: String) {
      // A closing quote follows the value, so prefix "key '" with value k gives "key 'k'".
      throw IllegalStateException(StringBuilder(prefix).append(value).append('\'').toString().toString())
    }

    @JvmStatic
    fun m(data: MediaParser.TrackData): MediaFormat {
      return data.mediaFormat
    }

    @JvmStatic
    fun m(): LogSessionId {
      return LogSessionId.LOG_SESSION_ID_NONE
    }

    @JvmStatic
    fun m(value: Any?): MediaMetricsManager? {
      // A null value returns null, and a value of another type throws ClassCastException.
      return value as MediaMetricsManager?
    }

    @JvmStatic
    fun `m$1`(first: Any?, second: Any?, prefix: String) {
      val message = StringBuilder(prefix).append(first).append(second).toString()
      throw IllegalStateException(message.toString())
    }

    @JvmStatic
    fun m_2() {
      // No arguments are taken, so every call throws the same HttpException.
      throw HttpException(0)
    }

    @JvmStatic
    fun m(first: Any?, second: Any?, third: Any?, cause: Throwable) {
      // Starting from an empty string turns each argument into text, with null becoming "null",
      // and the cause stays attached for the stack trace.
      val message = "" + first + second + third
      throw IllegalStateException(message, cause)
    }

    @JvmStatic
    fun m_3(value: Any?): ColorSpace? {
      return value as ColorSpace?
    }

    @JvmStatic
    fun m(value: Any?, prefix: String) {
      val message = StringBuilder(prefix).append(value).toString().toString()
      throw IllegalStateException(message)
    }

    @JvmStatic
    fun m(prefix: String, first: Any?, second: Any?, third: Any?) {
      val message = StringBuilder(prefix).append(first).append(second).append(third).toString()
      throw IllegalStateException(message)
    }

    @JvmStatic
    fun m(builder: StringBuilder, value: Any?) {
      // The caller's builder is changed by this append before the throw.
      builder.append(value)
      val message = builder.toString()
      throw IllegalStateException(message)
    }
  }
}
