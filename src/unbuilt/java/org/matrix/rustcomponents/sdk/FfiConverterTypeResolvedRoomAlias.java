/*
 * Converts ResolvedRoomAlias values to and from a byte buffer. The layout is a length-prefixed
 * UTF-8 room id, then a 4-byte server count, then that many length-prefixed UTF-8 server names.
 * read parses this layout and write produces it. allocationSize_I7RO_PI bounds the bytes that
 * write needs, and the Object overloads cast and delegate to the typed versions.
 */
package org.matrix.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.UCollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.HexExtensionsKt$$ExternalSyntheticOutline0;

import org.slf4j.event.Level$EnumUnboxingLocalUtility;

public final class FfiConverterTypeResolvedRoomAlias implements FfiConverterRustBuffer {
   public static final FfiConverterTypeResolvedRoomAlias INSTANCE = new FfiConverterTypeResolvedRoomAlias();

   @Override
   public final Object read(ByteBuffer buf) {
      // Each string field is an int byte length followed by that many UTF-8 bytes.
      byte[] roomIdBytes = new byte[buf.getInt()];
      buf.get(roomIdBytes);
      Charset charset = Charsets.UTF_8;
      String roomId = new String(roomIdBytes, charset);
      // The count comes before the servers. A count of 0 yields an empty list and no further
      // reads.
      int count = buf.getInt();
      ArrayList servers = new ArrayList<>(count);

      for (int index = 0; index < count; index++) {
         byte[] serverBytes = new byte[buf.getInt()];
         buf.get(serverBytes);
         Charset serverCharset = Charsets.UTF_8;
         servers.add(new String(serverBytes, serverCharset));
      }

      return new ResolvedRoomAlias(roomId, servers);
   }

   public final long allocationSize_I7RO_PI(ResolvedRoomAlias value) {
      // Each string takes a 4-byte length prefix plus at most 3 bytes per char
      long roomIdSize = value.getRoomId().length() * 3L + 4L;
      List<String> servers = value.getServers();
      // The list is presized from the server list's size, so one estimate per server fits without
      // the list growing.
      ArrayList sizes = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(servers, 10));

      for (String server : servers) {
         Level$EnumUnboxingLocalUtility.m(server.length() * 3L + 4L, sizes);
      }

      // For example, a 10-char room id gives 34 and two 5-char servers give 19 each, so the total
      // is 38 + 4 for the count + 34 = 76.
      return UCollectionsKt.sumOfULong(sizes) + 4L + roomIdSize;
   }

   @Override
   public final Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverterRustBuffer.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final void write(ResolvedRoomAlias value, ByteBuffer buf) {
      String roomId = value.getRoomId();
      // Encoding first gives the real byte count for the prefix, which differs from the char count
      // for non-ASCII text. REPORT asks the encoder to report malformed input rather than replace
      // it.
      ByteBuffer roomIdBuffer = HexExtensionsKt$$ExternalSyntheticOutline0.m(Charsets.UTF_8.newEncoder(),
            CodingErrorAction.REPORT, roomId);
      // The limit of the encoded buffer is its byte length. It is written as the prefix before the
      // bytes.
      buf.putInt(roomIdBuffer.limit());
      buf.put(roomIdBuffer);
      // Writes the list size and returns an iterator over the servers
      Iterator iterator = Level$EnumUnboxingLocalUtility.m((ArrayList) value.getServers(), buf);

      // Each server is encoded the same way as the room id, in list order, matching the loop in
      // read.
      while (iterator.hasNext()) {
         String server = (String) iterator.next();
         ByteBuffer serverBuffer = HexExtensionsKt$$ExternalSyntheticOutline0.m(Charsets.UTF_8.newEncoder(),
               CodingErrorAction.REPORT, server);
         Level$EnumUnboxingLocalUtility.m(serverBuffer, buf, serverBuffer);
      }
   }

   /**
    * Interface entry point. A value that is not a ResolvedRoomAlias fails the cast here.
    */
   @Override
   public final void write(Object value, ByteBuffer buf) {
      write((ResolvedRoomAlias) value, buf);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      return allocationSize_I7RO_PI((ResolvedRoomAlias) value);
   }
}
