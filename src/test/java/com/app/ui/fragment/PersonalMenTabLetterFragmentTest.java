/*
 * Checks the home screen's message tab under Robolectric. It covers the one-page pager, the
 * recommendations and advert from /msg/getMsgCommon, the phone-verification dialog shown once per
 * user, and refetching on RefreshMsgBoxAdvertEvent. Tests edit `server.data` or stop the server
 * and then post that event to force a new fetch. Because replies arrive asynchronously, they wait
 * on adapter counts or on RequestManager.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.AppTestBase;
import com.app.R;
import com.app.api.RequestManager;
import com.app.event.RefreshMsgBoxAdvertEvent;
import com.app.ui.activity.HomeActivity;
import com.app.util.EventBusHelper;
import com.app.util.prefs.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalMenTabLetterFragmentTest extends AppTestBase {

    /**
     * The fragment hosted in home_content; the cast assumes the tab is what home placed there.
     */
    private PersonalMenTabLetterFragment tab(HomeActivity home) {
        return (PersonalMenTabLetterFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
    }

    private RecyclerView recommendList(HomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.recommend_list);
    }

    @Test
    public void homeOpensOnTheTabWithOnePageAndNoTabBar() {
        HomeActivity home = startHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((com.app.ui.adapter.TabFragmentAdapter) pager.getAdapter()).getItem(0) instanceof PersonalMenAllLetterListFragment);
        assertEquals(View.GONE, home.findViewById(R.id.tab_group).getVisibility());
    }

    @Test
    public void recommendationsAndAdvertFillTheTabAndTheAdvertOpensItsLink() {
        HomeActivity home = startHome();
        waitFor(() -> recommendList(home).getAdapter().getItemCount() == 3);
        ImageView ad = (ImageView) home.findViewById(R.id.ad_image_view);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals((int) home.getResources().getDimension(R.dimen.yf_advertise_img_height), ad.getLayoutParams().height);
        ad.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(server.url() + "/page/advert.html", opened.getStringExtra("url"));
    }

    @Test
    public void noAdvertHidesImageAndDividerAndNullListEmptiesTheRecommendations() {
        HomeActivity home = startHome();
        waitFor(() -> recommendList(home).getAdapter().getItemCount() == 3);
        server.data.remove("adverts");
        server.data.remove("recommend");
        EventBusHelper.getInstance().post(new RefreshMsgBoxAdvertEvent());
        waitFor(() -> recommendList(home).getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, home.findViewById(R.id.ad_image_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ad_divid).getVisibility());
    }

    @Test
    public void phoneVerificationDialogShowsOncePerUser() {
        AppSettings.getInstance().putInt("1001", 2);
        HomeActivity home = startHome();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PhoneValidationDialogYuanFen") != null);
        assertEquals(1, AppSettings.getInstance().getInt("1001isPVshow", 0));
        assertTrue(shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitle().toString().contains("验证手机"));

        HomeActivity again = startHome();
        waitFor(() -> !RequestManager.getInstance().isRequesting(tab(again), "/pay/isVerificationMobile"));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PhoneValidationDialogYuanFen"));
    }

    @Test
    public void phoneVerificationContentWithTooFewFieldsShowsNoDialog() {
        server.data.getAsJsonObject("config").getAsJsonObject("phoneVerificationCfg").addProperty("verificationMobileBootContent", "验证手机");
        AppSettings.getInstance().putInt("1001", 2);
        HomeActivity home = startHome();
        waitFor(() -> AppSettings.getInstance().getInt("1001isPVshow", 0) == 1);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("PhoneValidationDialogYuanFen"));
    }

    @Test
    public void resumeSendsTheAnalyticsEventAndFinishedRequestsAreRemoved() {
        HomeActivity home = startHome();
        assertTrue(ShadowLog.getLogsForTag("ums").stream().anyMatch(log -> log.msg.equals("msg_list_page")));
        PersonalMenTabLetterFragment tab = tab(home);
        waitFor(() -> !RequestManager.getInstance().isRequesting(tab, "/msg/getMsgCommon"));

        server.stop();
        EventBusHelper.getInstance().post(new RefreshMsgBoxAdvertEvent());
        assertTrue(RequestManager.getInstance().isRequesting(tab, "/msg/getMsgCommon"));
        waitFor(() -> !RequestManager.getInstance().isRequesting(tab, "/msg/getMsgCommon"));
        assertNotNull(recommendList(home).getAdapter());
        assertFalse(home.isFinishing());
    }
}
