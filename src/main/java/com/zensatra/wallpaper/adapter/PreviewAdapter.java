/*
 * Binds full-screen video preview pages for a RecyclerView. Each page shows a video's cover sized
 * from the screen's aspect ratio, its like, use and download counts, playback settings and a
 * banner ad, and sends taps to the hosting activity or to RequestApi. Setting a wallpaper and
 * downloading share one interstitial ad: the first tap on either button shows it if it is loaded,
 * and a later tap does the action. Playback settings live in AppPrefs; changes go to the host's
 * PlayVideoActivity methods, and refreshSettingsViews copies them into every holder bound so far.
 * Server results for like, unlike and delete update the local WpVideo list and are posted on
 * EventBus.
 */
package com.zensatra.wallpaper.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.AnalyticsEvents;
import com.zensatra.wallpaper.db.dao.AlbumStore;
import com.zensatra.wallpaper.activity.BaseActivity;
import com.zensatra.wallpaper.activity.PlayVideoActivity;
import com.zensatra.wallpaper.activity.PreViewListActivity;
import com.zensatra.wallpaper.bean.event.DeleteAlbumVideoEvent;
import com.zensatra.wallpaper.bean.event.OnLikeVideoEvent;
import com.zensatra.wallpaper.bean.event.SettingAlbumVideoAsWallPaperEvent;
import com.zensatra.wallpaper.bean.model.WpVideo;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.service.VideoWallPaperService;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.CollectUtils;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;
import com.zensatra.wallpaper.utils.ViewAnimUtils;
import com.zensatra.wallpaper.widget.ImageTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频预览列表适配器
 */
public class PreviewAdapter extends RecyclerView.Adapter {

    /**
     * Handlers cast this context to BaseActivity, PreViewListActivity and PlayVideoActivity, so it
     * must be an activity that is all three; any other context throws ClassCastException on the
     * first such tap, drag or gesture.
     */
    private Context context;
    /**
     * The caller's list, used as is: removeVideo changes it in place, and getItemCount reads its
     * size.
     */
    private List<WpVideo> videos;
    /**
     * Decides in bind whether the edit/delete menu shows, and is handed to CollectUtils when
     * collecting.
     */
    private AlbumStore albumStore;
    /**
     * Album the previews belong to; it is sent when unlinking a video and when setting the
     * wallpaper.
     */
    private Long albumId;
    /**
     * 1 shows the description and collect buttons; 0 hides the user icon and count widgets; it is
     * also passed to VideoWallPaperService.
     */
    private int viewMode;
    private Handler handler;
    /**
     * Reassigned on every bind; each page's touch listener reads this field when a touch arrives,
     * so all pages feed the most recently built detector, whose callbacks use only the shared
     * context.
     */
    private GestureDetector gestureDetector;
    /**
     * Each holder passed to bindPreviewHolder is appended here so refreshSettingsViews can reach
     * every page; a holder that is bound twice is listed twice.
     */
    private List<PreviewHolder> holders = new ArrayList<>();
    private int lastPosition;
    /**
     * A single interstitial serves both the preview and download buttons, and a new one is
     * requested after each close.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set when the preview button shows the interstitial and never cleared in this class, so that
     * button shows the ad at most once per adapter; once it is set, a tap made before the video
     * loads gets a wait toast.
     */
    private boolean previewAdPending = false;
    /**
     * The same one-shot gate as previewAdPending, but for the download button.
     */
    private boolean downloadAdPending = false;


    public PreviewAdapter(Context context, Handler handler, Long albumId, List<WpVideo> videos, int viewMode) {
        this.context = context;
        this.videos = videos;
        this.albumStore = new AlbumStore(context);
        this.albumId = albumId;
        this.viewMode = viewMode;
        this.handler = handler;
        this.lastPosition = 0;

        // The first request is sent before the listener is attached; of the callbacks, only
        // onAdClosed does more than call super.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                // A new request is issued after onAdClosed() so that isLoaded() can become true again for
                // the other button's ad gate.
                super.onAdClosed();
                // 重新加载下一条插屏广告
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });


    }

    /**
     * Copies the stored volume, double-tap-pause and stretch settings into each recorded holder,
     * so a change made on one page shows on the others; setting the progress also fires each seek
     * bar's change listener.
     */
    private void refreshSettingsViews() {
        for (PreviewHolder holder : holders) {
            // The stored volume is progress divided by 100, so 0.35 becomes progress 35.
            holder.volumeSeekBar.setProgress((int) (AppPrefs.getWallpaperVolume() * 100));
            holder.doubleClickPauseSwitch.setChecked(AppPrefs.isWallpaperDoubleClickPause());
            holder.scaleSwitch.setChecked(AppPrefs.isWallpaperStretch());
        }
    }

    /**
     * Scans from the end and stops at the first id match, so at most one entry goes. The posted
     * index is the slot the removed item held, or 0 when it was last: with 3 videos, removing
     * index 2 leaves size 2 and posts 0, while removing index 1 posts 1.
     */
    private void removeVideo(long videoId) {
        for (int i = videos.size() - 1; i >= 0; i--) {
            WpVideo video = videos.get(i);
            // getVideoId() must not be null; the primitive argument is boxed to Long for equals.
            if (video.getVideoId().equals(videoId)) {
                videos.remove(video);


                notifyDataSetChanged();

                EventBus.getDefault().post(new DeleteAlbumVideoEvent(i == videos.size() ? 0 : i, videoId));
                return;
            }
        }
    }

    /**
     * A banner is built only when the container has no children, so binding a holder again does
     * not add a second AdView.
     */
    private void loadBannerAd(LinearLayout layout, final View view) {
        if (layout.getChildCount() <= 0) {
            final AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            mAdView.loadAd(new AdRequest.Builder().build());
            layout.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The close row is shown only when the stored check switch equals "0"; the
                    // analytics event is sent on every load.
                    if ("0".equals(AppPrefs.getCheckSwitch())) {
                        view.setVisibility(View.VISIBLE);
                    }
                    MobclickAgent.onEvent(context, AnalyticsEvents.BANNER_AD);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }

    // 喜欢
    private void likeVideo(final WpVideo video, final ImageTextView button) {
        // On code "1" this raises the local like count by one, switches the button to the red
        // heart and posts an OnLikeVideoEvent with like set to true; any other code toasts the
        // server message, and network failures are ignored.
        RequestApi.likeVideo(context, video.getVideoId(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                if ("1".equals(data.getBody().getCode())) {
                    video.setLikeNum(video.getLikeNum() + 1);
                    video.setHasLike(true);
                    button.setText(video.getLikeNum() + "");
                    button.setImageResource(R.drawable.ic_favorite_red_28dp);
                    //发送喜欢状态事件
                    OnLikeVideoEvent event = new OnLikeVideoEvent();
                    event.setVideoId(video.getVideoId());
                    event.setLike(true);
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtil.showToast(data.getBody().getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * The server message is toasted whatever the code is; the video leaves the local list only on
     * code "1", and failures are silent.
     */
    private void deleteVideo(final Long videoId) {
        RequestApi.unlinkVideoFromAlbum(context, albumId, videoId, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    removeVideo(videoId);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    // 取消喜欢
    private void unlikeVideo(final WpVideo video, final ImageTextView button) {
        // Works like likeVideo but subtracts one, shows the black heart and posts like set to
        // false; codes other than "1" are dropped without a toast.
        RequestApi.unLikeVideo(context, video.getVideoId(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                if ("1".equals(data.getBody().getCode())) {
                    video.setLikeNum(video.getLikeNum() - 1);
                    video.setHasLike(false);
                    button.setText(video.getLikeNum() + "");
                    button.setImageResource(R.drawable.ic_favorite_black_28dp);
                    //发送喜欢状态事件
                    OnLikeVideoEvent event = new OnLikeVideoEvent();
                    event.setVideoId(video.getVideoId());
                    event.setLike(false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Null ids are skipped, and the server reply leads to no action.
     */
    private void reportVideoUse(Long videoId) {
        if (videoId == null) return;
        RequestApi.useVideo(context, videoId, new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                if ("1".equals(data.getBody().getCode())) {

                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    public PreviewHolder createPreviewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_preview, parent, false);

        // Blocks descendants from taking focus, so focus stays with the item view and not the
        // buttons inside it.
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        return new PreviewHolder(view);
    }

    /**
     * Wires one preview page: it records the holder, sets visibility from viewMode and album
     * ownership, attaches the shared click listener, settings controls and double-tap detector,
     * sizes the cover, fills in the counts and loads the banner. The position is also stored as
     * the item view's tag.
     */
    public void bindPreviewHolder(final PreviewHolder holder, int position) {
        holders.add(holder);
        holder.itemView.setTag(position);
        holder.descButton.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
        holder.collectButton.setVisibility(viewMode == 1 ? View.VISIBLE : View.GONE);
        // The edit/delete menu appears only for albums that the local store reports as the user's
        // own.
        holder.menuButton.setVisibility(albumStore.isMyAlbum(albumId) ? View.VISIBLE : View.GONE);

        final WpVideo video = videos.get(position);
        // One listener serves every button on this page, choosing a branch by view id; each branch
        // uses this position's video and holder.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.preview_close:
                        ((BaseActivity) context).finish();
                        break;
                    case R.id.preview_collect_video:
                        // Users who are not logged in get the login screen instead of a collect.
                        if (!PreferenceStore.isLoggedIn()) {
                            ActivityNavigator.openLogin(context);
                        } else {
                            CollectUtils.collectVideo(context, video, albumStore);
                        }
                        return;
                    case R.id.preview_video_desc:
                        //视频描述
                        ((PreViewListActivity) context).showVideoDesc(video);
                        return;
                    case R.id.preview_button:
                        //视频未加载完成时禁止操作
                        if (!((PreViewListActivity) context).videoLoaded && previewAdPending) {
                            ToastUtil.showToast(context.getResources().getString(R.string.waitting_video_loaded));
                            return;
                        }

                        //播放广告
                        if (interstitialAd.isLoaded() && !previewAdPending) {
                            MobclickAgent.onEvent(context, AnalyticsEvents.INTERSTITIAL_AD_SHOW);
                            previewAdPending = true;
                            interstitialAd.show();
                            return;
                        }


                        //视频未加载完成时不设置壁纸
                        if (!((PreViewListActivity) context).videoLoaded) return;

                        // Order: broadcast, analytics, usage report, then the wallpaper service
                        // call, then finishing the activity; a null id is passed to the service as
                        // 0L.
                        EventBus.getDefault().post(new SettingAlbumVideoAsWallPaperEvent());
                        MobclickAgent.onEvent(context, AnalyticsEvents.SET_WALLPAPER);
                        reportVideoUse(video.getVideoId());

                        VideoWallPaperService.setVideoWallpaper(context, albumId, video.getVideoId() == null ? 0L : video.getVideoId(), viewMode, video.getVideoUrl());


                        ((BaseActivity) context).finish();
                        return;
                    case R.id.preview_video_download:
                        //下载广告
                        if (interstitialAd.isLoaded() && !downloadAdPending) {
                            MobclickAgent.onEvent(context, AnalyticsEvents.INTERSTITIAL_AD_SHOW);
                            downloadAdPending = true;
                            interstitialAd.show();
                            return;
                        }


                        ((PreViewListActivity) context).downloadVideo(video.getVideoUrl());

                        // The download count is reported after the host has been asked to
                        // download.
                        countDownload(video);
                        return;
                    case R.id.preview_video_like:
                        if (!PreferenceStore.isLoggedIn()) {
                            ActivityNavigator.openLogin(context);
                        } else {
                            // Videos with an empty URL ignore like taps, even after login.
                            if (TextUtils.isEmpty(video.getVideoUrl())) return;
                            ViewAnimUtils.playLikeAnimation(holder.likeButton.getImageView());

                            // Picks like or unlike from the local hasLike flag, which the
                            // callbacks change only on server success.
                            if (!video.getHasLike()) {
                                likeVideo(video, holder.likeButton);
                            } else {
                                unlikeVideo(video, holder.likeButton);
                            }
                        }
                        return;
                    case R.id.preview_video_setting:
                        // An x of exactly 0 means the board sits at the left edge; it then slides
                        // out and the arrow points left, and in any other position it slides back
                        // in.
                        if (holder.settingBoard.getX() == 0) {
                            holder.settingButton.setImageResource(R.drawable.ic_keyboard_arrow_left_black_28dp);
                            ViewAnimUtils.slideOut(holder.settingBoard);
                        } else {
                            holder.settingButton.setImageResource(R.drawable.ic_keyboard_arrow_right_black_28dp);
                            ViewAnimUtils.slideIn(holder.settingBoard);
                        }
                        return;
                    case R.id.preview_video_usericon:
                        ActivityNavigator.openUserInfoDetail(context, video.getUserid());
                        return;
                    case R.id.preview_video_menu:
                        // -1 when the video's uploader id equals the stored user name, otherwise
                        // 0; the value is passed to CollectUtils.showVideoMenu.
                        int albumVideoPermission = video.getUserid().equals(PreferenceStore.getUserName()) ? -1 : 0;
                        CollectUtils.showVideoMenu(context, albumVideoPermission, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Item 0 opens the editor with the current title and description;
                                // item 1 deletes after a confirm dialog; any other item does
                                // nothing.
                                switch (position) {
                                    case 0:
                                        ActivityNavigator.openEditVideoInfo(context, video.getVideoId(), video.getVideoTitle(), video.getVideoDesc());
                                        break;
                                    case 1:
                                        CollectUtils.showDeleteConfirm(context, new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                deleteVideo(video.getVideoId());
                                            }
                                        });

                                        break;
                                    default:
                                        return;
                                }
                            }
                        });
                        return;
                    case R.id.banner_ad_close:
                        //关闭点击
                        MobclickAgent.onEvent(context, AnalyticsEvents.BANNER_AD_CLOSE);

                        // Hides both the banner and its close row on this page only.
                        holder.bannerAdLayout.setVisibility(View.GONE);
                        holder.bannerAdCloseLayout.setVisibility(View.GONE);

                        return;
                }
            }
        };


        holder.closeButton.setOnClickListener(clickListener);

        holder.volumeSeekBar.setProgress((int) (AppPrefs.getWallpaperVolume() * 100));
        holder.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress from 0 to 100 is stored as 0.0 to 1.0 (60 becomes 0.6) whether or not
                // the user made the change, and then the host applies it.
                AppPrefs.setWallpaperVolume((float) progress / 100);
                ((PlayVideoActivity) context).applyVolume();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Other pages are synced only when the drag ends, not at each step.
                refreshSettingsViews();
            }
        });

        holder.doubleClickPauseSwitch.setChecked(AppPrefs.isWallpaperDoubleClickPause());
        holder.doubleClickPauseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setWallpaperDoubleClickPause(isChecked);
                refreshSettingsViews();
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ((PlayVideoActivity) context).togglePlayPause();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is always consumed; a double tap toggles playback only while the
                // double-tap-pause setting is on, and other gestures do nothing.
                if (AppPrefs.isWallpaperDoubleClickPause()) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });

        holder.scaleSwitch.setChecked(AppPrefs.isWallpaperStretch());
        holder.scaleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the setting, has the host apply the scale mode, then syncs every page.
                AppPrefs.setWallpaperStretch(isChecked);
                ((PlayVideoActivity) context).applyScaleMode();
                refreshSettingsViews();
            }
        });

        holder.collectButton.setOnClickListener(clickListener);
        holder.descButton.setOnClickListener(clickListener);

        holder.previewButton.setOnClickListener(clickListener);
        holder.downloadButton.setOnClickListener(clickListener);
        holder.likeButton.setOnClickListener(clickListener);
        holder.userIcon.setOnClickListener(clickListener);
        holder.settingButton.setOnClickListener(clickListener);
        holder.menuButton.setOnClickListener(clickListener);
        holder.bannerAdClose.setOnClickListener(clickListener);

        //设置按钮动画
        ViewAnimUtils.animateSettingButton(holder.settingButton);
        int mWidth = ImageUtils.getScreenWidth(context);
        int mHeight = ImageUtils.getScreenHeight(context);

        float scale = (float) mWidth / mHeight;

        // The dimension is divided by width/height, which is the same as multiplying by
        // height/width: on a 1080×1920 screen the scale is 0.5625, so a 600 px dimension gives
        // (int)1066.67 = 1066 px. The same width is set on both the container and the cover so
        // they match.
        int videoSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.dimen_426) / scale);

        ViewGroup.LayoutParams params = holder.videoContainer.getLayoutParams();
        params.width = videoSize;
        holder.videoContainer.setLayoutParams(params);

        params = holder.coverImage.getLayoutParams();
        params.width = videoSize;

        holder.coverImage.setLayoutParams(params);
        Glide.with(context).load(video.getThumbUrl()).into(holder.coverImage);


        // Mode 0 hides the user and count widgets with INVISIBLE, which keeps their space; any
        // other mode loads the avatar and the counts.
        if (viewMode == 0) {
            holder.userIcon.setVisibility(View.INVISIBLE);
            holder.likeButton.setVisibility(View.INVISIBLE);
            holder.usedButton.setVisibility(View.INVISIBLE);
            holder.downloadButton.setVisibility(View.INVISIBLE);
        } else {
            //用户头像
            ImageUtils.loadAvatar(context, video.getUserHead(), holder.userIcon);
            holder.likeButton.setText(video.getLikeNum() + "");
            // The heart follows the local hasLike flag, so the page matches any like change made
            // before this bind.
            holder.likeButton.setImageResource(video.getHasLike() ? R.drawable.ic_favorite_red_28dp : R.drawable.ic_favorite_black_28dp);
            holder.usedButton.setText(video.getUseNum() + "");
            holder.downloadButton.setText(video.getDownloadNum() + "");
        }

        //加载广告
        loadBannerAd(holder.bannerAdLayout, holder.bannerAdCloseLayout);
    }

    //统计下载次数
    public void countDownload(final WpVideo video) {
        // On code "1" this raises only the model's download count; the number on screen changes
        // the next time the page is bound.
        RequestApi.downloadVideo(context, video.getVideoId(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                if ("1".equals(data.getBody().getCode())) {
                    video.setDownloadNum(video.getDownloadNum() + 1);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createPreviewHolder, so the cast holds.
        bindPreviewHolder((PreviewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPreviewHolder(parent, viewType);
    }

    /**
     * Each control is looked up once by id; the casts require the layout's views to be of these
     * types.
     */
    public class PreviewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView closeButton;
        ImageView collectButton;
        ImageView descButton;
        TextView previewButton;
        ImageTextView downloadButton;
        ImageTextView likeButton;
        ImageTextView usedButton;
        ImageView settingButton;
        ImageView userIcon;
        ImageView menuButton;
        ImageView bannerAdClose;

        SwitchCompat doubleClickPauseSwitch;
        SwitchCompat scaleSwitch;
        AppCompatSeekBar volumeSeekBar;
        LinearLayout bannerAdLayout;
        View bannerAdCloseLayout;
        View settingBoard;
        LinearLayout videoContainer;

        public PreviewHolder(View view) {
            super(view);
            bannerAdLayout = (LinearLayout) view.findViewById(R.id.banner_ad);
            volumeSeekBar = (AppCompatSeekBar) view.findViewById(R.id.setting_volume);
            doubleClickPauseSwitch = (SwitchCompat) view.findViewById(R.id.setting_doubleclick_pause);
            scaleSwitch = (SwitchCompat) view.findViewById(R.id.setting_scale);

            coverImage = (ImageView) view.findViewById(R.id.coverImageView);
            closeButton = (ImageView) view.findViewById(R.id.preview_close);
            collectButton = (ImageView) view.findViewById(R.id.preview_collect_video);
            descButton = (ImageView) view.findViewById(R.id.preview_video_desc);
            previewButton = (TextView) view.findViewById(R.id.preview_button);
            downloadButton = (ImageTextView) view.findViewById(R.id.preview_video_download);
            likeButton = (ImageTextView) view.findViewById(R.id.preview_video_like);
            usedButton = (ImageTextView) view.findViewById(R.id.preview_video_used);
            settingButton = (ImageView) view.findViewById(R.id.preview_video_setting);
            userIcon = (ImageView) view.findViewById(R.id.preview_video_usericon);
            menuButton = (ImageView) view.findViewById(R.id.preview_video_menu);
            settingBoard = view.findViewById(R.id.video_setting_board);
            bannerAdClose = (ImageView) view.findViewById(R.id.banner_ad_close);
            bannerAdCloseLayout = view.findViewById(R.id.banner_ad_close_layout);

            videoContainer = (LinearLayout) view.findViewById(R.id.videoview_container);

        }
    }
}
