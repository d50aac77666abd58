/*
 * An event with no fields; its type alone carries the message.
 */
package com.app.event;

public class RefreshMsgBoxAdvertEvent {
}
