package be.digitalia.compose.htmlconverter

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Style options for HTML conversion.
 *
 * @property textLinkStyles The styling applied to link texts
 * @property indentUnit The size of the indentation unit
 */
class HtmlStyle(
  val textLinkStyles: TextLinkStyles? = TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline), null, null, null),
  val indentUnit: TextUnit = 24.sp
) {

  /**
   * Equality covers only textLinkStyles and indentUnit. hashCode adds a constant on top, so equal
   * instances still hash equally.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other is HtmlStyle -> textLinkStyles == other.textLinkStyles && indentUnit == other.indentUnit
      else -> false
    }
  }

  override fun hashCode(): Int {
    // A null textLinkStyles hashes to 0 through Kotlin's nullable hashCode.
    var result = textLinkStyles.hashCode()
    result = 31 * result + indentUnit.hashCode()
    // Text color support is always disabled
    result = 31 * result + false.hashCode()
    return result
  }

  override fun toString(): String {
    // This always reports false, matching the constant mixed into hashCode.
    return "HtmlStyle(" +
      "textLinkStyles=$textLinkStyles, indentUnit=$indentUnit, isTextColorEnabled=false)"
  }
}
