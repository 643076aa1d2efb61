/*
 * Converts QrVerificationProgress values to and from a byte buffer. A leading 4-byte tag from 1 to
 * 5 selects Scanned, Reciprocated, Confirmed, Done or Cancelled, and only Cancelled carries a
 * payload after the tag. read decodes this layout, write produces it, and allocationSize_I7RO_PI
 * sizes the bytes that write needs, so all three must agree on tag numbers and field order.
 * liftFromRustBuffer hands its work to the shared default in FfiConverterRustBuffer.
 */
package org.matrix.rustcomponents.sdk;

import coil3.decode.DecodeUtils$$ExternalSyntheticBUOutline0;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

import org.slf4j.event.Level$EnumUnboxingLocalUtility;

public final class FfiConverterTypeQrVerificationProgress implements FfiConverterRustBuffer {
   /**
    * Shared instance; the converter has no fields, so one object can serve every call.
    */
   public static final FfiConverterTypeQrVerificationProgress INSTANCE = new FfiConverterTypeQrVerificationProgress();

   @Override
   public final Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public final Object read(ByteBuffer buf) {
      // The leading int picks the variant. The four payload-free variants return their singletons
      // and consume no further bytes.
      switch(buf.getInt()) {
      case 1:
         return QrVerificationProgress.Scanned.INSTANCE;
      case 2:
         return QrVerificationProgress.Reciprocated.INSTANCE;
      case 3:
         return QrVerificationProgress.Confirmed.INSTANCE;
      case 4:
         return QrVerificationProgress.Done.INSTANCE;
      case 5:
         // The Cancelled payload is read in the order write emits it: the reason as an int byte
         // length plus UTF-8 bytes, then the cancel code in the same form, then one flag byte.
         byte[] reasonBytes = new byte[buf.getInt()];
         buf.get(reasonBytes);
         Charset charset = Charsets.UTF_8;
         String reason = new String(reasonBytes, charset);
         byte[] cancelCodeBytes = new byte[buf.getInt()];
         // Fills the byte array from the buffer and decodes it with the given charset
         String cancelCode = Level$EnumUnboxingLocalUtility.m(buf, cancelCodeBytes, cancelCodeBytes, charset);
         boolean cancelledByUs;
         // Any nonzero flag byte counts as true, while write only ever emits 1 or 0.
         if (buf.get() == 0) {
            cancelledByUs = false;
         } else {
            cancelledByUs = true;
         }

         return new QrVerificationProgress.Cancelled(new SessionVerificationCancelInfo(reason, cancelCode, cancelledByUs));
      default:
         // Tags outside 1 to 5 land here, which means the buffer does not follow this layout.
         _UtilJvmKt$$ExternalSyntheticLambda0.m$1("invalid enum value, something is very wrong!!");
         return null;
      }
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      QrVerificationProgress progress = (QrVerificationProgress) value;
      // Cancelled sizes both strings. For example, a 3-char reason gives 3*3+4 = 13 bytes. The
      // constant 5 matches the 4-byte tag plus the 1-byte flag that write adds.
      if (progress instanceof QrVerificationProgress.Cancelled) {
         SessionVerificationCancelInfo cancelInfo = ((QrVerificationProgress.Cancelled)progress).getCancelInfo();
         // Each string takes a 4-byte length prefix plus at most 3 bytes per char
         long reasonSize = cancelInfo.getReason().length() * 3L + 4L;
         return Level$EnumUnboxingLocalUtility.m(cancelInfo.getCancelCode().length(), 3L, 4L, reasonSize, 5L);
      } else if (!(progress instanceof QrVerificationProgress.Scanned) && !(progress instanceof QrVerificationProgress.Reciprocated) && !(progress instanceof QrVerificationProgress.Confirmed) && !(progress instanceof QrVerificationProgress.Done)) {
         DecodeUtils$$ExternalSyntheticBUOutline0.m_2();
         return 0L;
      } else {
         // Payload-free variants need only their 4-byte tag.
         return 4L;
      }
   }

   @Override
   public final void write(Object value, ByteBuffer buf) {
      QrVerificationProgress progress = (QrVerificationProgress) value;
      // These tag numbers must stay in step with the cases in read.
      if (progress instanceof QrVerificationProgress.Scanned) {
         buf.putInt(1);
      } else if (progress instanceof QrVerificationProgress.Reciprocated) {
         buf.putInt(2);
      } else if (progress instanceof QrVerificationProgress.Confirmed) {
         buf.putInt(3);
      } else if (progress instanceof QrVerificationProgress.Done) {
         buf.putInt(4);
      } else {
         if (!(progress instanceof QrVerificationProgress.Cancelled)) {
            DecodeUtils$$ExternalSyntheticBUOutline0.m_2();
            return;
         }

         buf.putInt(5);
         SessionVerificationCancelInfo cancelInfo = ((QrVerificationProgress.Cancelled)progress).getCancelInfo();
         String reason = cancelInfo.getReason();
         FfiConverterString stringConverter = FfiConverterString.INSTANCE;
         // Reason, then cancel code, then the flag byte: read expects exactly this order.
         stringConverter.write(reason, buf);
         stringConverter.write(cancelInfo.getCancelCode(), buf);
         buf.put(cancelInfo.getCancelledByUs() ? (byte) 1 : (byte) 0);
      }

   }
}
