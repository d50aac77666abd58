/*
 * Shows a member's profile space and handles the results of all its requests in one ApiCallback
 * that switches on the API name. Loading is a chain. onCreate renders what the intent's UserBase
 * carries and asks for pay status. The /user/isPay result requests /space/userInfo, whose result
 * stores the server User in member and re-renders. Then /setting/getServiceType sets up the
 * send-message buttons and may lead to /pay/isNoPassword and a counted pay prompt. Say-hello,
 * follow, blacklist, report and photo-request actions each send a request whose result updates
 * member, the buttons and stored settings, and posts events through EventBusHelper.
 * onResponeStart, onSuccess and onFailure share one loading dialog, showing it per API, dismissing
 * it afterwards and cancelling finished requests.
 */
package com.app.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.data.DataPool;
import com.app.event.AttentionNumberEvent;
import com.app.event.AttentionStatus;
import com.app.event.HomeTabSwitchEvent;
import com.app.event.SayHelloEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.event.UploadUserImageEvent;
import com.app.model.Area;
import com.app.model.GeneralInfo;
import com.app.model.Image;
import com.app.model.NiceGirlCfg;
import com.app.model.NiceGirlInfo;
import com.app.model.OtherCfg;
import com.app.model.PayDialogCfg;
import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;
import com.app.model.SeniorMemberCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.AliPayAgencyRequest;
import com.app.model.request.AskForPhotosRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetSayHelloTypeRequest;
import com.app.model.request.GoNoPasswordPayRequest;
import com.app.model.request.IsPayRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.AliPayAgencyResponse;
import com.app.model.response.AskForPhotosResponse;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.ConsumePropsResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetServiceTypeResponse;
import com.app.model.response.GetSuperSayHelloTypeResponse;
import com.app.model.response.GoNoPasswordPayResponse;
import com.app.model.response.IsHaveAgencyResponse;
import com.app.model.response.IsNoPasswordResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SendMessageResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserInfoResponse;
import com.app.msg.MsgCountManager;
import com.app.api.RequestManager;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.SpacePhotoListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.MoreMenuHelper;
import com.app.util.UserActionHelper;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.video.RecordVideoUser;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.NiceGirlDialog;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.ShowContactDialog;
import com.app.widget.viewflow.MemberSpaceVoiceLayout;
import com.bumptech.glide.Glide;
import com.sp.track.ApiFailureTracker;
import com.wbtech.ums.a_2;
import com.yy.util.YYLog;
import com.yy.util.file.FileUtils;
import com.yy.util.net.ApiCallback;
import com.yy.util.text.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;

import de.greenrobot.event.EventBus;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every request this screen sends names the activity itself as the callback. Results for unrelated
 * APIs therefore arrive in the same onSuccess and onFailure and are told apart only by apiName;
 * upload results are told apart by response type.
 */
public class MemberSpaceBoyActivity extends YYBaseActivity implements View.OnClickListener, ApiCallback {
    public static final int FLAG_IMAGE = 0;
    public static final int FLAG_SUCCESS = 2;

    private ImageView imgHeader;
    private ImageButton actionBarLeftTop, actionBarRightTop;
    private TextView titleNameNew;
    private FrameLayout fraSayHello;
    private TextView txtSayHello;
    private TextView txtHopeValue;
    private TextView txtLikeValue;
    private TextView txtMatchValue;
    private ImageView imgMatchValue;
    private ImageView imgToAttention;
    private ImageView imgIsAuth;
    private LinearLayout linAddressLayout, linDistanceLayout, linGlamourLayout, linLikeTypeLayout;
    private TextView tvAge;
    private TextView tvHeight;
    private TextView tvIncome;
    private TextView tvHope;
    private TextView tvAddressNow;
    private TextView tvAddressHome;
    private TextView tvDistance;
    private TextView tvGlamourPlace;
    private TextView tvLikeType;
    private ImageView imgWxAuthStatus, imgPhoneAuthStatus; //微信认证、手机认证状态
    private FrameLayout fraSendMsg, fraSendSms;
    private RecyclerView recyclerPhotoAlbum;
    private TextView txtPhotoAlbumTitle;

    /**
     * Stays null until a /space/userInfo result arrives. While it is null, most member-dependent
     * rows are hidden, and the album and address rows keep their layout state.
     */
    private User member; // 用户信息
    /**
     * Comes from the launching intent's "userBase" extra. onCreate finishes the screen when it is
     * missing, so the rest of the class uses it without null checks.
     */
    private UserBase user; // 头像等信息
    private SpacePhotoListAdapter photoListAdapter;

    private int userInfoBtnType = 0;
    /**
     * The intent's "from" value. Some values hide the say-hello button in initData; others choose
     * the kind of say-hello request in yyySayHello.
     */
    private String KeyFrom = null;
    AnimatorSet animatorSet;
    private int mNum;
    /**
     * Set from the /pay/isNoPassword result; it selects the signing or non-signing branch in
     * showPayDialog2 and showPayDialog4.
     */
    private boolean isStatus;
    private int appDirect;
    /**
     * Set to true when both service switches in a /setting/getServiceType result are 0.
     */
    private boolean noPay;
    private TextView replyAskContact;
    /**
     * When 1, the next successful say-hello shows str_sayed_hello_message2 instead of
     * str_sayed_hello_message. Two NiceGirlDialog choices set it, and it is cleared as soon as
     * that completion is scheduled.
     */
    private int rightSign = 0;

    /**
     * Set from /user/isPay: true when hasPay is non-zero.
     */
    private boolean isPayed = false;
    private List<Image> arrayListImage; //包含图片 视频封面（图片）
    private ImageView imSignIcon;
    /**
     * 未读消息数
     */
    private RelativeLayout rlUnreadMsg;
    private ImageView imgUnreadMsgIcon;
    private TextView tvUnreadMsg;
    /**
     * The intent's "position" extra, -1 when absent; it is sent back unchanged inside
     * SayHelloEvent after a successful greeting.
     */
    private int itemPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_space);
        // Registered here and unregistered in onDestroy, which still runs when the missing-extra
        // path below finishes the screen at once.
        EventBusHelper.getInstance().register(this);
        // 获取传过来的值
        user = (UserBase) getIntent().getSerializableExtra("userBase");
        // Without a UserBase nothing can be shown or requested, so the screen closes and none of
        // the views are initialised on this path.
        if (user == null) {
            ToastUtil.show("没有获取到会员信息");
            finish();
        } else {
            KeyFrom = getIntent().getStringExtra("from");
            // appDirect is passed to every UserInfoRequest. When an extra is absent,
            // userInfoBtnType and appDirect default to 0 and position defaults to -1.
            userInfoBtnType = getIntent().getIntExtra("userInfoBtnType", 0);
            itemPosition = getIntent().getIntExtra("position", -1);
            appDirect = getIntent().getIntExtra("appDirect", 0);

            // 初始化视图
            initLoadingView();
            // The order matters: initView binds the views that initData fills. initData then runs
            // with member still null, so only fields from the intent's UserBase appear until user
            // info arrives.
            initView();
            initData();
            initUnreadMsg();
            //显示未读消息
            MsgCountManager.getInstance().getUnreadCount(new MsgCountManager.Callback<Integer>() {
                @Override
                public void callBack(Integer count) {
                    // This activity is registered for UpdateMsgCountEvent, so the event posted
                    // next also reaches onEventMainThread, which calls showUnreadMsg again with
                    // the same count.
                    showUnreadMsg(count);
                    EventBusHelper.getInstance().post(new UpdateMsgCountEvent(count));
                }
            });

            //查询支付状态
            RequestManager.getInstance().send(new IsPayRequest(1, AppSettings.getInstance().getUserId()), IsPayResponse.class, this);
        }
    }


    private ProgressBar mProgressBarLoading;
    private TextView mTextLoading;
    private FrameLayout titlebarTop;
    private FrameLayout voiceLayout;
    private View loadView;

    /**
     * Prepares the placeholder shown until user info loads. The retry text starts hidden. When
     * tapped, it requests /space/userInfo again directly, without repeating the pay-status step.
     */
    private void initLoadingView() {
        loadView = findViewById(R.id.load_view);
        mProgressBarLoading = (ProgressBar) findViewById(R.id.loading_dialog_progressBar);
        mTextLoading = (TextView) findViewById(R.id.text_loading);
        mTextLoading.setVisibility(View.GONE);

        SpannableStringBuilder builder = new SpannableStringBuilder("加载失败,点击重新加载");
        // The text is 11 characters long, so the span runs from index 7 to 11 and colours only its
        // last four characters, 重新加载.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f25e3d)), "加载失败,点击重新加载".length() - 4, "加载失败,点击重新加载".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextLoading.setText(builder);

        mTextLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//重新加载

                if (user != null) {
                    // 请求空间用户信息
                    RequestManager.getInstance().send(new UserInfoRequest(user.getId(), 0, appDirect, a_2.a()), UserInfoResponse.class, MemberSpaceBoyActivity.this);
                }
            }
        });
    }

    /**
     * Called only from onFailure for /space/userInfo, and only when that failure carries no
     * message; it swaps the spinner for the tappable retry text.
     */
    private void loadFailView() {
        mProgressBarLoading.setVisibility(View.GONE);
        mTextLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views and the two title-bar buttons. The album RecyclerView gets a horizontal
     * layout manager here, before initVpgData ever sets its adapter.
     */
    private void initView() {
        titlebarTop = (FrameLayout) findViewById(R.id.titlebar_top);
        actionBarLeftTop = (ImageButton) findViewById(R.id.action_bar_left_top);
        actionBarRightTop = (ImageButton) findViewById(R.id.action_bar_right_top);

        actionBarLeftTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 更多菜单按钮
        actionBarRightTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // member is passed as it is at click time, which is null if the menu is opened
                // before user info has loaded.
                MoreMenuHelper.show(MemberSpaceBoyActivity.this, v, member);
            }
        });

        voiceLayout = (FrameLayout) findViewById(R.id.voiceAnimLayout);

        imSignIcon = (ImageView) findViewById(R.id.im_memberspace_sign_icon);
        replyAskContact = (TextView) findViewById(R.id.reply_ask_contact_tv);
        imgHeader = (ImageView) findViewById(R.id.img_header);
        titleNameNew = (TextView) findViewById(R.id.title_name_new);
        txtHopeValue = (TextView) findViewById(R.id.txt_hope_value);
        txtLikeValue = (TextView) findViewById(R.id.txt_like_value);
        txtMatchValue = (TextView) findViewById(R.id.txt_match_value);
        imgMatchValue = (ImageView) findViewById(R.id.img_match_value);
        imgToAttention = (ImageView) findViewById(R.id.img_to_attention);
        imgIsAuth = (ImageView) findViewById(R.id.img_is_auth);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvHeight = (TextView) findViewById(R.id.tv_height);
        tvIncome = (TextView) findViewById(R.id.tv_income);
        tvHope = (TextView) findViewById(R.id.tv_hope);
        tvAddressNow = (TextView) findViewById(R.id.tv_address_now);
        tvAddressHome = (TextView) findViewById(R.id.tv_address_home);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvGlamourPlace = (TextView) findViewById(R.id.tv_glamour_place);
        tvLikeType = (TextView) findViewById(R.id.tv_like_type);
        imgWxAuthStatus = (ImageView) findViewById(R.id.img_wx_auth_status);
        imgPhoneAuthStatus = (ImageView) findViewById(R.id.img_phone_auth_status);

        fraSayHello = (FrameLayout) findViewById(R.id.fra_say_hello);
        txtSayHello = (TextView) findViewById(R.id.txt_say_hello);
        fraSendMsg = (FrameLayout) findViewById(R.id.fra_send_msg);
        fraSendSms = (FrameLayout) findViewById(R.id.fra_send_sms);
        txtPhotoAlbumTitle = (TextView) findViewById(R.id.txt_photo_album_title);
        recyclerPhotoAlbum = (RecyclerView) findViewById(R.id.recycler_view_photo_album);
        recyclerPhotoAlbum.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        linAddressLayout = (LinearLayout) findViewById(R.id.lin_address_layout);
        linDistanceLayout = (LinearLayout) findViewById(R.id.lin_distance_layout);
        linGlamourLayout = (LinearLayout) findViewById(R.id.lin_glamour_layout);
        linLikeTypeLayout = (LinearLayout) findViewById(R.id.lin_like_type_layout);
        // Starts the sign-icon check once per creation; onResume repeats it whenever the
        // application refresh flag is 1.
        showVoiceBeanPay();
    }

    /**
     * Renders the profile from user (the intent's UserBase) and, when present, from member (the
     * server User). It runs twice: from onCreate with member null, and again after each
     * /space/userInfo success. Most rows set both their shown and hidden state, so the second run
     * overwrites the first. The album, address and say-hello blocks are only touched once member
     * exists.
     */
    private void initData() {
        DataPool dataPool = DataPool.getInstance(true);
        // 更新会员头像
        Image img = user.getImage();
        // A missing or invalid URL loads null, so Glide shows the placeholder chosen by gender (0
        // uses the men's drawable). The result is cropped to a circle.
        boolean haveImage = img != null && ToastUtil.isUrlValid(img.getImageUrl());
        Glide.with(this)
                .load(haveImage ? img.getImageUrl() : null)
                .placeholder(user.getGender() == 0 ? R.drawable.radio_men_default_bg : R.drawable.radio_women_default_bg)
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool())).into(imgHeader);

        // 更新会员相册
        initVpgData();

        // 昵称
        titleNameNew.setText(user.getNickName());

        // 认证标识
        imgIsAuth.setImageResource(user.getIsAuthentication() == 1 ? R.drawable.auth_yao : R.drawable.auth_default_yao);

        // The follow button appears only after member loads. The click reads isFollow at click
        // time: 1 sends /space/canFollow to unfollow, anything else sends /space/follow. The icon
        // and flag change only when that request succeeds.
        if (member != null) {
            imgToAttention.setVisibility(View.VISIBLE);
            imgToAttention.setImageResource(member.getIsFollow() == 1 ? R.drawable.icon_btn_attention_unenabled : R.drawable.icon_btn_attention);
            imgToAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (member.getIsFollow() == 1) {
                        // 变成取消关注：unAttentionOppositeSideClick
                        a_2.a(mContext, "unAttentionOppositeSideClick");
                        RequestManager.getInstance().send(new CanFollowRequest(member.getId()), CanFollowResponse.class, MemberSpaceBoyActivity.this);
                    } else {
                        // 变成关注(attentionOppositeSideClick)
                        a_2.a(mContext, "attentionOppositeSideClick");
                        RequestManager.getInstance().send(new FollowRequest(member.getId()), FollowResponse.class, MemberSpaceBoyActivity.this);
                    }
                }
            });
        } else {
            imgToAttention.setVisibility(View.GONE);
        }

        // 年龄
        if (user.getAge() > 0) {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(user.getAge() + "岁");
        } else {
            tvAge.setVisibility(View.GONE);
        }

        // 身高
        if (!TextUtils.isEmpty(user.getHeight()) && !"0".equals(user.getHeight())) {
            tvHeight.setVisibility(View.VISIBLE);
            // Height is a string; both empty and "0" hide it. Otherwise it gets a cm suffix, so
            // "170" becomes "170cm".
            tvHeight.setText(user.getHeight() + "cm");
        } else {
            tvHeight.setVisibility(View.GONE);
        }

        //收入
        if (member != null && !TextUtils.isEmpty(member.getIncome())) {
            // Income, charm place and liked type are stored as codes and shown through DataPool
            // dictionary lookups. A code with no dictionary text hides the row just as a missing
            // code does.
            String income = dataPool.getDictValue(dataPool.getIncomeKey(), member.getIncome());
            if (!TextUtils.isEmpty(income)) {
                tvIncome.setVisibility(View.VISIBLE);
                tvIncome.setText(income);
            } else {
                tvIncome.setVisibility(View.GONE);
            }
        } else {
            tvIncome.setVisibility(View.GONE);
        }

        //希望对方
        if (member != null && !TextUtils.isEmpty(member.getWishText())) {
            txtHopeValue.setVisibility(View.VISIBLE);
            txtHopeValue.setText(member.getWishText());
        } else {
            txtHopeValue.setVisibility(View.GONE);
        }

        //喜欢
        if (member != null && !TextUtils.isEmpty(member.getMaleType())) {
            txtLikeValue.setVisibility(View.VISIBLE);
            txtLikeValue.setText(member.getMaleType());
        } else {
            txtLikeValue.setVisibility(View.GONE);
        }

        //匹配度
        if (member != null && member.getMatchDegree() > 0) {
            txtMatchValue.setVisibility(View.VISIBLE);
            imgMatchValue.setVisibility(View.VISIBLE);
            txtMatchValue.setText("匹配度" + member.getMatchDegree() + "%");
            // A degree of 0 or less hides both views above. The heart icon has three steps: 1 to
            // 33 uses progress1, 34 to 66 uses progress2, and above 66 uses progress3. For
            // example, 50 shows "匹配度50%" with progress2.
            if (member.getMatchDegree() <= 33) {
                imgMatchValue.setImageResource(R.drawable.icon_heart_progress1);
            } else if (member.getMatchDegree() <= 66) {
                imgMatchValue.setImageResource(R.drawable.icon_heart_progress2);
            } else {
                imgMatchValue.setImageResource(R.drawable.icon_heart_progress3);
            }
        } else {
            txtMatchValue.setVisibility(View.GONE);
            imgMatchValue.setVisibility(View.GONE);
        }


        // 未设置期望，直接隐藏
        if (member != null && !TextUtils.isEmpty(member.getHopeTxt())) {
            //找对象的要求
            tvHope.setVisibility(View.VISIBLE);
            tvHope.setText(member.getHopeTxt());
        } else {
            tvHope.setVisibility(View.GONE);
        }

        // The address block is only updated once member exists; on the first run it keeps its
        // layout state.
        if (member != null) {

            // 当前城市
            Area areaWere = member.getArea();
            // Builds "province city" joined by a space, or just the province when the city is
            // empty. A missing province hides the line even when a city is set.
            StringBuilder sbAreaWere = new StringBuilder();

            if (areaWere != null && !TextUtils.isEmpty(areaWere.getProvinceName())) {
                sbAreaWere.append(areaWere.getProvinceName());
                if (!TextUtils.isEmpty(areaWere.getCityName())) {
                    sbAreaWere.append(" ").append(areaWere.getCityName());
                }

                tvAddressNow.setVisibility(View.VISIBLE);
                tvAddressNow.setText(sbAreaWere.toString());
            } else {

                tvAddressNow.setVisibility(View.GONE);
            }

            // 家乡
            Area areaMine = member.getNativePlace();
            StringBuilder sbAreaMine = new StringBuilder();
            // The hometown is built the same way and compared as text: a hometown "A B" against a
            // current "A B" is hidden. When the current area has no province its builder is empty,
            // so any hometown shows.
            if (areaMine != null && !TextUtils.isEmpty(areaMine.getProvinceName())) {
                sbAreaMine.append(areaMine.getProvinceName());
                if (!TextUtils.isEmpty(areaMine.getCityName())) {
                    sbAreaMine.append(" ").append(areaMine.getCityName());
                }

                // 相同不显示
                if (sbAreaMine.toString().equals(sbAreaWere.toString())) {
                    tvAddressHome.setVisibility(View.GONE);
                } else {

                    tvAddressHome.setVisibility(View.VISIBLE);
                    tvAddressHome.setText(sbAreaMine.toString());
                }
            } else {

                tvAddressHome.setVisibility(View.GONE);
            }

            // The whole address row hides only when both lines are hidden.
            if (tvAddressNow.getVisibility() == View.GONE && tvAddressHome.getVisibility() == View.GONE) {
                linAddressLayout.setVisibility(View.GONE);
            } else {

                linAddressLayout.setVisibility(View.VISIBLE);
            }
        }

        // 距离
        if (!TextUtils.isEmpty(user.getDistance())) {
            // Distance comes from the intent's UserBase, so it can show before member loads.
            linDistanceLayout.setVisibility(View.VISIBLE);
            tvDistance.setText(user.getDistance());
        } else {
            linDistanceLayout.setVisibility(View.GONE);
        }

        // 魅力场所
        if (member != null && !TextUtils.isEmpty(member.getCharm())) {
            String charm = dataPool.getDictValue(dataPool.getCharmKey(), member.getCharm());
            if (!TextUtils.isEmpty(charm)) {
                linGlamourLayout.setVisibility(View.VISIBLE);
                tvGlamourPlace.setText(charm);
            } else {
                linGlamourLayout.setVisibility(View.GONE);
            }
        } else {
            linGlamourLayout.setVisibility(View.GONE);
        }

        // 对什么类型男生感兴趣
        if (member != null && !TextUtils.isEmpty(member.getiLikeType())) {
            String iLikeType = dataPool.getDictValue(dataPool.getLikeTypeKey(), member.getiLikeType());
            if (!TextUtils.isEmpty(iLikeType)) {

                linLikeTypeLayout.setVisibility(View.VISIBLE);
                tvLikeType.setText(iLikeType);
            } else {

                linLikeTypeLayout.setVisibility(View.GONE);
            }
        } else {
            linLikeTypeLayout.setVisibility(View.GONE);
        }

        // 微信认证状态
        if (member != null) {
            // 是否隐藏认证标识
            imgWxAuthStatus.setVisibility(View.VISIBLE);
            imgPhoneAuthStatus.setVisibility(View.VISIBLE);
            // Each badge shows its default icon when its flag is 1 and the unenabled icon
            // otherwise. The phone badge reads member's isAuthentication, while the header badge
            // above reads user's.
            imgWxAuthStatus.setImageResource(member.getIsWxAuth() == 1 ? R.drawable.icon_wx_auth_default : R.drawable.icon_wx_auth_unenabled);
            imgPhoneAuthStatus.setImageResource(member.getIsAuthentication() == 1 ? R.drawable.icon_phone_auth_default : R.drawable.icon_phone_auth_unenabled);
        } else {
            imgWxAuthStatus.setVisibility(View.GONE);
            imgPhoneAuthStatus.setVisibility(View.GONE);
        }

        // Only once member exists is the say-hello button shown or hidden; before that it keeps
        // its layout state.
        if (member != null) {
            // 通过信箱来的、私信来的、QA来的就不用打招呼了，也不显示了
            if (!StringUtils.isEmpty(KeyFrom) && (KeyFrom.equals("activity_MessageContentActivity") || KeyFrom.equals("messageChat") || KeyFrom.equals("msgQA"))) {
                fraSayHello.setVisibility(View.GONE);
            } else {
                fraSayHello.setVisibility(View.VISIBLE);
                // 是否打了招呼
                fraSayHello.setBackgroundResource(user.isSayHello() ? R.drawable.gradient_bg_btn_unenabled : R.drawable.gradient_bg_btn_purple);
                // Both the look and the click check use user.isSayHello(), the intent copy. A
                // successful /msg/sayHello sets it on user and member, so a second tap shows the
                // toast instead of sending again.
                txtSayHello.setText(user.isSayHello() ? "已打招呼" : "打招呼");
                fraSayHello.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a_2.a(MemberSpaceBoyActivity.this, "shake_user_space_sayhello");
                        if (user.isSayHello()) {
                            ToastUtil.show("已打招呼，快去信箱看看她有没有回信吧");
                        } else {
                            // The click stops only when both ids are empty. If either is present
                            // it continues, and yyySayHello prefers member's id.
                            if (StringUtils.isEmpty(user.getId()) && StringUtils.isEmpty(member.getId())) {
                                return;
                            }

                            // The loading dialog is shown before any request; the response
                            // handling of whichever request follows is what closes it.
                            showLoadingDialog("网络请求中...");
                            NiceGirlInfo niceGirlInfo = NiceGirlCfg.getInstance().getNiceGirlInfo();
                            if (niceGirlInfo != null) {
                                // With the paid say-hello switch set to 1, the server decides
                                // through /pay/getSayHelloType whether a NiceGirlDialog appears.
                                // With any other value, or no NiceGirlInfo configured, the
                                // greeting is sent directly.
                                if (niceGirlInfo.getTotalFlag() == 1) {//开启付费配置 请求接口
                                    if (member != null) {
                                        String uid = member.getId();
                                        if (!StringUtils.isEmpty(uid)) {
                                            GetSayHelloTypeRequest request = new GetSayHelloTypeRequest(uid);
                                            RequestManager.getInstance().send(request, GetSuperSayHelloTypeResponse.class, MemberSpaceBoyActivity.this);
                                        }
                                    }
                                } else {//走旧逻辑
                                    yyySayHello(user, member);
                                }
                            } else {//走旧逻辑
                                yyySayHello(user, member);
                            }
                        }
                    }
                });
            }

        }

        // 判断是否是语音，然后展示语音服务
        if (MemberSpaceVoiceLayout.isVoiceUser(member)) {

            // Voice users get the voice entry instead of the greeting and message buttons.
            // initMonthlyStatus copies fraSayHello's visibility to fraSendMsg and shows the SMS
            // button only while voiceLayout is not visible, so these stay hidden there too.
            voiceLayout.setVisibility(View.VISIBLE);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a_2.a(MemberSpaceBoyActivity.this, "shake_user_space_voice");
                    UserActionHelper.performAction(15, member, MemberSpaceBoyActivity.this);
                }
            });
            fraSayHello.setVisibility(View.GONE);
            fraSendMsg.setVisibility(View.GONE);
            fraSendSms.setVisibility(View.GONE);
        }
    }

    /**
     * 更新相册数据
     */
    private void initVpgData() {
        // Skipped entirely while member is null, so on the first initData run the album keeps its
        // layout visibility.
        if (member != null) {
            Image img = member.getImage();
            arrayListImage = new ArrayList<>();
            List<RecordVideoUser> list = member.getRecordVideoUserList(); //视频
            // Videos take precedence; when any exist, photos are ignored. Otherwise the photo list
            // is used, and if it is empty the member avatar, when there is one, becomes the only
            // entry.
            if (list == null || list.size() == 0) {
                List<Image> arrayListImage_ = member.getListImage(); //照片
                if (arrayListImage_ == null || arrayListImage_.size() == 0) {
                    arrayListImage_ = new ArrayList<>();
                    if (img != null && ToastUtil.isUrlValid(img.getImageUrl())) {
                        Image memberSpaceImage = new Image();
                        memberSpaceImage.setImageUrl(img.getImageUrl());
                        arrayListImage_.add(memberSpaceImage);
                    }
                }
                arrayListImage.addAll(arrayListImage_);
            } else {
                // Each video becomes an Image whose imageUrl is the cover and whose thumbnailUrl
                // is the video URL, with state -1. The adapter receives these in the same list
                // type as photos.
                for (RecordVideoUser item : list) {
                    Image image = new Image();
                    image.setImageUrl(item.getPic());
                    image.setThumbnailUrl(item.getUrl()); //缩略图存视频url
                    image.setState(-1);
                    arrayListImage.add(image);
                }
            }
            // An empty result hides the album title and list. That happens with no videos, no
            // photos and no valid avatar.
            if (arrayListImage.size() == 0) {//没相册
                txtPhotoAlbumTitle.setVisibility(View.GONE);
                recyclerPhotoAlbum.setVisibility(View.GONE);
            } else {
                //有相册
                txtPhotoAlbumTitle.setVisibility(View.VISIBLE);
                recyclerPhotoAlbum.setVisibility(View.VISIBLE);
                // The adapter is created and bound once. Later runs replace its list and notify
                // it, so the RecyclerView keeps the same adapter instance.
                if (photoListAdapter == null) {
                    photoListAdapter = new SpacePhotoListAdapter(this, recyclerPhotoAlbum, arrayListImage);
                    recyclerPhotoAlbum.setAdapter(photoListAdapter);
                } else {
                    photoListAdapter.setList(arrayListImage);
                    photoListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //原逻辑
    private void yyySayHello(UserBase userBase, User member) {
        // The target is member's id, falling back to userBase's id and then to an empty string.
        // The second SayHelloRequest argument depends on context: voice users, greetings from the
        // two named source screens, and all others each get a different value. Only the last also
        // passes YYApplication's say-hello count plus one.
        String toUid = "";
        if (member != null && !StringUtils.isEmpty(member.getId())) {
            toUid = member.getId();
        } else if (userBase != null && !StringUtils.isEmpty(userBase.getId())) {
            toUid = userBase.getId();
        }

        // 判断是否是语音用户
        if (MemberSpaceVoiceLayout.isVoiceUser(userBase) || MemberSpaceVoiceLayout.isVoiceUser(member)) {
            // Either copy marking a voice user is enough to take this branch.
            RequestManager.getInstance().send(new SayHelloRequest(toUid, 495), SayHelloResponse.class, this);
        } else {
            if("ShakeFragment".equals(KeyFrom) || "YuanFenNewUiTabFragmentYao".equals(KeyFrom)){//直接打招呼
                // Only the ShakeFragment source passes a map holding the target uid to a_2.a
                // before sending.
                if("ShakeFragment".equals(KeyFrom)){
                    Map<String,String>map = new HashMap<String,String>();
                    map.put("userID",toUid);
                    a_2.a(this,"shake_result_to_member_space_say_hello",map);
                }
                RequestManager.getInstance().send(new SayHelloRequest(toUid, 494), SayHelloResponse.class, this);

            }else{
                // 普通的打招呼
                RequestManager.getInstance().send(new SayHelloRequest(toUid, 3,YYApplication.getInstance().getSayHelloCount()+1), SayHelloResponse.class, this);
            }
        }
    }

    /**
     * 显示声音VIP按钮
     */
    private void showVoiceBeanPay() {
        // Decides the sign icon in two steps. When the config's isSpaceSign is 1, it asks
        // /pay/isHaveAgency, whose result hides or shows the icon; any other value hides it at
        // once. With no config or no OtherCfg, the icon keeps its current visibility.
        GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
        if (info != null) {
            OtherCfg otherCfg_ = info.getOtherCfg();
            if (otherCfg_ != null) {//空间聊天签标识
                if (otherCfg_.getIsSpaceSign() == 1) {
                    RequestManager.getInstance().queryHaveAgency(IsHaveAgencyResponse.class, this);
                } else {
                    imSignIcon.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 打开发送信按钮
     *
     * @param isOn 是否打开月费会员
     */
    private void initMonthlyStatus(int isOn) {
        // Called from the /setting/getServiceType result only when the senior member switch is 1.
        // The send button copies fraSayHello's visibility as it stands when this runs. isOn is the
        // peer's chat service switch: 1 opens the private chat, and anything else opens the pay
        // URL from config. Nothing happens if the config or PayUrlCfg is missing.
        fraSendMsg.setVisibility(fraSayHello.getVisibility());
        fraSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOn == 1) {//开启月费会员 跳转私信
                    MessageContentActivity.openActivity(MemberSpaceBoyActivity.this, user, "memberSpaceActivity");
                } else {
                    //跳转支付页（发信箱购买月费会员）
                    GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
                    if (info != null) {

                        PayUrlCfg payUrlCfg = info.getPayUrlCfg();
                        if (payUrlCfg != null) {

                            showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
                        }
                    }
                }
            }
        });

        //1。月费会员存在，且存在打招呼
        if (isOn == 1 && voiceLayout.getVisibility() != View.VISIBLE && fraSayHello.getVisibility() == View.VISIBLE) {
            // Reached only with the service on, no visible voice layout and a visible greeting
            // button. The SMS button then sits beside the send button, which gets a 10dp left
            // margin.
            fraSendSms.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams parseParams = (ViewGroup.MarginLayoutParams) fraSendMsg.getLayoutParams();
            parseParams.leftMargin = ToastUtil.dp(10.0F);
            fraSendMsg.setLayoutParams(parseParams);
            //发送短信
            fraSendSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the same chat screen as the send button, but adds the "operation"
                    // extra with the SMS value.
                    Intent intent = new Intent(mContext, MessageContentActivity.class);
                    intent.putExtra("userBase", user);
                    intent.putExtra("from", "memberSpaceActivity");
                    //安卓发短信接口传一个参数
                    intent.putExtra("operation", "memberSpaceActivity_sendSms");
                    startActivity(intent);
                }
            });

        } else { //2、月费会员 不存在，或未打招呼
            fraSendSms.setVisibility(View.GONE);

        }
    }

    /**
     * Every view here is wired to its own anonymous listener, so this interface method is left
     * empty.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Results that arrive once the screen is finishing are dropped, including the dismiss and
     * cancel steps at the end. The photo-request and failed-greeting branches return early and
     * skip those final steps too, dismissing the dialog themselves.
     */
    @Override
    public void onSuccess(String apiName, Object obj) {
        if (YYLog.DEBUG) {
            YYLog.debug("onSuccess apiName " + apiName + ", object " + obj);
        }
        if (!isFinishing()) {

            // A result of the right type shows the prompt dialog whatever its content.
            if ("/space/report".equals(apiName)) {
                if (obj instanceof ReportResponse) {
                    new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
                }
            } else if ("/pay/isHaveAgency".equals(apiName)) {
                if (obj instanceof IsHaveAgencyResponse) {
                    IsHaveAgencyResponse response = (IsHaveAgencyResponse) obj;
                    int status = response.getStatus(); //0未签约，没有 1签约 有
                    if (status == 1) {//开通过声音签约的用户
                        imSignIcon.setVisibility(View.GONE);
                    } else {
                        imSignIcon.setVisibility(View.VISIBLE);
                        imSignIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                a_2.a(mContext, "ubt_memberspace_get_vip");
                                showWebViewDialogActivity2("/pay/getPaySigningPop.gy", "语音豆复购", "webview_flag_memberspace");
                            }
                        });
                    }
                }
            } else if ("/setting/getServiceType".equals(apiName)) {//获取聊天服务开关
                // The cast has no type check; a null response is skipped. Both switches must be
                // non-empty strings. Integer.valueOf throws NumberFormatException on non-numeric
                // text.
                GetServiceTypeResponse response = (GetServiceTypeResponse) obj;
                // 在这里更新UI
                if (response != null) {
                    String isUserReadmsg = response.getIsUserReadmsg();
                    String isUserBeans = response.getIsUserBeans();
                    if (!StringUtils.isEmpty(isUserReadmsg) && !StringUtils.isEmpty(isUserBeans)) {
                        int isOn = Integer.valueOf(isUserReadmsg); //看对方聊天服务开关 1是开 不展示 0是关 展示
                        int isOnBean = Integer.valueOf(isUserBeans); //有无语音豆服务开关 1是开 展示 0是关 不展示
                        //只有语音豆开关、服务开关都关闭，才展示无密码支付接口
                        if (isOn == 0 && isOnBean == 0) {
                            // Each qualifying response queries /pay/isNoPassword again, and each
                            // result of that query advances the counters in showPayDialog2 or
                            // showPayDialog4. Refreshes from onResume therefore also count toward
                            // the prompt.
                            noPay = true;
                            RequestManager.getInstance().queryNoPassword(IsNoPasswordResponse.class, this);

                        }

                        //检查月费会员状态
                        if (SeniorMemberCfg.getInstance().getSeniorMemberFlag() == 1) {//月费会员开关
                            // 打开发起聊天按钮
                            initMonthlyStatus(isOn);
                        }
                    }

                }


            } else if ("/setting/sendMassage".equals(apiName)) {//发个短信
                // Only a success is reported; a failed send shows nothing here.
                if (obj instanceof SendMessageResponse) {
                    SendMessageResponse mResponse = (SendMessageResponse) obj;
                    if (mResponse.getIsSucceed() == 1) {
                        ToastUtil.show("您的打招呼消息已经发送成功！");
                        YYLog.log("neo", "短信发送成功");
                    }
                }
            } else if ("/space/dragBlackList".equals(apiName)) {//拉黑
                // The toast and stored flag follow isSucceed: 1 marks member as blacklisted, and
                // any other value clears the flag. getDragBlackList sends this request only when
                // member exists.
                if (obj instanceof DragBlackListResponse) {
                    DragBlackListResponse response = (DragBlackListResponse) obj;
                    String content = "";
                    if (response.getIsSucceed() == 1) {
                        content = "拉黑成功";//拉黑
                    } else {
                        content = "拉黑失败";
                    }
                    if (!TextUtils.isEmpty(content)) {
                        ToastUtil.show(content);
                    }

                    if (response.getIsSucceed() == 1) {//拉黑成功
                        member.setIsBlackList(1);
                    } else {
                        member.setIsBlackList(0);
                    }
                }
            } else if ("/space/cancelBlackList".equals(apiName)) {//取消拉黑
                // Mirrors the blacklist branch: isSucceed 1 clears the flag, and any other value
                // sets it back to 1. The cast has no type check.
                CancelBlackListResponse response = (CancelBlackListResponse) obj;
                String content = "";
                if (response.getIsSucceed() == 1) {
                    content = "取消拉黑成功";
                } else {
                    content = "取消拉黑失败";
                }
                if (!TextUtils.isEmpty(content)) {
                    ToastUtil.show(content);
                }

                if (response.getIsSucceed() == 1) {//取消拉黑成功
                    member.setIsBlackList(0);
                } else {
                    member.setIsBlackList(1);
                }
            } else if ("/space/userInfo".equals(apiName)) {
                if (obj instanceof UserInfoResponse) {//获取个人信息
                    UserInfoResponse response = (UserInfoResponse) obj;
                    // Replaces member with the server copy. The placeholder is hidden before
                    // initData re-renders everything with member present.
                    member = response.getUser();
                    //请求成功后， 隐藏无网络占位图
                    loadView.setVisibility(View.GONE);

                    // After this, the service-type query below is sent even when the result is not
                    // a UserInfoResponse, because it sits outside the type check; it is the next
                    // link in the load chain.
                    initData();
                }
                //获取月费会员开关
                RequestManager.getInstance().queryServiceType(GetServiceTypeResponse.class, this);

            } else if ("/pay/isNoPassword".equals(apiName)) {//检查无密码支付功能的状态   /pay/isNoPassword
                IsNoPasswordResponse response = (IsNoPasswordResponse) obj;
                if (response != null) {
                    isStatus = response.isStatus();
                    if (member != null) {
                        // onlineState 0 selects prompt 2, whose counters are kept per member. Any
                        // other state selects prompt 4, whose counters are shared by all members.
                        // Nothing is shown before member has loaded.
                        if (member.getOnlineState() == 0) {//离线状态
                            GeneralInfo generalInfo2 = PayDialogCfg.getInstance().getGeneralInfo2();
                            if (generalInfo2 != null) {
                                showPayDialog2(generalInfo2, member);
                            }
                        } else {//在线状态
                            GeneralInfo generalInfo4 = PayDialogCfg.getInstance().getGeneralInfo4();
                            if (generalInfo4 != null) {
                                showPayDialog4(generalInfo4);
                            }
                        }
                    }
                }
            } else if ("/user/isPay".equals(apiName)) {
                if (obj instanceof IsPayResponse) {
                    YYLog.log("Test", "支付状态接口");

                    IsPayResponse response = (IsPayResponse) obj;
                    // Any non-zero hasPay counts as paid.
                    isPayed = response.getHasPay() != 0;
                }
                // Sent whatever the pay result, as long as the intent's user exists. This and the
                // retry text are the only places that request user info.
                if (user != null) {
                    // 请求空间用户信息
                    RequestManager.getInstance().send(new UserInfoRequest(user.getId(), 0, appDirect, a_2.a()), UserInfoResponse.class, this);
                }

            } else if ("/space/askForPhotos".equals(apiName)) { //索要照片 接口请求结果
                if (obj instanceof AskForPhotosResponse) {
                    AskForPhotosResponse response = (AskForPhotosResponse) obj;
                    // This local user is the logged-in account and shadows the field, so the
                    // avatar checks below concern the viewer, not the viewed member.
                    User user = YYApplication.getInstance().getUser();
                    if (response.getIsSucceed() == 1) {
                        ToastUtil.show("索要请求已发送");
                    } else {

                        if (response.getErrType() == 1) {//弹出上传头像的Alert 0是通用提示，1是弹窗提示上传头像
                            //判断用户的头像是否在审核中，审核中则只提示不弹窗

                            if (user != null && user.getImage() != null) {
                                Image image = user.getImage();
                                String thumbnailUrl = image.getThumbnailUrl();
                                // This reads as isMain == 10 || (thumbnail non-empty && contains
                                // "headcheck.jpg"), because && binds tighter than ||. Either
                                // condition means the avatar is still under review. A user with no
                                // image gets the upload prompt.
                                if (image.getIsMain() == 10 || !StringUtils.isEmpty(thumbnailUrl) &&
                                        thumbnailUrl.contains("headcheck.jpg")) {
                                    ToastUtil.show("头像审核中，审核通过后才能索要");
                                    dismissLoadingDialog();
                                    return;

                                }

                            }

                            // Upload prompt: confirming opens the crop picker through uploadImage,
                            // whose result comes back here as an UploadImgResponse.
                            CommonDiaLog.create(
                                    4,
                                    new String[]{
                                            getString(R.string.str_upload_image_dialog_title),
                                            getString(R.string.str_upload_image_dialog_message),
                                            getString(R.string.str_upload_image_dilaog_suer)

                                    }, new CommonDiaLog.OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            a_2.a(mContext, "askPhotoChoiceGo");
                                            // 打开上传选择弹窗
                                            uploadImage();
                                        }

                                        @Override
                                        public void onClickCancal() {

                                        }
                                    }
                            ).show(getSupportFragmentManager(), "dialog");

                        } else {
                            //其他错误原因直接提示
                            ToastUtil.show(response.getMsg());
                        }
                    }
                }
            } else if ("/msg/sayHello".equals(apiName)) { //打招呼接口请求结果
                if (obj instanceof SayHelloResponse) {
                    SayHelloResponse response = (SayHelloResponse) obj;
                    // A failed greeting returns here, skipping the dismiss and cancel at the end
                    // of this method, so it dismisses the dialog itself first.
                    if (response.getIsSucceed() == 0) {//是否发成功 0否 1成功
                        ToastUtil.show(response.getMsg()); //获取错误信息
                        dismissLoadingDialog();
                        return;
                    } else if (response.getIsSucceed() == 1) {

                        // The button switches to its done state at once; the flag updates follow
                        // further down.
                        fraSayHello.setBackgroundResource(R.drawable.gradient_bg_btn_unenabled);
                        txtSayHello.setText("已打招呼");

                        // The dialog is re-shown with the greeting text, and 600 ms later it
                        // switches to the completion message and icon. The final dismiss step
                        // skips /msg/sayHello, so the dialog stays up for this.
                        showLoadingDialog("打招呼中...");
                        if (response.getHasHeadImage() == 1) {

                            // rightSign picks the message when the delay is scheduled, so clearing
                            // it just after does not change the pending text. The next greeting
                            // then uses the default message.
                            if (rightSign == 1) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        onCompleteLoadingDialog(MemberSpaceBoyActivity.this.getString(R.string.str_sayed_hello_message2), getResources().getDrawable(R.drawable.say_hello_completed_icon));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        }, 200);
                                    }
                                }, 600);
                                rightSign = 0;
                            } else {


                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        onCompleteLoadingDialog(MemberSpaceBoyActivity.this.getString(R.string.str_sayed_hello_message), getResources().getDrawable(R.drawable.say_hello_completed_icon));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        }, 200);
                                    }
                                }, 600);
                            }
                        } else {
                            // Without an avatar the dialog closes now, and the viewer is asked to
                            // upload one instead of seeing the completion message.
                            dismissLoadingDialog();
                            //无头像时
                            sayHelloUpHeadDialog();
                        }

                        // Both copies are marked so the click check in initData sees the new
                        // state. The event carries member's id, its say-hello flag and the
                        // itemPosition from the intent.
                        if (member != null) {
                            member.setSayHello(true);
                            user.setSayHello(true);
                            EventBusHelper.getInstance().post(new SayHelloEvent(member.isSayHello(), member.getId(), itemPosition));
                        }

                        //打招呼后的联系方式文案
                        String contactMsg = response.getContactMsg();//看一下返回值是否为空，不为空则弹出窗口发送文案
                        // A non-empty contact message opens ShowContactDialog with member's avatar
                        // thumbnail, or null when member has no image.
                        if (!StringUtils.isEmpty(contactMsg)) {
                            //查询头像url
                            Image image = member.getImage();
                            String imageUrl = null;
                            if (image != null) {
                                imageUrl = image.getThumbnailUrl();
                            }
                            ShowContactDialog.create(imageUrl, contactMsg).show(getSupportFragmentManager(), "dialog");
                            a_2.a(mContext, "showContactDialog");
                        }
                    }
                }
            } else if ("/pay/getSayHelloType".equals(apiName)) {//小妮子付费打招呼
                //开启小妮子后 点击 打招呼按钮 时发
                if (obj instanceof GetSuperSayHelloTypeResponse) {
                    GetSuperSayHelloTypeResponse response = (GetSuperSayHelloTypeResponse) obj;
                    int payType = response.getPayType(); // -1为活动已结束 0为打招呼免费付费一体、 1为分开付费
                    int tokenNum = response.getTokenNum(); // 令牌数（当type=0时候传）
                    int helloNumber = response.getHelloNumber();//免费打招呼次数（当type=1时候进行传值）

                    YYLog.log("neo", "uid = " + member.getId());
                    YYLog.log("neo", "类型 = " + payType + "，令牌数 = " + tokenNum + ",招呼数 = " + helloNumber);

                    // With no NiceGirlInfo configured at response time nothing is sent, and the
                    // final step of this method closes the loading dialog.
                    NiceGirlInfo niceGirlInfo = NiceGirlCfg.getInstance().getNiceGirlInfo();
                    if (niceGirlInfo != null) {
                        if (payType != 0) {//-1或1 都要弹框
                            new NiceGirlDialog(payType, tokenNum, helloNumber, new NiceGirlDialog.OnNiceGirlClickListener() {
                                @Override
                                public void onClickOk1() {//原逻辑（打招呼）
                                    // Sets rightSign so the completion after this greeting uses
                                    // the second message.
                                    rightSign = 1;
                                    yyySayHello(user, member);

                                }

                                @Override
                                public void onClickOk2() {
                                    // Also sets rightSign, then consumes props instead of calling
                                    // yyySayHello directly.
                                    rightSign = 1;
                                    RequestManager.getInstance().consumeProps(ConsumePropsResponse.class, MemberSpaceBoyActivity.this);
                                }

                                @Override
                                public void onClickOk3() {

                                    // A configured service id starts the no-password pay request;
                                    // without one only a toast appears.
                                    String threeServiceid = niceGirlInfo.getThreeServiceid();
                                    if (!StringUtils.isEmpty(threeServiceid)) {
                                        RequestManager.getInstance().send(new GoNoPasswordPayRequest(threeServiceid), GoNoPasswordPayResponse.class, MemberSpaceBoyActivity.this);
                                    } else {
                                        ToastUtil.show("抱歉，服务参数有误");
                                    }
                                }

                                @Override
                                public void onClickOk4() {
                                    // 服务参数以@分隔成三段，不完整时打开付费选择页
                                    String threeUrl = niceGirlInfo.getThreeUrl();
                                    int fourType = niceGirlInfo.getFourType();
                                    // fourType 1 reads getFourServiceid and fourType 2 reads
                                    // getFourServiceid2. Each value must split on "@" into exactly
                                    // three non-empty parts. "a@b@c" sends AliPayAgencyRequest(a,
                                    // b, c). "a@b@" splits into two parts because String.split
                                    // drops trailing empty strings, and "@b@c" has an empty first
                                    // part. Both fall back to the threeUrl web page, as does any
                                    // other fourType.
                                    if (fourType == 1) {
                                        String[] split = niceGirlInfo.getFourServiceid().split("@");
                                        if(split.length ==3){
                                            String fourServiceid = split[0];
                                            String fourServiceid1 = split[1];
                                            String fourServiceid2 = split[2];
                                            if (!StringUtils.isEmpty(fourServiceid) && !StringUtils.isEmpty(fourServiceid1) && !StringUtils.isEmpty(fourServiceid2)) {
                                                AliPayAgencyRequest request = new AliPayAgencyRequest(fourServiceid, fourServiceid1, fourServiceid2);
                                                RequestManager.getInstance().send(request, AliPayAgencyResponse.class, MemberSpaceBoyActivity.this);
                                            } else {
                                                showWebViewActivity(threeUrl, "新版付费选择页");
                                            }
                                        }else{
                                            showWebViewActivity(threeUrl, "新版付费选择页");
                                        }
                                    } else if (fourType == 2) {
                                        String[] split = niceGirlInfo.getFourServiceid2().split("@");
                                        if(split.length ==3){
                                            String fourServiceid = split[0];
                                            String fourServiceid1 = split[1];
                                            String fourServiceid2 = split[2];
                                            if (!StringUtils.isEmpty(fourServiceid) && !StringUtils.isEmpty(fourServiceid1) && !StringUtils.isEmpty(fourServiceid2)) {
                                                AliPayAgencyRequest request = new AliPayAgencyRequest(fourServiceid, fourServiceid1, fourServiceid2);
                                                RequestManager.getInstance().send(request, AliPayAgencyResponse.class, MemberSpaceBoyActivity.this);
                                            } else {
                                                showWebViewActivity(threeUrl, "新版付费选择页");
                                            }
                                        }else{
                                            showWebViewActivity(threeUrl, "新版付费选择页");
                                        }
                                    } else {
                                        showWebViewActivity(threeUrl, "新版付费选择页");
                                    }
                                }

                                @Override
                                public void onClickOk5() {//原逻辑（打招呼）
                                    // Sends the greeting without setting rightSign, so the default
                                    // completion message shows.
                                    yyySayHello(user, member);

                                }
                            }).show(getSupportFragmentManager(), "NiceGirlDialog");
                        } else {//0：走旧逻辑
                            yyySayHello(user, member);
                        }

                    }
                }
            } else if ("/space/canFollow".equals(apiName)) {//取消关注
                if (obj instanceof CanFollowResponse) {
                    CanFollowResponse response = (CanFollowResponse) obj;
                    if (response.getIsSucceed() == 1) {//是否取消关注成功 0否 1成功
                        if (member != null) {
                            member.setIsFollow(0);
                        }
                        imgToAttention.setImageResource(R.drawable.icon_btn_attention);
                        // The stored attention id set may be absent, in which case a new set is
                        // used. The member's id is removed and the set written back before
                        // AttentionNumberEvent(0) and AttentionStatus(false) are posted.
                        Set<String> attentionIds = AppSettings.getInstance().getAttentionIds();
                        if (attentionIds == null) {
                            attentionIds = new HashSet<>();
                        }
                        attentionIds.remove(member.getId());
                        AppSettings.getInstance().setAttentionIds(attentionIds);
                        EventBusHelper.getInstance().post(new AttentionNumberEvent(0));
                        EventBusHelper.getInstance().post(new AttentionStatus(member.getId(), false));
                    }
                    // The server message is shown whether or not the unfollow succeeded.
                    ToastUtil.show(response.getMsg());
                }
            } else if ("/space/follow".equals(apiName)) {//加关注
                if (obj instanceof FollowResponse) {
                    FollowResponse response = (FollowResponse) obj;
                    if (response.getIsSucceed() == 1) {//是否加关注成功 0否 1成功
                        if (member != null) {
                            member.setIsFollow(1);
                        }
                        imgToAttention.setImageResource(R.drawable.icon_btn_attention_unenabled);
                        Set<String> attentionIds = AppSettings.getInstance().getAttentionIds();
                        if (attentionIds == null) {
                            attentionIds = new HashSet<>();
                        }
                        // Mirror of the unfollow branch: the id is added and the set saved, then
                        // AttentionStatus(true) and AttentionNumberEvent(1) are posted.
                        attentionIds.add(member.getId());
                        AppSettings.getInstance().setAttentionIds(attentionIds);
                        EventBusHelper.getInstance().post(new AttentionStatus(member.getId(), true));
                        EventBusHelper.getInstance().post(new AttentionNumberEvent(1));
                    }
                    ToastUtil.show(response.getMsg());
                }
            } else if (obj instanceof UploadImgResponse) { //上传图片接口请求结果
                UploadImgResponse response = (UploadImgResponse) obj;
                // The uploaded avatar is the logged-in account's, not the viewed member's.
                User user = YYApplication.getInstance().getUser();
                if (response.getImage() != null) {
                    Image image = response.getImage();
                    if (image != null) {
                        if (user != null) {
                            user.setImage(image);
                            a_2.a(mContext, "askPhotoClickCount"); // 点击数
                        }
                        ToastUtil.show("上传头像成功");
                        AppSettings.getInstance().setThumbnailUrl(image.getThumbnailUrl());
                        YYApplication application = YYApplication.getInstance();
                        if (application.getUser() != null) {
                            application.getUser().setImage(image);
                        }
                        EventBusHelper.getInstance().post(new UploadUserImageEvent(true));
                        ReplyCfg replyCfg = ToastUtil.getReplyCfg();
                        // After a successful upload, the voice recorder opens only when three
                        // things hold: the reply config's noImgUploadVoice is 1, the stored voice
                        // flag is 1, and the config has no voice URL yet.
                        if (replyCfg != null && replyCfg.getNoImgUploadVoice() == 1 && AppSettings.getInstance().getVoiceFlag() == 1 && TextUtils.isEmpty(replyCfg.getVoiceUrl())) {
                            // 跳转到声音录制界面
                            Intent intent = new Intent(this, TranscribeVoiceActivity.class);
                            intent.putExtra("from", "avoidAskForPhotos"); //标记跳转入口
                            startActivity(intent);
                        }
                    }
                }
            }

            // The loading dialog stays up for these four APIs; for /msg/sayHello, the delayed
            // completion above still uses it.
            if (!"/msg/sayHello".equals(apiName) && !"/space/nextUsers".equals(apiName) &&
                    !"/ugc2/userData".equals(apiName) && !"/onlineDating/sponsorVideo".equals(apiName)) {
                dismissLoadingDialog();
            }

            // 如果是获取下一个用户，则不自动取消请求
            if (!"/space/nextUsers".equals(apiName) && !"/space/userInfo".equals(apiName) && !"/ugc2/userData".equals(apiName)) {
                // Finished requests are cancelled through RequestManager, except the three listed
                // here, which include /space/userInfo.
                RequestManager.getInstance().cancelRequest(this, apiName);
            }
        }
    }

    /**
     * Six APIs get their own loading text when they start. Whatever loading dialog is current then
     * gets a back-press listener that cancels this API, unless it is /space/nextUsers.
     */
    @Override
    public void onResponeStart(String apiName) {

        if ("/space/askForPhotos".equals(apiName)) { //索要照片
            showLoadingDialog("索要照片中...");
        } else if ("/photo/uploadImg".equals(apiName)) {
            showLoadingDialog("上传头像中...");
        } else if ("/space/follow".equals(apiName)) {//关注
            showLoadingDialog("关注中...");
        } else if ("/space/canFollow".equals(apiName)) {
            showLoadingDialog("正在取消关注中...");
        } else if ("/msg/sayHello".equals(apiName)) {
            showLoadingDialog("打招呼中...");
        } else if ("/onlineDating/sponsorVideo".equals(apiName)) {
            showLoadingDialog("正在邀请...");
        }

        // This also covers dialogs opened by other paths, such as the one the greeting button
        // shows before /pay/getSayHelloType starts.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.OnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialogInterface) {

                    if (!"/space/nextUsers".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(MemberSpaceBoyActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    /**
     * The server's message wins when present. The per-API fallback texts, and the reload prompt
     * for /space/userInfo, appear only when strMsg is empty. Every failure is recorded with
     * ApiFailureTracker, and all but /space/nextUsers are cancelled.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        dismissLoadingDialog();

        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.show(strMsg);
        } else if ("/msg/sayHello".equals(apiName)) {

            ToastUtil.show("打招呼失败！");
        } else if ("/space/askForPhotos".equals(apiName)) {

            ToastUtil.show("索要照片失败！");
        } else if ("/space/follow".equals(apiName)) {
            ToastUtil.show("关注失败！");
        } else if ("/space/canFollow".equals(apiName)) {
            ToastUtil.show("取消关注失败！");
        } else if ("/space/userInfo".equals(apiName)) {
            // 显示重新加载提示
            ToastUtil.show("获取会员信息失败！");
            loadFailView();
        }

        ApiFailureTracker.getInstance().record(apiName);

        // 如果是获取下一个用户，则不自动取消请求
        if (!"/space/nextUsers".equals(apiName)) {
            RequestManager.getInstance().cancelRequest(this, apiName);
            dismissLoadingDialog();
        }
    }

    /**
     * Opens the crop picker. A non-empty path is opened as a FileInputStream and sent in an
     * UploadImgRequest with the file name; the stream is handed to the request and not closed
     * here. A missing file only prints the stack trace, so no request is sent and no message is
     * shown.
     */
    private void uploadImage() {

        showInsertCropHeadImageDialog(new InsertPictureDialog.OnAddImageFinishListener() {
            @Override
            public void onAddImageFinish(String path, Bitmap bitmap) {
                if (!StringUtils.isEmpty(path)) {
                    String fileName = FileUtils.getFileName(path);
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(new File(path));
                        RequestManager.getInstance().send(new UploadImgRequest(1, inputStream, fileName, a_2.a()), UploadImgResponse.class, MemberSpaceBoyActivity.this);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Shows the offline-member pay prompt on every Nth qualifying /pay/isNoPassword result for the
     * same member. All seven config strings must be non-empty; Integer.parseInt then throws
     * NumberFormatException on non-numeric text. secondFlag 1 enables the prompt, and isStatus
     * picks the signing or non-signing flag and target.
     */
    private void showPayDialog2(GeneralInfo generalInfo_, UserBase user_) {
        if (generalInfo_ != null) {
            String secondFlag = generalInfo_.getSecondFlag();
            String txt1 = generalInfo_.getTxt1();
            String txt2 = generalInfo_.getTxt2();
            String url = generalInfo_.getUrl();
            String signingFlag = generalInfo_.getSigningFlag();
            String signingNum = generalInfo_.getSigningNum();
            String noSigningFlag = generalInfo_.getNoSigningFlag();
            String noSigningNum = generalInfo_.getNoSigningNum();

            if (!TextUtils.isEmpty(secondFlag) && !TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2) && !TextUtils.isEmpty(signingFlag) && !TextUtils.isEmpty(signingNum) && !TextUtils.isEmpty(noSigningFlag) && !TextUtils.isEmpty(noSigningNum)) {
                //数值转换
                int secondFlag_ = Integer.parseInt(secondFlag);
                int signingFlag_ = Integer.parseInt(signingFlag);
                int signingNum_ = Integer.parseInt(signingNum);
                int noSigningFlag_ = Integer.parseInt(noSigningFlag);
                int noSigningNum_ = Integer.parseInt(noSigningNum);
                //判断总开关
                if (secondFlag_ == 1) {
                    //判断签约或者未签约
                    if (isStatus) {//签约用户
                        if (signingFlag_ == 1) {
                            String uid = user_.getId();
                            if (uid != null) {
                                //获取单开关
                                boolean booleanSigning = AppSettings.getInstance().getBoolean("generalInfo2_Signing", true);
                                //给特定用户的计数器
                                int generalInfo2count_Signing = AppSettings.getInstance().getInt("generalInfo2uid_Signing" + uid, 1);
                                // The counter key includes the member uid and starts at 1, but the
                                // one-shot switch key does not. After the prompt fires for one
                                // member, the switch is off for every member.
                                YYLog.log("neo", "1 == " + generalInfo2count_Signing);
                                //比对计数器，记录添加
                                if (generalInfo2count_Signing == signingNum_) {

                                    // Worked example with signingNum 3: counts 1 and 2 miss and
                                    // are stored as 2 and 3. The third result matches, fires once,
                                    // turns the switch off and resets the counter to 1. A target
                                    // below 1 never matches, since the counter only grows from 1.
                                    // Once the switch is off, a counter at the target stays there.
                                    if (booleanSigning) {
                                        a_2.a(mContext, "signing_2");
                                        //关闭单开关
                                        AppSettings.getInstance().putBoolean("generalInfo2_Signing", false);
                                        //计数器重置
                                        AppSettings.getInstance().putInt("generalInfo2uid_Signing" + uid, 1);
                                        YYLog.log("neo", "2 == " + generalInfo2count_Signing);
                                        showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
                                    }
                                } else {
                                    //计数器++
                                    AppSettings.getInstance().putInt("generalInfo2uid_Signing" + uid, ++generalInfo2count_Signing);
                                    YYLog.log("neo", "3 == " + generalInfo2count_Signing);
                                }
                            }
                        }
                    } else {//未签约用户
                        // Same scheme using the noSigning keys, flag and target.
                        if (noSigningFlag_ == 1) {
                            String uid = user_.getId();
                            if (uid != null) {
                                //获取单开关
                                boolean booleanNoSigning = AppSettings.getInstance().getBoolean("generalInfo2_noSigning", true);
                                //给特定用户的计数器
                                int generalInfo2count_noSigning = AppSettings.getInstance().getInt("generalInfo2uid_noSigning" + uid, 1);
                                if (generalInfo2count_noSigning == noSigningNum_) {
                                    if (booleanNoSigning) {
                                        a_2.a(mContext, "no_signing_2");
                                        //关闭单开关
                                        AppSettings.getInstance().putBoolean("generalInfo2_noSigning", false);
                                        //计数器重置
                                        AppSettings.getInstance().putInt("generalInfo2uid_noSigning" + uid, 1);
                                        showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
                                    }
                                } else {
                                    //计数器++
                                    AppSettings.getInstance().putInt("generalInfo2uid_noSigning" + uid, ++generalInfo2count_noSigning);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same counting as showPayDialog2, used for online members. Its counter keys have no uid, so
     * one counter is shared across every member viewed.
     */
    private void showPayDialog4(GeneralInfo generalInfo_) {
        if (generalInfo_ != null) {
            String secondFlag = generalInfo_.getSecondFlag();
            String txt1 = generalInfo_.getTxt1();
            String txt2 = generalInfo_.getTxt2();
            String url = generalInfo_.getUrl();
            String signingFlag = generalInfo_.getSigningFlag();
            String signingNum = generalInfo_.getSigningNum();
            String noSigningFlag = generalInfo_.getNoSigningFlag();
            String noSigningNum = generalInfo_.getNoSigningNum();

            if (!TextUtils.isEmpty(secondFlag) && !TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2) && !TextUtils.isEmpty(signingFlag) && !TextUtils.isEmpty(signingNum) && !TextUtils.isEmpty(noSigningFlag) && !TextUtils.isEmpty(noSigningNum)) {
                //数值转换
                int secondFlag_ = Integer.parseInt(secondFlag);
                int signingFlag_ = Integer.parseInt(signingFlag);
                int signingNum_ = Integer.parseInt(signingNum);
                int noSigningFlag_ = Integer.parseInt(noSigningFlag);
                int noSigningNum_ = Integer.parseInt(noSigningNum);
                //判断总开关
                if (secondFlag_ == 1) {
                    //判断签约或者未签约
                    if (isStatus) {//签约用户
                        // Because the counter is shared, with signingNum 2 viewing two different
                        // online members in turn reaches the target on the second.
                        if (signingFlag_ == 1) {

                            //获取单开关
                            boolean booleanSigning = AppSettings.getInstance().getBoolean("generalInfo4_Signing", true);
                            //计数器
                            int generalInfo4count_Signing = AppSettings.getInstance().getInt("generalInfo4count_Signing", 1);
                            //比对计数器，记录添加
                            if (generalInfo4count_Signing == signingNum_) {

                                if (booleanSigning) {
                                    a_2.a(mContext, "signing_4");
                                    //关闭单开关
                                    AppSettings.getInstance().putBoolean("generalInfo4_Signing", false);
                                    //计数器重置
                                    AppSettings.getInstance().putInt("generalInfo4count_Signing", 1);

                                    showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
                                }
                            } else {
                                //计数器++
                                AppSettings.getInstance().putInt("generalInfo4count_Signing", ++generalInfo4count_Signing);
                            }
                        }
                    } else {//未签约用户
                        if (noSigningFlag_ == 1) {
                            //获取单开关
                            boolean booleanNoSigning = AppSettings.getInstance().getBoolean("generalInfo4_noSigning", true);
                            //计数器
                            int generalInfo4count_noSigning = AppSettings.getInstance().getInt("generalInfo4count_noSigning", 1);
                            if (generalInfo4count_noSigning == noSigningNum_) {
                                if (booleanNoSigning) {
                                    a_2.a(mContext, "no_signing_4");
                                    //关闭单开关
                                    AppSettings.getInstance().putBoolean("generalInfo4_noSigning", false);
                                    //计数器重置
                                    AppSettings.getInstance().putInt("generalInfo4count_noSigning", 1);
                                    showWebViewDialogActivity(url, "支付弹层", txt1, txt2);
                                }
                            } else {
                                //计数器++
                                AppSettings.getInstance().putInt("generalInfo4count_noSigning", ++generalInfo4count_noSigning);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the photo request for the loaded member, so member must be non-null before this is
     * called. The result is handled in the /space/askForPhotos branch of onSuccess.
     */
    private void askForPicture() {
        RequestManager.getInstance().send(new AskForPhotosRequest(member.getId()), AskForPhotosResponse.class, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        int refreshFlag = YYApplication.getInstance().getRefreshFlag();//1可以刷新 0不刷新
        // The flag is cleared before refreshing, so a flag set to 1 triggers one re-check of the
        // sign icon and service type. The service-type result can in turn re-run initMonthlyStatus
        // and the no-password check.
        if (refreshFlag == 1) {
            YYApplication.getInstance().setRefreshFlag(0);
            showVoiceBeanPay();
            RequestManager.getInstance().queryServiceType(GetServiceTypeResponse.class, this);
        }


    }

    @Override
    protected void onDestroy() {
        // Releases the DataPool that initData's dictionary lookups use, before the superclass
        // teardown.
        DataPool.release();
        super.onDestroy();

        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 更新消息数量
     *
     * @param updateMsgCountEvent
     */
    public void onEventMainThread(UpdateMsgCountEvent updateMsgCountEvent) {
        // EventBus calls this on the main thread for each UpdateMsgCountEvent, including the one
        // this activity posts in onCreate.
        if (updateMsgCountEvent != null) {
            showUnreadMsg(updateMsgCountEvent.getMsgCount());
        }
    }

    private void initUnreadMsg() {
        rlUnreadMsg = (RelativeLayout) findViewById(R.id.rl_unread_msg);
        imgUnreadMsgIcon = (ImageView) findViewById(R.id.img_unread_msg_icon);
        tvUnreadMsg = (TextView) findViewById(R.id.tv_unread_msg_content);
        // Tapping the banner posts HomeTabSwitchEvent through EventBus.getDefault() rather than
        // EventBusHelper, opens HomeActivity and closes this screen.
        rlUnreadMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new HomeTabSwitchEvent(3));
                startActivity(new Intent(MemberSpaceBoyActivity.this, HomeActivity.class));
                finish();
            }
        });
    }

    private void showUnreadMsg(Integer msgCount) {
        User user = YYApplication.getInstance().getUser();
        // The banner is shown only to a logged-in account with gender 0. With no logged-in user or
        // any other gender, it is hidden and the animation stopped.
        if (user == null || user.getGender() != 0) {
            rlUnreadMsg.setVisibility(View.GONE);
            stopUnreadMsgAnim();
            return;
        }

        if (msgCount > 0) {
            rlUnreadMsg.setVisibility(View.VISIBLE);
            String txtMsgCount = "有 " + msgCount + " 条消息";
            SpannableString ss = new SpannableString(txtMsgCount);
            // The spans run from index 2 to four characters before the end, which is exactly the
            // number. For 12, the text "有 12 条消息" has 8 characters and the span covers 2 to 4.
            ss.setSpan(new RelativeSizeSpan(1.5f), 2, txtMsgCount.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 2, txtMsgCount.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.ITALIC), 2, txtMsgCount.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvUnreadMsg.setText(ss);

            startUnreadMsgAnim();
        } else {
            rlUnreadMsg.setVisibility(View.GONE);
            stopUnreadMsgAnim();
        }
    }


    /**
     * The set is built lazily and reused. Both axes shrink to 0.75 and back over 800 ms and repeat
     * until stopUnreadMsgAnim cancels them.
     */
    private void startUnreadMsgAnim() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(imgUnreadMsgIcon, "scaleX", 1.0f, 0.75f, 1.0f);
            bounceAnimX.setRepeatCount(ValueAnimator.INFINITE);
            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(imgUnreadMsgIcon, "scaleY", 1.0f, 0.75f, 1.0f);
            bounceAnimY.setRepeatCount(ValueAnimator.INFINITE);
            animatorSet.playTogether(bounceAnimX, bounceAnimY);
            animatorSet.setDuration(800);
        }

        animatorSet.start();
    }

    private void stopUnreadMsgAnim() {
        if (animatorSet != null) {
            animatorSet.cancel();
            // Nulling the set makes the next start build a fresh one.
            animatorSet = null;
        }
    }



    /**
     * 拉黑操作
     */
    public void getDragBlackList() {
        // isBlackList 1 offers to remove the block; otherwise it offers to add one. Each path
        // shows a confirm dialog, and only its OK sends the request, whose result updates member's
        // flag in onSuccess. With member null the add dialog still shows, but OK sends nothing.
        if (member != null && member.getIsBlackList() == 1) {//是否在我的拉黑名单 0否 1是
            // unDragBlackBtnClick：解除拉黑按钮
            a_2.a(mContext, "unDragBlackBtnClick");
            CommonDiaLog.create(
                    2,
                    new String[]{
                            getString(R.string.str_pull_black_cancel_dialog_title),
                            getString(R.string.str_pull_black_cancel_dialog_message),
                            getString(R.string.str_pull_black_cancel_dilaog_suer)

                    }, new CommonDiaLog.OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            if (member != null) {
                                RequestManager.getInstance().send(new CancelBlackListRequest(member.getId()), CancelBlackListResponse.class, MemberSpaceBoyActivity.this);
                            }
                        }

                        @Override
                        public void onClickCancal() {

                        }
                    }
            ).show(getSupportFragmentManager(), "dialog");
        } else {
            // dragBlackBtnClick：拉黑按钮
            a_2.a(mContext, "dragBlackBtnClick");
            CommonDiaLog.create(
                    2,
                    new String[]{
                            getString(R.string.str_pull_black_dialog_title),
                            getString(R.string.str_pull_black_dialog_message),
                            getString(R.string.str_pull_black_dilaog_suer)

                    }, new CommonDiaLog.OnDialogClickListener() {
                        @Override
                        public void onClickOk() {
                            if (member != null) {
                                RequestManager.getInstance().send(new DragBlackListRequest(member.getId()), DragBlackListResponse.class, MemberSpaceBoyActivity.this);
                            }
                        }

                        @Override
                        public void onClickCancal() {

                        }
                    }
            ).show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * 会员举报
     * @param position
     * @param message
     */
    public void getReport(int position,String message){
        // position and message pass unchanged into ReportRequest. Nothing is sent before member
        // loads, and a success shows ReportPromptDialog.
        if (member != null) {
            RequestManager.getInstance().send(new ReportRequest(member.getId(), position, message), ReportResponse.class, this);
        }
    }
}
