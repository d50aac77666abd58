/*
 * Plays one interactive video through ExoPlayer, reading from a disk cache with network fallback,
 * while a front-camera preview runs in a small SurfaceView above it. While the player is ready, a
 * one-second ticker advances currentTime, looks up the interactions whose point time equals that
 * second in dataMap, and pushes them to the scene layout and view holders. Buffering pauses the
 * ticker. Playback end, a playback error, or a positive delay returned by a bottom-bar action runs
 * endSceneRunnable, which stops everything and shows the scene-over dialog. onDestroy frees the
 * camera and player and sends a finish request carrying quitType and userId.
 */
package com.app.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.ChangeTabEvent;
import com.app.model.VideoInteractContent;
import com.app.model.request.FinishMsgRequest;
import com.app.model.response.AcceptInteractResponse;
import com.app.model.response.CanWriteMsgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.viewholder.ChatSceneBottomHolder;
import com.app.ui.adapter.viewholder.ChatSceneInfoHolder;
import com.app.ui.adapter.viewholder.ChatSceneTipHolder;
import com.app.util.CameraUtil;
import com.app.util.DrawableUtil;
import com.app.video.VideoCache;
import com.app.widget.dialog.SceneExitDialog;
import com.app.widget.dialog.SceneOverDialog;
import com.app.widget.viewflow.ChatSceneLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.wbtech.ums.a_2;
import com.yy.util.DensityUtil;
import com.yy.util.YYLog;
import com.yy.util.net.ApiCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SurfaceHolder.Callback so the camera preview starts only once the preview surface has
 * a size.
 */
public class ChatSceneActivity extends YYBaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "ChatSceneActivity";
    private ViewGroup viewGroup;
    private ViewGroup bottomLayout;
    private SurfaceView surfaceview;
    private PlayerView playerView;
    private SurfaceHolder holder;
    private ImageView maskView;
    private View cancelMask;
    /**
     * Main-thread handler that schedules timeRunnable and endSceneRunnable; onDestroy clears all
     * of its pending callbacks.
     */
    private Handler handler = new Handler();
    private ChatSceneLayout sceneLayout;
    /**
     * Maps a second of elapsed scene time to every interaction whose point time is that second;
     * filled once in initData.
     */
    private Map<Integer, List<VideoInteractContent>> dataMap = new HashMap<>();
    private SimpleExoPlayer player;
    private DefaultDataSourceFactory upstreamFactory;
    private DefaultTrackSelector trackSelector;
    private Camera mCamera;
    /**
     * Sent in the finish request from onDestroy; endSceneRunnable is the only place that sets it
     * to 1.
     */
    private int quitType = 0;
    /**
     * Lets the first onResume, which directly follows onCreate, skip the server check, because
     * initView already set the initial write state.
     */
    private boolean firstRequest = true;
    private String userId;
    /**
     * Written only through updatePayView, so the bottom holder is refreshed on every change.
     */
    public boolean canWriteMsg;
    /**
     * Counts ticks of timeRunnable, not the player position, so it stops advancing during
     * buffering; used as the dataMap key and passed to scene actions.
     */
    private int currentTime = 0;
    public boolean addTo;
    private AcceptInteractResponse response;

    private ChatSceneBottomHolder bottomHolder;
    private ChatSceneTipHolder tipHolder;
    private ChatSceneInfoHolder chatSceneInfoHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the application-wide list; onDestroy removes entries with the
        // same simple name.
        YYApplication.getInstance().getChatSceneList().add(getClass().getSimpleName());
        YYLog.log(TAG, "ChatSceneList=" + YYApplication.getInstance().getChatSceneList());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.chatscene);
        initData();
        initView();
        // On Android M and later the camera needs a runtime grant; request code 200 is handled in
        // onRequestPermissionsResult, which opens the camera and starts the preview itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
            } else {
                initCamera();
            }
        } else {
            initCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleOnResume();
    }

    /**
     * Re-checks with the server whether messages can be written, but only on later resumes and
     * only while writing is still not allowed.
     */
    private void handleOnResume() {
        if (firstRequest) {
            firstRequest = false;
            return;
        }

        // Once writing is allowed it is never checked again during this screen's life.
        if (canWriteMsg) {
            return;
        }

        RequestManager.getInstance().requestCanWriteMsg(CanWriteMsgResponse.class,
                new ApiCallback.SimpleCallback() {

                    @Override
                    public void onSuccess(String msg, Object result) {
                        super.onSuccess(msg, result);
                        if (result != null && result instanceof CanWriteMsgResponse) {
                            CanWriteMsgResponse response = (CanWriteMsgResponse) result;
                            int canWriteMsgResponse = response.getCanWriteMsg();
                            YYLog.log(TAG, "canWriteMsg onSuccess=" + canWriteMsgResponse);
                            // A server value of 1 means writing is allowed; any other value
                            // disables it.
                            updatePayView(canWriteMsgResponse == 1);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable error,
                                          int errorCode, String errorMessage) {
                        super.onFailure(msg, error, errorCode, errorMessage);
                        YYLog.log(TAG, "canWriteMsg onFailure");
                    }
                });
    }

    public boolean isAddTo() {
        return addTo;
    }

    public void setAddTo(boolean addTo) {
        this.addTo = addTo;
    }

    private void initData() {
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        trackSelector =
                new DefaultTrackSelector(this, videoTrackSelectionFactory);
        upstreamFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "spm"));

        // The interaction data arrives as a Serializable extra keyed by the response class's
        // simple name, and the peer id arrives under "uid".
        response = (AcceptInteractResponse) getIntent().getSerializableExtra(AcceptInteractResponse.class.getSimpleName());
        userId = getIntent().getStringExtra("uid");
        // Groups interactions by point time; for example, items a and b at 3 and c at 5 give {3:
        // [a, b], 5: [c]}. Items with a null point time are never shown by the ticker.
        for (VideoInteractContent videoInteractContent : response.getVideoInteractContent()) {
            Integer pointTime = videoInteractContent.getPointTime();
            if (pointTime != null) {
                List<VideoInteractContent> list = dataMap.get(pointTime);
                if (list == null || list.isEmpty()) {
                    List<VideoInteractContent> lists = new ArrayList<>();
                    lists.add(videoInteractContent);
                    dataMap.put(pointTime, lists);
                } else {
                    list.add(videoInteractContent);
                    dataMap.put(pointTime, list);
                }
            }
        }
    }

    /**
     * Stores the new write permission and makes the bottom holder redraw from it.
     */
    private void updatePayView(boolean output) {
        canWriteMsg = output;
        bottomHolder.updateView();
    }

    /**
     * Must run after initData, because it reads response for the initial write state, the video
     * URL and the action callbacks.
     */
    private void initView() {
        viewGroup = (ViewGroup) findViewById(R.id.root_view);
        bottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);
        surfaceview = (SurfaceView) findViewById(R.id.surfaceView);
        playerView = (PlayerView) findViewById(R.id.exo_playview);
        maskView = (ImageView) findViewById(R.id.iv_mask);
        cancelMask = findViewById(R.id.cancel_mask);
        // Semi-transparent black background with 25dp rounded corners.
        cancelMask.setBackgroundDrawable(DrawableUtil.createDrawable(Color.parseColor("#80000000"), Color.parseColor("#80000000"), DensityUtil.dpToPx(25.0F)));
        chatSceneInfoHolder = new ChatSceneInfoHolder(this);
        bottomHolder = new ChatSceneBottomHolder(this);
        tipHolder = new ChatSceneTipHolder(this);
        bottomHolder.attach(bottomLayout);
        tipHolder.attach(viewGroup);
        chatSceneInfoHolder.attach(viewGroup);
        chatSceneInfoHolder.hide();
        // Draws the camera preview surface above the video player's surface.
        surfaceview.setZOrderOnTop(true);
        surfaceview.setZOrderMediaOverlay(true);
        holder = surfaceview.getHolder();
        sceneLayout = (ChatSceneLayout) findViewById(R.id.sceneLayout);
        holder.addCallback(this);
        // Writing starts out allowed exactly when the response has no write URL.
        updatePayView(TextUtils.isEmpty(response.getCanWriteUrl()));
        requestVideo();

        // Tapping the mask removes both mask views and opens the camera scene at the current
        // second; it does nothing once release has hidden the player view.
        cancelMask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (playerView.getVisibility() == View.GONE) {
                    return;
                }
                maskView.setVisibility(View.GONE);
                v.setVisibility(View.GONE);
                sceneLayout.doAction(ChatSceneLayout.SceneAction.ACTION_OPEN_CAMERA, response, currentTime);
            }
        });
        // ACTION_ADD appends the bottom bar's typed text to the scene. Every other action goes to
        // the scene layout, and a positive returned value is a delay in milliseconds before the
        // scene ends; for example, 3000 runs endSceneRunnable three seconds later.
        bottomHolder.bindAndCallBack(response.getCanWriteUrl(), new Response.Listener() {

            @Override
            public void onResponse(Object object) {
                if (object != null && object instanceof ChatSceneLayout.SceneAction) {
                    final ChatSceneLayout.SceneAction action = (ChatSceneLayout.SceneAction) object;
                    if (action == ChatSceneLayout.SceneAction.ACTION_ADD) {
                        sceneLayout.addText(bottomHolder.getEditableText());
                    } else {
                        sceneLayout.doActionWithCallback(action, response, currentTime, new Response.Listener<Long>() {
                            @Override
                            public void onResponse(Long object) {
                                YYLog.log(TAG, "action=" + action.name());
                                if (object != null && object > 0) {
                                    handler.postDelayed(endSceneRunnable, object);
                                }
                            }

                        });
                    }
                }
            }
        });
        chatSceneInfoHolder.getClose().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SceneExitDialog.newInstance().show(getSupportFragmentManager(), SceneExitDialog.class
                        .getSimpleName());
            }
        });
    }

    /**
     * Creates at most one player per screen, because an existing player makes this return early.
     * An empty URL leaves the screen without playback, so the ticker never starts.
     */
    private void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (player != null) {
            return;
        }
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        playerView.setPlayer(player);
        Cache downloadCache = VideoCache.getInstance();
        // Reads through the shared VideoCache and fetches from upstreamFactory whatever the cache
        // does not hold.
        CacheDataSource.Factory dataSourceFactory =
                new CacheDataSource.Factory().setCache(
                        downloadCache).setUpstreamDataSourceFactory(
                        //上游数据源工厂
                        upstreamFactory
                );
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        player.setMediaSource(mediaSource);
        player.prepare();
        // The listener drives the ticker and scene end, so it must stay attached until release
        // removes it.
        player.addListener(componentListener);
        player.setPlayWhenReady(true);
    }

    /**
     * Can be called more than once: after the first call player is null and the body is skipped.
     * It also detaches and removes the player view and paints the root black, which disables the
     * cancel-mask tap.
     */
    private void release() {
        try {
            if (null != player) {
                player.removeListener(componentListener);
                player.stop();
                player.release();
                playerView.setPlayer(null);
                playerView.setVisibility(View.GONE);
                player = null;
                viewGroup.removeView(playerView);
                viewGroup.setBackgroundColor(Color.BLACK);
                YYLog.log(TAG, "release()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestVideo() {
        play(response.getVideoUrl());
    }

    /**
     * Opens the front camera and, on success, shows the mask views and sizes the preview to 101 by
     * 133 dp. Both a null camera and a thrown exception show the same failure toast and leave
     * mCamera unusable for startPreview.
     */
    private void initCamera() {
        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (mCamera == null) {
                Toast.makeText(this, "开启摄像头失败", Toast.LENGTH_LONG).show();
            } else {
                maskView.setVisibility(View.VISIBLE);
                cancelMask.setVisibility(View.VISIBLE);
                CameraUtil.setupCamera(this, mCamera, DensityUtil.dpToPx(101.0F), DensityUtil.dpToPx(133.0F));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "开启摄像头失败.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs both an opened camera and the holder's surface; it is called from surfaceChanged and
     * after a late permission grant, whichever comes when the other is ready.
     */
    private void startPreview() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera and player are released in one try, so an exception from the camera skips
        // release().
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
            }
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            List<String> list = YYApplication.getInstance().getChatSceneList();
            if (list != null && !list.isEmpty()) {
                for (String string : list) {
                    if (getClass().getSimpleName().equals(string)) {
                        list.remove(string);
                    }
                }
            }
            YYLog.log(TAG, "ChatSceneList=" + YYApplication.getInstance().getChatSceneList());
        } catch (Exception e) {
            e.printStackTrace();
            YYApplication.getInstance().getChatSceneList().clear();
            YYLog.log(TAG, "ChatSceneList Exception1=" + YYApplication.getInstance().getChatSceneList());
        }
        // Drops any pending tick or scene-end runnable so neither runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (bottomHolder != null) {
            bottomHolder.onDestroy();
        }
        YYLog.log(TAG, "quitType=" + quitType);
        // The event is recorded only for a user-initiated exit; a scene ended by playback or an
        // action has quitType 1.
        if (quitType == 0) {//用户主动退出
            a_2.a(mContext, "scene_exit");
        }
        // Reports the scene finished with the exit type; the empty callback ignores the result.
        RequestManager.getInstance().finishMsg(new FinishMsgRequest(quitType, userId),
                new ApiCallback.SimpleCallback());
    }


    /**
     * Each tick replaces the response's interaction list with the entries for currentTime (null
     * when none), redraws the scene, tip and bottom tip, then advances the second and schedules
     * itself again. For example, at currentTime 5 entries with point time 5 are shown and the next
     * tick looks up 6.
     */
    private Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            List<VideoInteractContent> videoInteractContents = dataMap.get(currentTime);
            response.setVideoInteractContent(videoInteractContents);
            sceneLayout.updateScene(response, currentTime);
            tipHolder.bindHolder(response);
            bottomHolder.showTip();
            // 这样就会每秒执行一次更新操作
            currentTime++;
            YYLog.log(TAG, "currentTime=" + currentTime);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Ends the scene: it stops the ticker, frees the player and marks quitType 1 so onDestroy
     * skips the user-exit event. It then replaces any open exit dialog with the scene-over dialog.
     * Nothing is shown if the screen is already finishing.
     */
    private Runnable endSceneRunnable = new Runnable() {

        @Override
        public void run() {
            handler.removeCallbacks(timeRunnable);
            release();
            quitType = 1;
            if (!isFinishing()) {
                // Removing the dialog can throw IllegalStateException once the activity state is
                // saved; the exception is printed and the over dialog is still shown.
                try {
                    Fragment fragment = getSupportFragmentManager()
                            .findFragmentByTag(SceneExitDialog.class.getSimpleName());
                    if (fragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                SceneOverDialog.newInstance(SceneOverDialog.createArgs(106),new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Closing the over dialog asks the rest of the app, over EventBus, to
                        // switch tabs with value 3000, then finishes this screen.
                        EventBus.getDefault().post(new ChangeTabEvent(3000));
                        finish();
                    }
                }).show(getSupportFragmentManager(), SceneOverDialog.class.getSimpleName());
            }
        }
    };
    /**
     * Ties the ticker to playback state: buffering cancels the pending tick and shows the
     * buffering tip, and ready schedules the next tick one second later.
     */
    private Player.Listener componentListener = new Player.Listener() {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE: {
                    YYLog.log(TAG, "空闲");
                    break;
                }
                case Player.STATE_BUFFERING: {
                    YYLog.log(TAG, "缓冲中");
                    handler.removeCallbacks(timeRunnable);
                    tipHolder.bufferTip(true);
                    break;
                }
                case Player.STATE_READY: {
                    YYLog.log(TAG, "准备好");
                    handler.postDelayed(timeRunnable, 1000);
                    tipHolder.bufferTip(false);
                    break;
                }
                case Player.STATE_ENDED: {
                    // Posted rather than run inline, so the player is released outside this
                    // listener callback.
                    handler.post(endSceneRunnable);
                    YYLog.log(TAG, "结束");
                    tipHolder.bufferTip(false);
                    break;
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Every error type ends the scene the same way as a normal end; the type only changes
            // the log line.
            switch (((ExoPlaybackException) error).type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    YYLog.log(TAG, "加载资源时出错");
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    YYLog.log(TAG, "渲染时出错");
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    YYLog.log(TAG, "意外的错误");
                    break;
            }
            handler.post(endSceneRunnable);
            YYLog.log(TAG, "结束");
        }
    };


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YYLog.log(TAG, "surfaceCreated");
    }

    /**
     * Runs once the surface has its size, which is the first moment the camera can draw to it.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        YYLog.log(TAG, "surfaceChanged");
        // SurfaceView大小修改时会调用这个方法
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Opens the camera and starts the preview right away, because surfaceChanged may
            // already have run while the camera was still closed.
            case 200:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    YYLog.log(TAG, "onRequestPermissionsResult ok");
                    initCamera();
                    startPreview();
                } else {
                    YYLog.log(TAG, "onRequestPermissionsResult cancel");
                    Toast.makeText(this, "开启摄像头失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Back shows the exit dialog instead of finishing; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneExitDialog.newInstance().show(getSupportFragmentManager(), SceneExitDialog.class
                    .getSimpleName());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
