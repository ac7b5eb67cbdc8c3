/*
 * Holds cloud game message type names as string constants on an annotation type kept at runtime.
 * Callers read the constants directly, and the annotation can mark values that take these types.
 * Companion exposes a single instance of a nested class with no members.
 */
package com.hihonor.gamecenter.cloudgame.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * message type
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudGameMsgType {
    @NotNull
    String VISIBLE_STATUS_SDK_INIT = "cloud_game_sdk_init";
    @NotNull
    String VISIBLE_STATUS_STOP = "onStop";
    @NotNull
    String VISIBLE_STATUS_FIRST_FRAME_ARRIVAL = "firstFrameArrival";
    @NotNull
    String MESSAGE_STATUS_FIRST_FRAME_ARRIVAL = "message_status_first_frame_arrival";
    /**
     * These four values are bare digit strings, equal to the snack bar values with the same digit,
     * so the group a value belongs to must come from context.
     */
    @NotNull
    String HAIMA_MESSAGE_SEND_RECEIVE_TYPE_1 = "1";
    @NotNull
    String HAIMA_MESSAGE_SEND_RECEIVE_TYPE_2 = "2";
    @NotNull
    String HAIMA_MESSAGE_SEND_RECEIVE_TYPE_3 = "3";
    @NotNull
    String HAIMA_MESSAGE_SEND_RECEIVE_TYPE_4 = "4";
    @NotNull
    String SNACK_BAR_TOAST_CLICK_TYPE_1 = "1";
    @NotNull
    String SNACK_BAR_TOAST_TYPE_1 = "1";
    @NotNull
    String SNACK_BAR_TOAST_TYPE_2 = "2";
    @NotNull
    String SNACK_BAR_TOAST_TYPE_3 = "3";
    /**
     * Refers to the one instance built inside CompanionObject, whose constructor is private.
     */
    @NotNull
    CompanionObject Companion = CompanionObject.INSTANCE;

    final class CompanionObject {
        static final CompanionObject INSTANCE = new CompanionObject();

        private CompanionObject() {}
    }
}
