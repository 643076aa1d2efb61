package androidx.datastore.core

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesFileSerializer
import java.io.FileNotFoundException

/** Reads the [MutablePreferences] instance stored in a file. */
internal class FileReadScopeReadData(private val scope: FileReadScope) {
  suspend operator fun invoke(): MutablePreferences {
    return try {
      scope.file.inputStream().use { inputStream -> PreferencesFileSerializer.readFrom(inputStream) }
    } catch (notFound: FileNotFoundException) {
      // Read again only if the file exists; otherwise start from empty preferences.
      if (!scope.file.exists()) {
        return MutablePreferences(true)
      }
      try {
        scope.file.inputStream().use { inputStream -> PreferencesFileSerializer.readFrom(inputStream) }
      } catch (e: Exception) {
        throw when (e is FileNotFoundException) {
          true -> wrapExceptionIfDueToDirectBoot(scope.file.parent, e)
          else -> e
        }
      }
    }
  }
}
