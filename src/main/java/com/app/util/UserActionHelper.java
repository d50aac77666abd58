package com.app.util;

import android.app.Activity;

import com.app.model.UserBase;
import com.app.ui.activity.MessageContentActivity;

/**
 * Runs a member action by its code; 15: the voice user's service, in the private chat with them.
 */
public class UserActionHelper {
    public static void performAction(int action, UserBase member, Activity activity) {
        if (action == 15) {
            MessageContentActivity.openActivity(activity, member, "voiceService");
        }
    }
}
