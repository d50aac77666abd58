package com.app.widget.viewflow;

import com.app.model.UserBase;

/**
 * The member screen's voice entry: whether a member is a voice user (isVoice 1).
 */
public class MemberSpaceVoiceLayout {
    public static boolean isVoiceUser(UserBase user) {
        return user != null && user.getIsVoice() == 1;
    }
}
