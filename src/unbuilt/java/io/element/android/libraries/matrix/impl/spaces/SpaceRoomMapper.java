/*
 * Converts an SDK space room into the app's SpaceRoom by reading each SDK field, sending the
 * nested values (heroes, join rule, room type, membership state, via list) through helper
 * functions, and passing all seventeen results positionally to the SpaceRoom constructor. The
 * method keeps no state, so each call depends only on the room passed in.
 */
package io.element.android.libraries.matrix.impl.spaces;

import io.element.android.libraries.matrix.api.room.CurrentUserMembership;
import io.element.android.libraries.matrix.api.room.RoomType;
import io.element.android.libraries.matrix.api.spaces.SpaceRoom;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.EmptyList;
import kotlin.io.TextStreamsKt;
import kotlin.ranges.RangesKt;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.collections.immutable.ImmutableList;

import okhttp3.internal.Tags;

import org.matrix.rustcomponents.sdk.JoinRule;
import org.matrix.rustcomponents.sdk.Membership;
import org.matrix.rustcomponents.sdk.RoomHero;

public final class SpaceRoomMapper {
    // Maps the SDK space room to the app's space room model.
    public static SpaceRoom map(org.matrix.rustcomponents.sdk.SpaceRoom room) {
        String avatarUrl = room.getAvatarUrl();
        String canonicalAlias = room.getCanonicalAlias();
        int childrenCount = (int) room.getChildrenCount_s_VKNKU();
        boolean guestCanJoin = room.getGuestCanJoin();
        Iterable heroes = room.getHeroes();
        // A null hero list is treated as empty, so the loop below never iterates null and an
        // absent list yields an empty hero list.
        if (heroes == null) {
            heroes = EmptyList.INSTANCE;
        }
        // Presizes the list to the source size when the heroes form a collection, otherwise to 10;
        // for example, three heroes give capacity 3.
        ArrayList mappedHeroes = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(heroes, 10));
        for (RoomHero hero : (Iterable<RoomHero>) heroes) {
            mappedHeroes.add(AtomicFU.map(hero));
        }
        ImmutableList heroList = TextStreamsKt.toImmutableList(mappedHeroes);
        JoinRule joinRule = room.getJoinRule();
        // Join rule and membership state may be null in the SDK room; null is passed on as null
        // rather than being handed to the mapping helpers.
        io.element.android.libraries.matrix.api.room.join.JoinRule mappedJoinRule =
                joinRule != null ? RangesKt.map(joinRule) : null;
        String rawName = room.getRawName();
        String displayName = room.getDisplayName();
        int numJoinedMembers = (int) room.getNumJoinedMembers_s_VKNKU();
        String roomId = room.getRoomId();
        RoomType roomType = TextStreamsKt.map(room.getRoomType());
        Membership state = room.getState();
        CurrentUserMembership membership = state != null ? AtomicFU.map(state) : null;
        String topic = room.getTopic();
        // The SDK value is reduced to a primitive boolean through Tags.orFalse before it reaches
        // the constructor.
        boolean worldReadable = Tags.orFalse(room.getWorldReadable());
        ImmutableList via = TextStreamsKt.toImmutableList(room.getVia());
        Boolean isDirect = room.isDirect();
        Boolean isDm = room.isDm();
        // Arguments are positional, so their order must match the SpaceRoom constructor; rawName
        // goes first even though it is read after several other fields.
        return new SpaceRoom(rawName, displayName, avatarUrl, canonicalAlias, childrenCount, guestCanJoin, heroList,
                mappedJoinRule, numJoinedMembers, roomId, roomType, membership, topic, worldReadable, via, isDirect,
                isDm);
    }
}
