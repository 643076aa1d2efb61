/*
 * Stores and loads a keyset encrypted with an AEAD. serializeEncryptedKeyset encrypts the Keyset
 * bytes and wraps them with their KeysetInfo in an EncryptedKeyset. It then writes that message as
 * an encoded string to SharedPreferences under a keyset name. parseEncryptedKeyset reads an
 * EncryptedKeyset from a stream, decrypts it and rebuilds a KeyTemplate from the result. Both must
 * be given the same aead and associatedData for decryption to reverse the encryption.
 */
package com.google.crypto.tink;

import android.content.SharedPreferences;

import androidx.work.Data$Companion;

import coil3.memory.MemoryCacheService;
import coil3.svg.internal.AndroidSvg;

import com.google.android.datatransport.runtime.TransportImpl$$ExternalSyntheticLambda0;
import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.KeysetInfo;
import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$Builder;
import com.google.crypto.tink.shaded.protobuf.Internal;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

public abstract class Key {
    public static final RegistryConfiguration$RegistryProtoKeySerializer SERIALIZER = new RegistryConfiguration$RegistryProtoKeySerializer();
    public static final RegistryConfiguration$1 CONFIG = new RegistryConfiguration$1();

    /**
     * Reads an EncryptedKeyset from the stream in keyTemplate.parameters and decrypts it with aead
     * and associatedData, the same arguments serializeEncryptedKeyset encrypts with.
     */
    public static KeyTemplate parseEncryptedKeyset(KeyTemplate keyTemplate, MemoryCacheService aead, byte[] associatedData) throws GeneralSecurityException, IOException {
        // parameters must hold a ByteArrayInputStream, or this cast throws ClassCastException.
        ByteArrayInputStream inputStream = (ByteArrayInputStream) keyTemplate.parameters;
        EncryptedKeyset encryptedKeysetParseFrom;
        try {
            encryptedKeysetParseFrom = EncryptedKeyset.parseFrom(inputStream, ExtensionRegistryLite.getEmptyRegistry());
        } finally {
            inputStream.close();
        }
        // An empty ciphertext is passed to m$1 with a message, and the method returns null without
        // trying to decrypt.
        if (encryptedKeysetParseFrom.getEncryptedKeyset().size() == 0) {
            TransportImpl$$ExternalSyntheticLambda0.m$1("empty keyset");
            return null;
        }
        try {
            // Copy the encrypted keyset bytes out of the ByteString.
            ByteString encryptedKeyset = encryptedKeysetParseFrom.getEncryptedKeyset();
            int size = encryptedKeyset.size();
            byte[] encryptedBytes;
            if (size == 0) {
                encryptedBytes = Internal.EMPTY_BYTE_ARRAY;
            } else {
                encryptedBytes = new byte[size];
                // The ciphertext is copied into a fresh array of exactly size bytes, which is what
                // decrypt receives.
                encryptedKeyset.copyToInternal(size, encryptedBytes);
            }
            Keyset keyset = Keyset.parseFrom(aead.decrypt(encryptedBytes, associatedData), ExtensionRegistryLite.getEmptyRegistry());
            // A decrypted keyset with no keys throws, unlike the empty-ciphertext case above,
            // which returns null.
            if (keyset == null || keyset.getKeyCount() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }
            return KeyTemplate.fromKeyset(keyset);
        } catch (InvalidProtocolBufferException e) {
            TransportImpl$$ExternalSyntheticLambda0.m$1("invalid keyset, corrupted key material");
            return null;
        }
    }

    public static void serializeEncryptedKeyset(KeyTemplate keyTemplate, AndroidSvg sharedPreferencesWriter, MemoryCacheService aead, byte[] associatedData) throws GeneralSecurityException {
        Keyset keyset = keyTemplate.getKeyset();
        // The same associatedData must later be given to parseEncryptedKeyset.
        byte[] ciphertext = aead.encrypt(keyset.toByteArray(), associatedData);
        GeneratedMessageLite$Builder builder = EncryptedKeyset.newBuilder();
        // The lite builder requires copyOnWrite before each direct mutation of builder.instance.
        builder.copyOnWrite();
        ((EncryptedKeyset) builder.instance).setEncryptedKeyset(ByteString.copyFrom(ciphertext, 0, ciphertext.length));
        // KeysetInfo is stored beside the ciphertext as part of the message, outside the encrypted
        // bytes.
        KeysetInfo keysetInfo = Util.getKeysetInfo(keyset);
        builder.copyOnWrite();
        ((EncryptedKeyset) builder.instance).setKeysetInfo(keysetInfo);
        AbstractMessageLite encryptedKeyset = (EncryptedKeyset) builder.build();
        // renderOptions must hold the preference key and svg the SharedPreferences.Editor; other
        // types make these casts throw.
        String keysetName = (String) sharedPreferencesWriter.renderOptions;
        byte[] byteArray = encryptedKeyset.toByteArray();
        // commit writes synchronously and returns false on failure, which falls through to m$4.
        if (((SharedPreferences.Editor) sharedPreferencesWriter.svg).putString(keysetName, Data$Companion.encode(byteArray)).commit()) {
            return;
        }
        _UtilJvmKt$$ExternalSyntheticLambda0.m$4("Failed to write to SharedPreferences");
    }

    /**
     * Each subclass supplies its own value, and null is a permitted result.
     */
    public abstract Integer getIdRequirementOrNull();
}
