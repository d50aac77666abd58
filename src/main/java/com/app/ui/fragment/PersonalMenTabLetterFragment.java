/*
 * Shows the message box as a ViewPager of tab pages switched by a RadioGroup, with an optional
 * advert image. onCreateView reuses a cached root view, wires the views, builds the tabs and
 * requests the common message data. The reply gives the first page its recommend list and binds or
 * hides the advert. The fragment joins the event bus in onCreate and leaves it in onDestroy, and a
 * refresh event sends the same request again. On becoming visible, under certain stored user
 * settings, it asks whether the phone is verified, and a status of 0 can show a verification
 * dialog once per user.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.R;
import com.app.api.RequestManager;
import com.app.event.RefreshMsgBoxAdvertEvent;
import com.app.model.Advert;
import com.app.model.PhoneVerificationCfg;
import com.app.model.Search;
import com.app.model.response.GetMsgCommonResponse;
import com.app.model.response.IsVerificationMobileResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.adapter.TabFragmentAdapter;
import com.app.util.EventBusHelper;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.PhoneValidationDialogYuanFen;
import com.wbtech.ums.a_2;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.ApiCallback;
import com.yy.util.text.StringUtils;

import java.util.ArrayList;

/**
 * 男会员消息盒子Tab页
 */
public class PersonalMenTabLetterFragment extends MyFragment implements ApiCallback {
    private View rootView;
    private ViewPager mPager;
    private RadioGroup tabGroup;

    /**
     * onPageSelected reads this map with keyAt(position), so the key at each index must be the
     * button for that page; with its single entry, index 0 is tab_0.
     */
    private ArrayMap<Integer, Integer> fragmentIdMap;// RadioButton id 和页面索引的映射
    private ArrayList<MyFragment> fragmentsList;
    /**
     * Set to true only while a page change checks the matching tab, so the checked-change listener
     * does not call setCurrentItem back on the pager.
     */
    private boolean flag = false;

    private ImageView adImageView;
    private RadioButton radioButton3;
    private View adDividView;
    private YYBaseActivity mActivity;
    private Advert advert;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The root view survives view recreation and is inflated only on the first call, or
            // again after an exception.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.personal_men_letter_tab_layout, container, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rootView = inflater.inflate(R.layout.personal_men_letter_tab_layout, container, false);
        }
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // These run on every call, even with a reused view, so the tabs, adapter and listeners are
        // rebuilt and a fresh request is sent each time.
        initOtherView(rootView);
        initTab();
        loadData();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a YYBaseActivity, or this cast throws ClassCastException.
        mActivity = (YYBaseActivity) getActivity();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        a_2.a(mActivity, "msg_list_page");
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    protected void onVisible(boolean visible) {
        // The check is requested only when the user state is 0, a user id is stored and the int
        // saved under that id equals 2; the reply is handled in onSuccess.
        if (AppSettings.getInstance().getUserState() == 0) {
            if (!StringUtils.isEmpty(AppSettings.getInstance().getUserId()) && AppSettings.getInstance().getInt(AppSettings.getInstance().getUserId(), 0) == 2) {
                RequestManager.getInstance().isVerificationMobile(IsVerificationMobileResponse.class, this);
            }
        }
    }

    private void initOtherView(View rootView) {
        adDividView = rootView.findViewById(R.id.ad_divid);
        radioButton3 = (RadioButton) rootView.findViewById(R.id.tab_3);
        adImageView = (ImageView) rootView.findViewById(R.id.ad_image_view);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_2.a(mActivity, "advertisementIconClick");
                // Uses the advert kept from the last bindAdView call, and does so only when the
                // host is a HomeActivity.
                if (getActivity() instanceof HomeActivity) {
                    Advert.Tool.execAdvert(advert, v, (HomeActivity) getActivity());
                }

            }
        });
        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.tab_group);

    }

    private void initTab() {
        fragmentIdMap = new ArrayMap<>();
        fragmentsList = new ArrayList<>();

        fragmentsList.add(new PersonalMenAllLetterListFragment());
        fragmentIdMap.put(R.id.tab_0, 0);
        // With one page, as built here, the tab bar is hidden.
        tabGroup.setVisibility(fragmentsList.size() <= 1 ? View.GONE : View.VISIBLE);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        adapter.setData(fragmentsList);
        mPager.setAdapter(adapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                flag = true;
                tabGroup.check(fragmentIdMap.keyAt(position));
                flag = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first tab is checked before the listener is attached, so this call does not move the
        // pager.
        tabGroup.check(R.id.tab_0);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!flag) {
                    // Tab clicks map the button id to a page index; during a page change flag is
                    // set and the pager is left alone.
                    mPager.setCurrentItem(fragmentIdMap.get(checkedId));
                }

            }
        });

    }

    private void loadData() {
        RequestManager.getInstance().getMsgCommon(GetMsgCommonResponse.class, this);
    }


    /**
     * Called through the event bus registered in onCreate; any non-null refresh event reloads the
     * messages and advert.
     */
    public void onEventMainThread(RefreshMsgBoxAdvertEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }


    @Override
    public void onResponeStart(String apiPath) {
    }

    @Override
    public void onLoading(String apiPath, long count, long current) {
    }

    @Override
    public void onSuccess(String apiPath, Object object) {
        // Replies that arrive while the activity is finishing, or before onCreate set it, are
        // ignored, but the request is still not removed in that case.
        if (mActivity == null || mActivity.isFinishing()) return;
        if ("/msg/getMsgCommon".equals(apiPath)) {
            if (object instanceof GetMsgCommonResponse) {
                if (fragmentsList != null) {
                    GetMsgCommonResponse response = (GetMsgCommonResponse) object;
                    ArrayList<Search> listUser = response.getListUser();
                    // Page 0 is always the PersonalMenAllLetterListFragment added in initTab; a
                    // null user list clears its recommend list.
                    PersonalMenAllLetterListFragment fragment = (PersonalMenAllLetterListFragment) fragmentsList.get(0);
                    if (listUser != null)
                        fragment.setRecommendList(listUser);
                    else
                        fragment.clearRecommendList();
                    ArrayList<Advert> listAdvert = response.getListAdvert();
                    if (adImageView != null) {
                        // The divider is hidden in both branches; only the branch without adverts
                        // also hides the image, while a non-empty list lets bindAdView fill the
                        // image and return the advert used on click.
                        if (listAdvert != null && listAdvert.size() > 0) {
                            adDividView.setVisibility(View.GONE);
                            if (getActivity() instanceof HomeActivity) {
                                // The dimension is read in pixels and truncated to an int for the
                                // image height.
                                advert = Advert.Tool.bindAdView(listAdvert, adImageView, (int) mActivity.getResources().getDimension(R.dimen.yf_advertise_img_height), (HomeActivity) getActivity());
                            }
                        } else {
                            adImageView.setVisibility(View.GONE);
                            adDividView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if ("/pay/isVerificationMobile".equals(apiPath)) {
            if (object instanceof IsVerificationMobileResponse
                    && ((IsVerificationMobileResponse) object)
                    .getStatus() == 0) {
                String userId = AppSettings.getInstance().getUserId();
                // The key userId + "isPVshow" records per user that the dialog was handled, so
                // once it is set to 1 later status-0 replies show nothing.
                if (!StringUtils.isEmpty(userId) && AppSettings.getInstance().getInt(userId + "isPVshow", 0) == 0) {
                    showPhoneVerificationDialog();
                    AppSettings.getInstance().putInt(userId + "isPVshow", 1);
                }
            }
        }
        // Every reply, for either path, removes its request from the manager, matching onFailure.
        RequestManager.getInstance().removeRequest(this, apiPath);
    }

    private void showPhoneVerificationDialog() {
        int isVerificationMobileBoot = PhoneVerificationCfg.getInstance().getIsVerificationMobileBoot();
        String content = PhoneVerificationCfg.getInstance().getVerificationMobileBootContent();
        // A dialog is shown only when the boot flag is 1 and the configured text is not empty.
        if (isVerificationMobileBoot == 1 && !TextUtils.isEmpty(content)) {
            // The first three comma-separated fields become the dialog's three arguments, e.g.
            // "a,b,c" gives a, b and c; content with fewer fields shows no dialog.
            String[] split = content.split(",");
            if (split.length >= 3) {
                PhoneValidationDialogYuanFen.newInstance(split[0], split[1], split[2]).show(getActivity().getSupportFragmentManager(), "PhoneValidationDialogYuanFen");
            }
        }
    }

    @Override
    public void onFailure(String apiPath, Throwable error, int errorCode, String msg) {
        // Failures show nothing; the request is only removed from the manager.
        RequestManager.getInstance().removeRequest(this, apiPath);
    }
}
