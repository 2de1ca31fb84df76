/*
 * Exposes each server call the app makes as a static method that fills a request bean, wraps it in
 * a BaseRequest with a server method name, and passes it to the RequestManager singleton together
 * with the response class to parse into. The results reach callers only through callback
 * interfaces, since every method returns void. Each anonymous RequestListener turns onError and
 * onResult into the onSuccess and onFailure pair of a callback typed to that response class. No
 * fields are kept here, so calls share no state and need no particular order. Apart from the
 * request itself, the only side effects are a toast in login and a stored account level in
 * getUserInfo.
 */
package com.zensatra.wallpaper.network;

import android.content.Context;

import com.zensatra.wallpaper.ApiUrls;
import com.zensatra.wallpaper.ApiUrls.AccountApi;
import com.zensatra.wallpaper.ApiUrls.AlbumApi;
import com.zensatra.wallpaper.ApiUrls.AlbumWordApi;
import com.zensatra.wallpaper.ApiUrls.DouyinApi;
import com.zensatra.wallpaper.ApiUrls.SearchApi;
import com.zensatra.wallpaper.ApiUrls.UserApi;
import com.zensatra.wallpaper.ApiUrls.VideoApi;
import com.zensatra.wallpaper.bean.request.AddWordRqbean;
import com.zensatra.wallpaper.bean.request.AlbumIdRqbean;
import com.zensatra.wallpaper.bean.request.ClassificationVideoRqbean;
import com.zensatra.wallpaper.bean.request.EditAlbumCoverRqbean;
import com.zensatra.wallpaper.bean.request.EditAlbumInfoRqbean;
import com.zensatra.wallpaper.bean.request.FindUserInfoRequestBean;
import com.zensatra.wallpaper.bean.request.FindUserVideosRqbean;
import com.zensatra.wallpaper.bean.request.GetSmsCodeRqbean;
import com.zensatra.wallpaper.bean.request.LoginRequestBean;
import com.zensatra.wallpaper.bean.request.NewAlbumRqbean;
import com.zensatra.wallpaper.bean.request.PageIndexRqbean;
import com.zensatra.wallpaper.bean.request.RegisterCompleteRqbean;
import com.zensatra.wallpaper.bean.request.RegisterRqbean;
import com.zensatra.wallpaper.bean.request.SearchUsersRqbean;
import com.zensatra.wallpaper.bean.request.TarUserIdRqbean;
import com.zensatra.wallpaper.bean.request.UpdateVideoInfoRqbean;
import com.zensatra.wallpaper.bean.request.UpdateWordRqbean;
import com.zensatra.wallpaper.bean.request.UploadVideoRqbean;
import com.zensatra.wallpaper.bean.request.VerifySmsCodeRqbean;
import com.zensatra.wallpaper.bean.request.VideoAlbumIdRqbean;
import com.zensatra.wallpaper.bean.request.VideoAndAlbumIdRqbean;
import com.zensatra.wallpaper.bean.request.VideoIdRqbean;
import com.zensatra.wallpaper.bean.request.WordIdRqbean;
import com.zensatra.wallpaper.bean.response.AddWordRspData;
import com.zensatra.wallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.wallpaper.bean.response.AlbumWordListRspData;
import com.zensatra.wallpaper.bean.response.AppParamsRspBean;
import com.zensatra.wallpaper.bean.response.CheckUpdateData;
import com.zensatra.wallpaper.bean.response.ClassificationListRspData;
import com.zensatra.wallpaper.bean.response.FindWpVideoRspBean;
import com.zensatra.wallpaper.bean.response.GetSmsCodeRspBean;
import com.zensatra.wallpaper.bean.response.HomeAlbumRspData;
import com.zensatra.wallpaper.bean.response.LoginReqData;
import com.zensatra.wallpaper.bean.response.NewAlbumRspData;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.bean.response.SearchListRspBean;
import com.zensatra.wallpaper.bean.response.UploadVideoRspData;
import com.zensatra.wallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.wallpaper.bean.response.UserInfoData;
import com.zensatra.wallpaper.httpmanager.BaseRequest;
import com.zensatra.wallpaper.httpmanager.RequestManager;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.ToastUtil;

/**
 * 服务器请求接口
 *
 */

public class RequestApi {

    /**
     * 获取验证码
     *
     * @param type 验证码类型
     */
    public static void getSmsCode(Context context, int type, String phonenumber, final SmsCodeCallback callback) {
        // The phone number and the numeric type go into the bean as given. The type is not
        // range-checked or mapped here, so any int the caller passes reaches requestGet unchanged,
        // and a null phone number is set on the bean just as readily.
        GetSmsCodeRqbean rqBean = new GetSmsCodeRqbean();
        rqBean.setPhonenumber(phonenumber);
        rqBean.setType(type);
        // BaseRequest pairs the server method name with the argument bean in extendArgs. The URL
        // passed to requestGet selects the endpoint group. Here that is UserApi.userUrl, which
        // verifySmsCode and getUserInfo also use, so only the method constant tells these three
        // requests apart.
        BaseRequest<GetSmsCodeRqbean> request = new BaseRequest<>();
        request.method = UserApi.getSmsCodeMethod;
        request.extendArgs = rqBean;
        // The same shape repeats in nearly every call below. A null callback drops the result
        // silently. A null parsed object goes to onFailure with the listener's errCode and msg. A
        // non-null object goes to onSuccess as it came, and its body code is not looked at; only
        // login and getUserInfo inspect the body.
        RequestManager.getInstance().requestGet(context, UserApi.userUrl, request, GetSmsCodeRspBean.class, new RequestManager.RequestListener() {
            // Failures reported through onError are forwarded with their code and message
            // unchanged. A caller's onFailure therefore cannot tell them apart from the null parse
            // result that onResult also turns into onFailure, because both arrive with the same
            // argument shape.
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        // The cast depends on requestGet having parsed into
                        // GetSmsCodeRspBean.class, the class passed in the call above. If the
                        // class argument and this cast are changed separately, the cast throws
                        // ClassCastException here instead of reaching either callback method.
                        final GetSmsCodeRspBean data = (GetSmsCodeRspBean) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Callback used only by getSmsCode. In that method, onFailure receives the listener's own
     * errCode and msg, either from onError or from a null parse result. A parsed reply always goes
     * to onSuccess, even when the server reports a problem inside it.
     */
    public interface SmsCodeCallback {
        void onSuccess(GetSmsCodeRspBean data);

        void onFailure(int errCode, String msg);
    }

    /**
     * 验证短信验证码是否正确
     */
    public static void verifySmsCode(Context context, String phonenumber, String smscode, final RequestDataCallback callback) {
        // Sends the phone number with the code the user entered. The outcome of the check reaches
        // the caller only inside the returned RequestData, because any parsed reply goes to
        // onSuccess. A wrong code therefore usually shows up in onSuccess, not in onFailure.
        VerifySmsCodeRqbean rqBean = new VerifySmsCodeRqbean();
        rqBean.setPhonenumber(phonenumber);
        rqBean.setSmscode(smscode);
        BaseRequest<VerifySmsCodeRqbean> request = new BaseRequest<>();
        request.method = UserApi.verifySmsCodeMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, UserApi.userUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Generic callback for every call whose reply is a bare RequestData: SMS verification,
     * exitApp, album and word edits, like and collect toggles, linking and unlinking, deletes and
     * the video count query. None of these checks the reply before onSuccess, so implementations
     * must read the returned data to learn whether the server accepted the request.
     */
    public interface RequestDataCallback {
        void onSuccess(RequestData data);

        void onFailure(int errCode, String msg);
    }

    /*
     * 注册
     *
     * @param isPhone 是否是手机号码注册
     * @param userId  用户id
     */
    public static void register(Context context, int isPhone, String userId, String password, String deviceid, final UserInfoCallback callback) {
        // The four values are copied onto the bean one by one. isPhone is sent as the int it
        // arrives as, with no mapping to a boolean. deviceid and password travel in the same bean
        // as userId, so the server receives them all in one request.
        RegisterRqbean rqBean = new RegisterRqbean();
        rqBean.setUserId(userId);
        rqBean.setDeviceid(deviceid);
        rqBean.setPassword(password);
        rqBean.setIsPhone(isPhone);
        BaseRequest<RegisterRqbean> request = new BaseRequest<>();
        request.method = AccountApi.registerMethod;
        request.extendArgs = rqBean;
        // Registration replies parse into UserInfoData, the type getUserInfo also uses. Unlike
        // getUserInfo, nothing is written to AppPrefs here. The stored account level stays at its
        // previous value until getUserInfo next succeeds.
        RequestManager.getInstance().requestGet(context, AccountApi.accountUrl, request, UserInfoData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final UserInfoData data = (UserInfoData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Shared by register, completeRegistration and getUserInfo. Only getUserInfo checks the body
     * code before calling onSuccess, so implementations used with the registration calls have to
     * check it themselves.
     */
    public interface UserInfoCallback {
        void onSuccess(UserInfoData data);

        void onFailure(int errCode, String msg);
    }

    /*
     * 完善注册
     *
     * @param userId    用户id
     * @param userName  用户名称
     * @param avatarUrl 用户头像
     * @param avatarThumbUrl  用户头像缩略图
     */
    public static void completeRegistration(Context context, String userId, String userName, String avatarUrl, String avatarThumbUrl, final UserInfoCallback callback) {
        // userId selects the account whose profile is filled in. The display name, avatar URL and
        // avatar thumbnail URL are set as four independent strings, and none is checked for null
        // or emptiness. Sending a thumbnail without a full avatar, or the reverse, is possible
        // from this method.
        RegisterCompleteRqbean rqBean = new RegisterCompleteRqbean();
        rqBean.setUserId(userId);
        rqBean.setUserName(userName);
        rqBean.setAvatarUrl(avatarUrl);
        rqBean.setAvatarThumbUrl(avatarThumbUrl);
        BaseRequest<RegisterCompleteRqbean> request = new BaseRequest<>();
        request.method = AccountApi.registerCompleteMethod;
        request.extendArgs = rqBean;
        // Uses the same AccountApi.accountUrl endpoint and UserInfoData reply type as register,
        // and only the method constant differs. Both replies therefore go through identical
        // pass-through handling, and the UserInfoCallback implementation must check the body code
        // itself.
        RequestManager.getInstance().requestGet(context, AccountApi.accountUrl, request, UserInfoData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final UserInfoData data = (UserInfoData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Logs in with a phone number, password and device id. A reply counts as success only when its
     * body code is the string "1" and the returned user's status is not 4. Every other outcome
     * ends in onFailure, so LoginCallback implementations see only accepted, unbanned accounts in
     * onSuccess.
     */
    public static void login(Context context, String phonenumber, String password, String deviceid, final LoginCallback callback) {
        LoginRequestBean rqBean = new LoginRequestBean();
        rqBean.setPassword(password);
        rqBean.setDeviceid(deviceid);
        BaseRequest<LoginRequestBean> request = new BaseRequest<>();
        request.method = AccountApi.loginMethod;
        // The phone number is not placed in the bean but in the request's uid field. None of the
        // other calls in this class assign uid, so this is the only request whose user identifier
        // travels outside extendArgs. The bean carries just the password and device id.
        request.uid = phonenumber;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AccountApi.accountUrl, request, LoginReqData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                // Unlike the common pattern, the parsed body is examined before the callback is
                // checked for null. The body-code and status checks, including the ban toast,
                // therefore run even when the caller passed no callback at all.
                if (dataObj != null) {
                    LoginReqData loginReqData = (LoginReqData) dataObj;
                    // The body code is compared as a string. Only "1" passes, and any other value,
                    // including a null code, takes this branch. The failure carries the listener's
                    // errCode but the server's body message. Example: body code "0" with message
                    // "wrong password" yields onFailure(errCode, "wrong password").
                    if (!"1".equals(loginReqData.getBody().getCode())) {
                        if (callback != null) {
                            callback.onFailure(errCode, loginReqData.getBody().getMessage());
                        }
                        return;
                    }
                    // 状态4：账号已被封禁
                    if (4 == loginReqData.getBody().getUserInfo().getStatus()) {
                        // The toast is shown here whether or not a callback exists. The callback
                        // then receives a fixed ban message instead of the server's text. This
                        // check runs only after the code check has passed, so a rejected login
                        // never reaches the status test.
                        ToastUtil.showToast("您的账号存在违规行为，此账号已被封禁");
                        if (callback != null) {
                            callback.onFailure(errCode, "此账号已被封禁");
                        }
                        return;
                    }
                    // Only a reply with code "1" and a user status other than 4 reaches this
                    // point. The whole LoginReqData is passed on, so the caller reads the user
                    // info from it directly. Login does not write the status to AppPrefs; only
                    // getUserInfo does.
                    if (callback != null) {
                        callback.onSuccess(loginReqData);
                    }
                } else {
                    // A null parse result has no body to read, so the listener's own message is
                    // kept here, unlike the body-code branch above, which substitutes the server's
                    // message.
                    if (callback != null) {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Used only by login. Because login filters on the body code and the status before calling
     * onSuccess, implementations of this callback, unlike UserInfoCallback, need not recheck
     * either value.
     */
    public interface LoginCallback {
        void onSuccess(LoginReqData data);

        void onFailure(int errCode, String msg);
    }

    /**
     * 查询用户信息，成功时保存用户状态
     *
     * @param tarUserId 被查询的用户id
     */
    public static void getUserInfo(Context context, String tarUserId, final UserInfoCallback callback) {
        // tarUserId names the user being looked up and is not checked against the logged-in
        // account. The account level saved below is taken from whichever user the reply describes.
        // Looking up another user therefore overwrites the stored level with that user's status.
        FindUserInfoRequestBean rqBean = new FindUserInfoRequestBean();
        rqBean.setTarUserId(tarUserId);
        BaseRequest<FindUserInfoRequestBean> request = new BaseRequest<>();
        request.method = UserApi.findUserInfoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, UserApi.userUrl, request, UserInfoData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (dataObj != null) {
                    UserInfoData data = (UserInfoData) dataObj;
                    // Success requires body code "1". Any other code goes to onFailure with the
                    // listener's msg rather than the body message. In login, the body message is
                    // passed instead, so the text the user sees differs between the two calls for
                    // the same kind of server refusal.
                    if ("1".equals(data.getBody().getCode())) {
                        // The status is stored before onSuccess runs, so a callback that reads
                        // AppPrefs already sees the new level. The write happens even when the
                        // callback is null. A failed lookup leaves the previously stored level
                        // untouched.
                        AppPrefs.setAccountLimitLevel(data.getBody().getUserinfo().getStatus());
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(errCode, msg);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 分页查询推荐专辑
     */
    public static void getHomeRecommendAlbums(Context context, int pageIndex, final UserAlbumsCallback callback) {
        // pageIndex is sent exactly as given. This class keeps no paging state, so the caller must
        // track the current page and request the next one. A repeated or negative index goes to
        // the server unchanged.
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageIndex);
        BaseRequest<PageIndexRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.findHomeRecommendAlbumListMethod;
        request.extendArgs = rqBean;
        // The reply type UserAlbumListRspBean is shared with getVipAlbums and getUserAlbums. One
        // UserAlbumsCallback implementation can therefore serve all three listings, and the cast
        // below must stay in step with the class argument.
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, UserAlbumListRspBean.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final UserAlbumListRspBean data = (UserAlbumListRspBean) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Shared by getHomeRecommendAlbums, getVipAlbums and getUserAlbums, which all parse into
     * UserAlbumListRspBean.
     */
    public interface UserAlbumsCallback {
        void onSuccess(UserAlbumListRspBean data);

        void onFailure(int errCode, String msg);
    }

    /**
     * 分页查询专辑
     */
    public static void getVipAlbums(Context context, int pageIndex, final UserAlbumsCallback callback) {
        // Same bean and response type as getHomeRecommendAlbums; only the method constant differs.
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageIndex);
        BaseRequest<PageIndexRqbean> request = new BaseRequest<>();
        // This constant is the only thing separating the VIP album listing from the recommended
        // one. Pointing it at another AlbumApi method changes which list comes back without
        // changing the bean or the reply type.
        request.method = AlbumApi.findVipAlbumListMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, UserAlbumListRspBean.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final UserAlbumListRspBean data = (UserAlbumListRspBean) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 根据用户id分页查找用户视频信息
     */
    public static void getUserLikeVideos(Context context, String tarUserId, int pageIndex, final AlbumVideosCallback callback) {
        // tarUserId and pageIndex both go into one FindUserVideosRqbean without validation. A null
        // id or a negative page reaches requestGet unchanged, and the server's answer to such
        // input arrives through the usual pass-through handling.
        FindUserVideosRqbean rqBean = new FindUserVideosRqbean();
        rqBean.setTarUserId(tarUserId);
        rqBean.setPageIndex(pageIndex);
        BaseRequest<FindUserVideosRqbean> request = new BaseRequest<>();
        request.method = VideoApi.findUserLikeVideosMethod;
        request.extendArgs = rqBean;
        // Parsed into AlbumVideoListRspData, the same type the album, classification,
        // selected-video and per-user listings use. This shared type is what lets all of them
        // share AlbumVideosCallback.
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, AlbumVideoListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AlbumVideoListRspData data = (AlbumVideoListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Shared by getUserLikeVideos, getClassificationVideos, getAlbumVideos, getUserVideos and
     * getPagedVideos, which all parse into AlbumVideoListRspData.
     */
    public interface AlbumVideosCallback {
        void onSuccess(AlbumVideoListRspData data);

        void onFailure(int errCode, String msg);
    }

    /**
     * Pages through the videos filtered by one classification id. Both ints go into the bean
     * unchecked, so paging and id bookkeeping belong entirely to the caller.
     */
    public static void getClassificationVideos(Context context, int pageIndex, int classificationId, final AlbumVideosCallback callback) {
        ClassificationVideoRqbean rqBean = new ClassificationVideoRqbean();
        rqBean.setPageIndex(pageIndex);
        rqBean.setClassificationId(classificationId);
        BaseRequest<ClassificationVideoRqbean> request = new BaseRequest<>();
        request.method = VideoApi.findClassificationVideoListMethod;
        request.extendArgs = rqBean;
        // This is one of only two calls here that go through requestPost rather than requestGet;
        // the other is getPagedVideos. The bean, the listener handling and the
        // AlbumVideoListRspData reply are otherwise the same as in the GET listings.
        RequestManager.getInstance().requestPost(context, VideoApi.videoUrl, request, AlbumVideoListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AlbumVideoListRspData data = (AlbumVideoListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Sends exitAppMethod on the video endpoint with no argument bean. The reply is a plain
     * RequestData passed straight to the callback. Nothing local is cleared or changed by this
     * method.
     */
    public static void exitApp(Context context, final RequestDataCallback callback) {
        // The type parameter Object only describes extendArgs, which is never assigned here.
        // BaseRequest therefore goes out with just its method name set.
        BaseRequest<Object> request = new BaseRequest<>();
        request.method = VideoApi.exitAppMethod;
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /*
    * 检测应用是否有版本更新
    *
    * */
    public static void checkUpdate(Context context, final CheckUpdateCallback callback) {
        // Like exitApp, no extendArgs are attached, so the server receives only the method
        // name.
        BaseRequest<Object> request = new BaseRequest<>();
        // The method name is a string literal here, while every other call takes its name from an
        // ApiUrls constant. A change to this server method name has to be made on this line rather
        // than in ApiUrls.
        request.method = "douinCheckupdate";
        // Goes to ApiUrls.checkUpdateUrl, a top-level URL rather than one of the nested endpoint
        // groups the other calls use.
        RequestManager.getInstance().requestGet(context, ApiUrls.checkUpdateUrl, request, CheckUpdateData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final CheckUpdateData data = (CheckUpdateData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Used only by checkUpdate. As with the other pass-through calls, onSuccess gets the parsed
     * CheckUpdateData whatever it contains, so deciding whether a newer version exists is left to
     * the implementation.
     */
    public interface CheckUpdateCallback {
        void onSuccess(CheckUpdateData data);

        void onFailure(int errCode, String msg);
    }


    /**
     * 获取app常用数据参数
     */
    public static void getAppParams(Context context, final AppParamsCallback callback) {
        // No arguments are sent. This is the only call in this class that uses the DouyinApi
        // endpoint group, and its reply parses into AppParamsRspBean.
        BaseRequest<Object> request = new BaseRequest<>();
        request.method = DouyinApi.appParamsMethod;
        RequestManager.getInstance().requestGet(context, DouyinApi.douyinUrl, request, AppParamsRspBean.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AppParamsRspBean data = (AppParamsRspBean) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Used only by getAppParams. onSuccess receives the parsed AppParamsRspBean whenever parsing
     * produced an object.
     */
    public interface AppParamsCallback {
        void onSuccess(AppParamsRspBean data);

        void onFailure(int errCode, String msg);
    }

    /**
     * 获取分类列表
     */
    public static void getClassifications(Context context, final ClassificationCallback callback) {
        // Fetches the classification list in one request with no paging argument, from the album
        // endpoint rather than the video endpoint used to list a classification's videos.
        BaseRequest<Object> request = new BaseRequest<>();
        request.method = AlbumApi.findClassificationListMethod;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, ClassificationListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final ClassificationListRspData data = (ClassificationListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Used only by getClassifications, whose reply parses into ClassificationListRspData.
     */
    public interface ClassificationCallback {
        void onSuccess(ClassificationListRspData data);

        void onFailure(int errCode, String msg);
    }

    /**
     * 获取首页专辑
     */
    public static void getHomeAlbums(Context context, final HomeAlbumCallback callback) {
        // Sends no page index, unlike getHomeRecommendAlbums. The home album data arrives in one
        // HomeAlbumRspData through this single call.
        BaseRequest<Object> request = new BaseRequest<>();
        request.method = AlbumApi.findHomeMethod;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, HomeAlbumRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final HomeAlbumRspData data = (HomeAlbumRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Used only by getHomeAlbums.
     */
    public interface HomeAlbumCallback {
        void onSuccess(HomeAlbumRspData data);

        void onFailure(int errCode, String msg);
    }

    /**
     * Shared by getAlbumWords and getCollectedWords, which both parse into AlbumWordListRspData.
     */
    public interface AlbumWordsCallback {
        void onSuccess(AlbumWordListRspData data);
        void onFailure(int errCode, String msg);
    }

    /**
     * Used only by addWord. Its reply type, AddWordRspData, differs from the RequestData returned
     * by updateWord and deleteWord, so adding and editing words need different callback
     * implementations.
     */
    public interface AddWordCallback {
        void onSuccess(AddWordRspData data);
        void onFailure(int errCode, String msg);
    }

    /**
     * Used only by uploadVideo, whose reply parses into UploadVideoRspData rather than
     * RequestData.
     */
    public interface UploadVideoCallback {
        void onSuccess(UploadVideoRspData data);
        void onFailure(int errCode, String msg);
    }

    /**
     * 查找专辑下的视频信息
     */
    public static void getAlbumVideos(Context context, Long albumId, final AlbumVideosCallback callback) {
        // albumId is a boxed Long set on the bean with no null check. This method wraps it in
        // VideoAlbumIdRqbean, while getAlbumWords and getAlbumVideoCount use AlbumIdRqbean. The
        // two bean types are distinct, so each method's choice is fixed by the constructor and
        // setter used here.
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);
        BaseRequest<VideoAlbumIdRqbean> request = new BaseRequest<>();
        // The constant is used exactly as named. It belongs to AlbumApi, and the request goes to
        // the album endpoint even though the reply lists videos.
        request.method = AlbumApi.findAlbumVideoList653Method;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, AlbumVideoListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AlbumVideoListRspData data = (AlbumVideoListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 获取专辑下的单词
     *
     * @param albumId 专辑编号
     */
    public static void getAlbumWords(Context context, Long albumId, final AlbumWordsCallback callback) {
        // Word requests go to AlbumWordApi.wordUrl. This listing and getCollectedWords share
        // AlbumWordListRspData and AlbumWordsCallback. This one is selected by album id;
        // getCollectedWords is selected by page number.
        AlbumIdRqbean rqBean = new AlbumIdRqbean();
        rqBean.setAlbumId(albumId);
        BaseRequest<AlbumIdRqbean> request = new BaseRequest<>();
        request.method = AlbumWordApi.findWordListMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumWordApi.wordUrl, request, AlbumWordListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AlbumWordListRspData data = (AlbumWordListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 查询视频信息
     *
     * @param videoId 视频编号
     */
    public static void getVideoById(Context context, Long videoId, final VideoCallback callback) {
        // Fetches one video by id. Its reply type, FindWpVideoRspBean, is parsed by no other call
        // here, which is why it has its own VideoCallback.
        VideoIdRqbean rqBean = new VideoIdRqbean();
        rqBean.setVideoId(videoId);
        BaseRequest<VideoIdRqbean> request = new BaseRequest<>();
        request.method = VideoApi.findWpVideoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, FindWpVideoRspBean.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final FindWpVideoRspBean data = (FindWpVideoRspBean) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    public interface VideoCallback {
        void onSuccess(FindWpVideoRspBean data);
        void onFailure(int errCode, String msg);
    }

    /**
     * 获取专辑详情
     */
    public static void getAlbumDetail(Context context, Long albumId, final NewAlbumCallback callback) {
        // Reuses NewAlbumRspData and NewAlbumCallback from createAlbum, so the reply to a detail
        // query is read through the same type as the reply to album creation.
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);
        BaseRequest<VideoAlbumIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.findVideoAlbumMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, NewAlbumRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final NewAlbumRspData data = (NewAlbumRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 修改专辑信息
     */
    public static void editAlbumInfo(Context context, Long albumId, String albumName, String albumDesc, final RequestDataCallback callback) {
        // Both the name and the description are set on the bean in every call, nulls included, and
        // neither is trimmed or checked here. A caller that edits one field still sends whatever
        // it passes for the other.
        EditAlbumInfoRqbean rqBean = new EditAlbumInfoRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setAlbumName(albumName);
        rqBean.setAlbumDesc(albumDesc);
        BaseRequest<EditAlbumInfoRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.updateVideoAlbumInfoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 添加单词
     *
     * @param albumId        专辑编号
     * @param enword         英文单词
     * @param phoneticsymbol 音标
     * @param explanation    注释
     * @param audioUrl       音频文件的URL
     */
    public static void addWord(Context context, Long albumId, String enword, String phoneticsymbol, String explanation, String audioUrl, final AddWordCallback callback) {
        // All five values go into AddWordRqbean. The lower-case parameters enword and
        // phoneticsymbol map onto setEnWord and setPhoneticSymbol. audioUrl is only a URL string;
        // no audio data passes through this method.
        AddWordRqbean rqBean = new AddWordRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setEnWord(enword);
        rqBean.setPhoneticSymbol(phoneticsymbol);
        rqBean.setExplanation(explanation);
        rqBean.setAudioUrl(audioUrl);
        BaseRequest<AddWordRqbean> request = new BaseRequest<>();
        request.method = AlbumWordApi.addWordMethod;
        request.extendArgs = rqBean;
        // The reply parses into AddWordRspData rather than the RequestData used by updateWord, so
        // the two word-editing calls report back through different callback types.
        RequestManager.getInstance().requestGet(context, AlbumWordApi.wordUrl, request, AddWordRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AddWordRspData data = (AddWordRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 修改单词基本信息
     *
     * @param wordId         单词ID
     * @param enword         英文单词
     * @param phoneticsymbol 音标
     * @param explanation    释义
     * @param audioUrl       音频文件的URL
     */
    public static void updateWord(Context context, Long wordId, String enword, String phoneticsymbol, String explanation, String audioUrl, final RequestDataCallback callback) {
        // Keyed by wordId. No album id is set on UpdateWordRqbean here. The same four text fields
        // as addWord are sent, and each is sent even when null.
        UpdateWordRqbean rqBean = new UpdateWordRqbean();
        rqBean.setWordId(wordId);
        rqBean.setEnWord(enword);
        rqBean.setPhoneticSymbol(phoneticsymbol);
        rqBean.setExplanation(explanation);
        rqBean.setAudioUrl(audioUrl);
        BaseRequest<UpdateWordRqbean> request = new BaseRequest<>();
        request.method = AlbumWordApi.updateWordMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumWordApi.wordUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 上传视频
     *
     * @param albumId    专辑编号
     * @param videoTitle 视频标题
     * @param videoDesc  视频介绍
     * @param videoUrl   视频URL
     * @param thumbUrl   视频封面
     */
    public static void uploadVideo(Context context, Long albumId, String videoTitle, String videoDesc, String videoUrl, String thumbUrl, final UploadVideoCallback callback) {
        // Only the five values set on the bean are sent: album id, title, description, video URL
        // and thumbnail URL. No file bytes pass through this method, so the media must already
        // exist at the given URLs.
        UploadVideoRqbean rqBean = new UploadVideoRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setVideoTitle(videoTitle);
        rqBean.setVideoDesc(videoDesc);
        rqBean.setVideoUrl(videoUrl);
        rqBean.setThumbUrl(thumbUrl);
        BaseRequest<UploadVideoRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.uploadVideoMethod;
        request.extendArgs = rqBean;
        // The request goes to the album endpoint via AlbumApi.uploadVideoMethod, not to VideoApi.
        // The reply parses into UploadVideoRspData for UploadVideoCallback.
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, UploadVideoRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final UploadVideoRspData data = (UploadVideoRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 根据用户id分页查找用户视频信息
     */
    public static void getUserVideos(Context context, String tarUserId, int pageIndex, final AlbumVideosCallback callback) {
        FindUserVideosRqbean rqBean = new FindUserVideosRqbean();
        rqBean.setTarUserId(tarUserId);
        rqBean.setPageIndex(pageIndex);
        BaseRequest<FindUserVideosRqbean> request = new BaseRequest<>();
        // Uses findUserVideosMethod, while getUserLikeVideos sends the same arguments under
        // findUserLikeVideosMethod.
        request.method = VideoApi.findUserVideosMethod;
        request.extendArgs = rqBean;
        // The reply handling is identical to getUserLikeVideos, so a caller switching between the
        // two lists can keep one AlbumVideosCallback and its own page counter.
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, AlbumVideoListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AlbumVideoListRspData data = (AlbumVideoListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 根据用户id查找专辑信息
     *
     * @param tarUserId  被查询目标用户id
     */
    public static void getUserAlbums(Context context, String tarUserId, final UserAlbumsCallback callback) {
        // No page index is sent, unlike getHomeRecommendAlbums and getVipAlbums, the other two
        // calls sharing UserAlbumsCallback. Only the target user's id travels in TarUserIdRqbean.
        TarUserIdRqbean rqBean = new TarUserIdRqbean();
        rqBean.setTarUserId(tarUserId);
        BaseRequest<TarUserIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.findUserAlbumListMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, UserAlbumListRspBean.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final UserAlbumListRspBean data = (UserAlbumListRspBean) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 分页查找数据
     *
     * @param pageindex  分页页码
     */
    public static void getPagedVideos(Context context, int pageindex, final AlbumVideosCallback callback) {
        // The lower-case pageindex is stored through setPageIndex. The method sends
        // findSelectedVideoListMethod, and its reply has the same AlbumVideoListRspData shape as
        // the GET video listings.
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageindex);
        BaseRequest<PageIndexRqbean> request = new BaseRequest<>();
        request.method = VideoApi.findSelectedVideoListMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestPost(context, VideoApi.videoUrl, request, AlbumVideoListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AlbumVideoListRspData data = (AlbumVideoListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Pages through collected words with only a page number. No user id is passed, unlike
     * getUserVideos and getUserAlbums. The reply shares AlbumWordListRspData with getAlbumWords.
     */
    public static void getCollectedWords(Context context, int pageindex, final AlbumWordsCallback callback) {
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageindex);
        BaseRequest<PageIndexRqbean> request = new BaseRequest<>();
        request.method = AlbumWordApi.findCollectedWordsMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumWordApi.wordUrl, request, AlbumWordListRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final AlbumWordListRspData data = (AlbumWordListRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 将视频关联至专辑
     *
     * @param videoId 视频ID
     * @param albumId 专辑ID
     */
    public static void linkVideoToAlbum(Context context, Long videoId, Long albumId, final RequestDataCallback callback) {
        // The parameter order is videoId then albumId, while unlinkVideoFromAlbum takes albumId
        // first. Example: linkVideoToAlbum(ctx, 5L, 9L, cb) sends video 5 with album 9, and the
        // matching unlink call is unlinkVideoFromAlbum(ctx, 9L, 5L, cb).
        VideoAndAlbumIdRqbean rqBean = new VideoAndAlbumIdRqbean();
        rqBean.setVideoId(videoId);
        rqBean.setAlbumId(albumId);
        BaseRequest<VideoAndAlbumIdRqbean> request = new BaseRequest<>();
        // The server method is collectVideoToAlbumMethod. Its reverse in this class is
        // deleteAlbumVideoMethod, sent by unlinkVideoFromAlbum with the same
        // VideoAndAlbumIdRqbean.
        request.method = AlbumApi.collectVideoToAlbumMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Sends downloadVideoMethod with one video id. No file transfer happens in this method; the
     * callback gets only the server's RequestData reply.
     */
    public static void downloadVideo(Context context, Long videoId, final RequestDataCallback callback) {
        // Same VideoIdRqbean request as useVideo, unLikeVideo and likeVideo.
        // Only the method constant differs, and all of them parse into RequestData.
        VideoIdRqbean rqBean = new VideoIdRqbean();
        rqBean.setVideoId(videoId);
        BaseRequest<VideoIdRqbean> request = new BaseRequest<>();
        request.method = VideoApi.downloadVideoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Sends useVideoMethod for one video id. As with downloadVideo, nothing local changes, and the
     * callback receives only the parsed reply.
     */
    public static void useVideo(Context context, Long videoId, final RequestDataCallback callback) {
        VideoIdRqbean rqBean = new VideoIdRqbean();
        rqBean.setVideoId(videoId);
        BaseRequest<VideoIdRqbean> request = new BaseRequest<>();
        request.method = VideoApi.useVideoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 取消视频与专辑的关联
     *
     * @param videoId 视频ID
     * @param albumId 专辑ID
     */
    public static void unlinkVideoFromAlbum(Context context, Long albumId, Long videoId, final RequestDataCallback callback) {
        // The signature takes albumId first, although both setters and the parameter docs list the
        // video first. Callers must pass the album id as the second argument here, the reverse of
        // linkVideoToAlbum.
        VideoAndAlbumIdRqbean rqBean = new VideoAndAlbumIdRqbean();
        rqBean.setVideoId(videoId);
        rqBean.setAlbumId(albumId);
        BaseRequest<VideoAndAlbumIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.deleteAlbumVideoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 修改专辑封面
     *
     * @param albumId   专辑编号
     * @param coverImg  专辑封面图片URL
     * @param thumbUrl 封面缩略图URL
     */
    public static void editAlbumCover(Context context, Long albumId, String coverImg, String thumbUrl, final RequestDataCallback callback) {
        // The cover image URL and the thumbnail URL are sent as a pair. No image is uploaded here;
        // the call only records URLs that already exist.
        EditAlbumCoverRqbean rqBean = new EditAlbumCoverRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setCoverImg(coverImg);
        rqBean.setThumbUrl(thumbUrl);
        BaseRequest<EditAlbumCoverRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.updateAlbumCoverImgMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * The reverse of likeVideo below. No like state is kept locally, so calling either method
     * twice sends two requests, and the effect of the repeat is visible only in the reply.
     */
    public static void unLikeVideo(Context context, Long videoId, final RequestDataCallback callback) {
        VideoIdRqbean rqBean = new VideoIdRqbean();
        rqBean.setVideoId(videoId);
        BaseRequest<VideoIdRqbean> request = new BaseRequest<>();
        request.method = VideoApi.unLikeVideoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Sends likeVideoMethod for one video id. Whether the like took effect, or was a repeat, shows
     * up only in the RequestData that reaches onSuccess.
     */
    public static void likeVideo(Context context, Long videoId, final RequestDataCallback callback) {
        VideoIdRqbean rqBean = new VideoIdRqbean();
        rqBean.setVideoId(videoId);
        BaseRequest<VideoIdRqbean> request = new BaseRequest<>();
        request.method = VideoApi.likeVideoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, VideoApi.videoUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Deletes one word by id on the word endpoint. No word lists are cached in this class, so any
     * list that shows the word must be reloaded by the caller after success.
     */
    public static void deleteWord(Context context, Long wordId, final RequestDataCallback callback) {
        // Same WordIdRqbean request as collectWord and unCollectWord. Only the method constant
        // differs between the three.
        WordIdRqbean rqBean = new WordIdRqbean();
        rqBean.setWordId(wordId);
        BaseRequest<WordIdRqbean> request = new BaseRequest<>();
        request.method = AlbumWordApi.deleteWordMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumWordApi.wordUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * The counterpart of unCollectWord below. The two differ only in the method constant, and
     * neither keeps any local record of which words are collected.
     */
    public static void collectWord(Context context, Long wordId, final RequestDataCallback callback) {
        WordIdRqbean rqBean = new WordIdRqbean();
        rqBean.setWordId(wordId);
        BaseRequest<WordIdRqbean> request = new BaseRequest<>();
        request.method = AlbumWordApi.collectWordMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumWordApi.wordUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Reverses collectWord with the same WordIdRqbean. The server's answer, including for a word
     * that was not collected, comes back only inside RequestData.
     */
    public static void unCollectWord(Context context, Long wordId, final RequestDataCallback callback) {
        WordIdRqbean rqBean = new WordIdRqbean();
        rqBean.setWordId(wordId);
        BaseRequest<WordIdRqbean> request = new BaseRequest<>();
        request.method = AlbumWordApi.unCollectWordMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumWordApi.wordUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 修改视频信息
     *
     * @param videoId    视频ID
     * @param videoTitle 视频标题
     * @param videoDesc  视频描述
     */
    public static void updateVideoInfo(Context context, Long videoId, String videoTitle, String videoDesc, final RequestDataCallback callback) {
        // Sends only the id, title and description. The video and thumbnail URLs given to
        // uploadVideo are not part of this bean. The request goes to the album endpoint, as
        // uploadVideo and deleteVideo do.
        UpdateVideoInfoRqbean rqBean = new UpdateVideoInfoRqbean();
        rqBean.setVideoId(videoId);
        rqBean.setVideoTitle(videoTitle);
        rqBean.setVideoDesc(videoDesc);
        BaseRequest<UpdateVideoInfoRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.updateVideoInfoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Sends the album id in VideoAlbumIdRqbean under collectAlbumMethod. unCollectAlbum sends the
     * same bean under unCollectAlbumMethod, so the two requests differ only in that constant.
     */
    public static void collectAlbum(Context context, Long albumId, final RequestDataCallback callback) {
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);
        BaseRequest<VideoAlbumIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.collectAlbumMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Reverses collectAlbum. No collected-album state is held here, so the caller learns the
     * result only from the returned RequestData.
     */
    public static void unCollectAlbum(Context context, Long albumId, final RequestDataCallback callback) {
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);
        BaseRequest<VideoAlbumIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.unCollectAlbumMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * The count comes back inside a plain RequestData rather than a dedicated type, so the
     * callback has to read it from that object. The id travels in AlbumIdRqbean, as in
     * getAlbumWords, not the VideoAlbumIdRqbean of the other album calls.
     */
    public static void getAlbumVideoCount(Context context, Long albumId, final RequestDataCallback callback) {
        AlbumIdRqbean rqBean = new AlbumIdRqbean();
        rqBean.setAlbumId(albumId);
        BaseRequest<AlbumIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.findAlbumVideoCountMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Deletes an album by id. The only effects in this class are the request and the callback; no
     * local album list is touched.
     */
    public static void deleteAlbum(Context context, Long albumId, final RequestDataCallback callback) {
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);
        BaseRequest<VideoAlbumIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.deleteVideoAlbumMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Deletes a video through AlbumApi on the album endpoint, not through VideoApi. It still uses
     * the same VideoIdRqbean as the like and download calls.
     */
    public static void deleteVideo(Context context, Long videoId, final RequestDataCallback callback) {
        VideoIdRqbean rqBean = new VideoIdRqbean();
        rqBean.setVideoId(videoId);
        BaseRequest<VideoIdRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.deleteVideoMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, RequestData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final RequestData data = (RequestData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 创建专辑
     *
     * @param albumName 专辑名
     * @param albumDesc 专辑描述
     */
    public static void createAlbum(Context context, String albumName, String albumDesc, final NewAlbumCallback callback) {
        // Creates an album from a name and description only, with no cover. editAlbumCover is the
        // call in this class that sets one. Both strings are sent unchecked.
        NewAlbumRqbean rqBean = new NewAlbumRqbean();
        rqBean.setAlbumName(albumName);
        rqBean.setAlbumDesc(albumDesc);
        BaseRequest<NewAlbumRqbean> request = new BaseRequest<>();
        request.method = AlbumApi.createVideoAlbumMethod;
        request.extendArgs = rqBean;
        RequestManager.getInstance().requestGet(context, AlbumApi.albumUrl, request, NewAlbumRspData.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final NewAlbumRspData data = (NewAlbumRspData) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Serves both createAlbum and getAlbumDetail, which parse into the same NewAlbumRspData.
     * Neither method checks the body code, so onSuccess implementations must check it.
     */
    public interface NewAlbumCallback {
        void onSuccess(NewAlbumRspData data);

        void onFailure(int errCode, String msg);
    }

    /**
     * 搜索用户
     *
     * @param searchName 搜索名称
     */
    public static void searchUsers(Context context, String searchName, final SearchCallback callback) {
        // The search text goes into setSearchname as given. There is no trimming or empty check
        // here, so an empty or null string is sent like any other value.
        SearchUsersRqbean rqBean = new SearchUsersRqbean();
        rqBean.setSearchname(searchName);
        BaseRequest<SearchUsersRqbean> request = new BaseRequest<>();
        request.method = SearchApi.searchMethod;
        request.extendArgs = rqBean;
        // The SearchApi endpoint is used only by this call. The results arrive as a
        // SearchListRspBean passed straight to the callback.
        RequestManager.getInstance().requestGet(context, SearchApi.searchUrl, request, SearchListRspBean.class, new RequestManager.RequestListener() {
            @Override
            public void onError(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, msg);
                }
            }

            @Override
            public void onResult(Object dataObj, int errCode, String msg) {
                if (callback != null) {
                    if (dataObj != null) {
                        final SearchListRspBean data = (SearchListRspBean) dataObj;
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(errCode, msg);
                    }
                }
            }
        });
    }

    /**
     * Used only by searchUsers. onSuccess receives the parsed list whenever parsing produced an
     * object, even if that list is empty.
     */
    public interface SearchCallback {
        void onSuccess(SearchListRspBean data);

        void onFailure(int errCode, String msg);
    }
}
