/*
 * Represents one IPC message: a type string plus header and body Bundles, written in that order
 * and rebuilt by MessageCreator. The constructor looks up the type's required API level in
 * APILevel, so each side derives the level from the type and it is never parcelled. The level
 * takes no part in equals, hashCode or toString. ICaller carries instances of this class between
 * processes.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.data.APILevel;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageType;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.parcelize.Parcelize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Parcelize
public final class Message2 implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<Message2> CREATOR = new MessageCreator();

    @NotNull
    private final Bundle body;

    @NotNull
    private final Bundle header;
    /**
     * Derived from messageType; it is Integer.MAX_VALUE when the type is not in APILevel's table.
     */
    private final int requireApiLevel;
    @NotNull
    private final String messageType;

    public static final class MessageCreator implements Parcelable.Creator {
        @NotNull
        public final Message2 createMessage(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads type, header and body in writeToParcel's order. Both bundles use this class's
            // loader so that Parcelable values inside them can be resolved when unpacked.
            return new Message2(parcel.readString(), parcel.readBundle(Message2.class.getClassLoader()), parcel.readBundle(Message2.class.getClassLoader()));
        }

        @NotNull
        public final Message2[] newMessageArray(int i) {
            return new Message2[i];
        }

        /**
         * Routes the untyped Creator methods to the typed ones.
         */
        @Override
        public Object createFromParcel(Parcel source) {
            return this.createMessage(source);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newMessageArray(size);
        }
    }

    public Message2(@MessageType @NotNull String messageType2, @NotNull Bundle bundle, @NotNull Bundle bundle2) {
        Intrinsics.checkNotNullParameter(messageType2, "messageType");
        Intrinsics.checkNotNullParameter(bundle, "header");
        Intrinsics.checkNotNullParameter(bundle2, "body");
        this.messageType = messageType2;
        this.header = bundle;
        this.body = bundle2;
        // Computed here, so a message rebuilt from a parcel takes its level from the receiving
        // process's APILevel table.
        this.requireApiLevel = APILevel.Companion.getRequireApiLevel(messageType2);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message2)) {
            return false;
        }
        Message2 message = (Message2) obj;
        if (!Intrinsics.areEqual(this.messageType, message.messageType)) {
            return false;
        }
        // Bundle does not override equals, so header and body compare by identity. Two messages
        // with equal contents but separate Bundle objects are unequal.
        if (!Intrinsics.areEqual(this.header, message.header)) {
            return false;
        }
        return Intrinsics.areEqual(this.body, message.body);
    }

    @NotNull
    public final Bundle getBody() {
        return this.body;
    }

    @NotNull
    public final Bundle getHeader() {
        return this.header;
    }

    @MessageType
    @NotNull
    public final String getMessageType() {
        return this.messageType;
    }

    public int hashCode() {
        String str = this.messageType;
        // Combines as (type * 31 + header) * 31 + body. The Bundle hash codes are identity-based,
        // which matches equals.
        return this.body.hashCode() + ((this.header.hashCode() + ((str != null ? str.hashCode() : 0) * 31)) * 31);
    }

    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Message(messageType=");
        stringBuilder.append(this.messageType);
        stringBuilder.append(", header=");
        stringBuilder.append(this.header);
        stringBuilder.append(", body=");
        stringBuilder.append(this.body);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This order must match MessageCreator.createMessage, and requireApiLevel is not written.
        out.writeString(this.messageType);
        out.writeBundle(this.header);
        out.writeBundle(this.body);
    }
}
