/*
 * Builds a popup menu on the member screen with a block toggle and a report item. Picking report
 * opens a list of reasons. Both paths hand the actual work back to the activity.
 */
package com.app.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.app.model.User;
import com.app.ui.activity.MemberSpaceBoyActivity;

/**
 * The member screen's more menu: block or unblock the member, or report them with a reason.
 */
public class MoreMenuHelper {
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "诈骗钱财", "其他"};

    public static void show(final MemberSpaceBoyActivity activity, View anchor, User member) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        // Item 0's label follows isBlackList: 1 shows the unblock label, and any other value or a
        // null member shows the block label.
        menu.getMenu().add(0, 0, 0, member != null && member.getIsBlackList() == 1 ? "取消拉黑" : "拉黑");
        menu.getMenu().add(0, 1, 1, "举报");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    activity.getDragBlackList();
                } else {
                    // The reason's index and its text go to getReport together, so both must come
                    // from REASONS in the same order.
                    new AlertDialog.Builder(activity).setTitle("举报原因").setItems(REASONS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.getReport(which, REASONS[which]);
                        }
                    }).show();
                }
                return true;
            }
        });
        menu.show();
    }
}
