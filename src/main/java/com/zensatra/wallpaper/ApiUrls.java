/*
 * Holds the server endpoint addresses and request method names the app uses, as public static
 * strings grouped into nested classes by feature area. Each nested class pairs one endpoint URL,
 * built from baseUrl, with the method-name strings that go with it. None of the fields are final,
 * so any code may reassign them. The top-level derived URLs are fixed when ApiUrls is initialized,
 * each nested class reads baseUrl only when that nested class is first initialized, and the two
 * getters read it on every call.
 */
package com.zensatra.wallpaper;

public class ApiUrls {

    /**
     * Root of every endpoint address below; it ends with a slash, so each appended path starts
     * without one.
     */
    public static String baseUrl = "http://www.app-server.example:8080/";

    /**
     * Only getImagesUrl reads this, so image addresses can be moved apart from baseUrl even though
     * both hold the same text here.
     */
    public static String imageBaseUrl = "http://www.app-server.example:8080/";

    /**
     * Concatenated once during class initialization, so reassigning baseUrl afterwards does not
     * change this value.
     */
    public static String checkUpdateUrl = baseUrl + "superplan/check/checkupdate.do";

    /**
     * Already carries a method query parameter and ends with an ampersand, so further key=value
     * pairs are appended directly with no extra separator.
     */
    public static String uploadFileUrl = baseUrl + "superplan/upload/file.do?method=uploadfile&";

    /**
     * Built on each call rather than stored, so it reflects the current baseUrl; like
     * uploadFileUrl it ends with an ampersand for appended parameters.
     */
    public static String getSavePersonalInfoUrl(){

        return baseUrl + "superplan/plan/savepersonalinfo.do?method=upload&";
    }

    /**
     * Ends with a slash so an image file name can be appended directly.
     */
    public static String getImagesUrl(){
        return imageBaseUrl + "superplan/images/";
    }

    /**
     * accountUrl is computed when this nested class is first used, not when ApiUrls loads, so a
     * baseUrl change made before that first use is picked up.
     */
    public static class AccountApi {

        public static String accountUrl = baseUrl + "superplan/plan/account.do";

        public static String loginMethod = "dologin";

        public static String registerMethod = "doRegister";

        public static String registerCompleteMethod = "registerComplete";

        public static String wxLoginMethod = "wxLogin";

        public static String wxRegisterMethod = "wxRegister";

    }

    /**
     * All of these method names share the single userUrl endpoint.
     */
    public static class UserApi {

        public static String userUrl = baseUrl + "superplan/user/finduser.do";

        public static String findUserInfoMethod = "finduserinfo";

        public static String changePwdMethod = "changePwd";

        //绑定clientId
        public static String bindClientidMethod = "bindClientid";

        //查找用户
        public static String findSearchUsersMethod = "findSearchUsers";

        //获取短信验证码
        public static String getSmsCodeMethod = "getSmsCode";

        //校验短信验证码
        public static String verifySmsCodeMethod = "verifySmsCode";

        //获取我的数据
        public static String findMineDataMethod = "findMineData";

        //绑定手机号
        public static String bindPhoneNumberMethod = "bindPhoneNumber";

        //添加用户反馈
        public static String addFeedbackMethod = "addFeedback";

    }

    /**
     * Album and album-video method names that all share albumUrl, with the same lazy
     * initialization as AccountApi.
     */
    public static class AlbumApi{

        public static String albumUrl = baseUrl + "superplan/wallpaper/album.do";

        public static String findUserAlbumListMethod = "findUserAlbumList";

        public static String createVideoAlbumMethod = "createVideoAlbum";

        public static String deleteVideoAlbumMethod = "deleteVideoAlbum";

        public static String updateVideoAlbumInfoMethod = "updateVideoAlbumInfo";

        public static String updateAlbumCoverImgMethod = "updateAlbumCoverImg";

        public static String findVideoAlbumMethod = "findVideoAlbum";

        //收藏专辑
        public static String collectAlbumMethod = "collectAlbum";

        //取消收藏专辑
        public static String unCollectAlbumMethod = "unCollectAlbum";

        public static String findAlbumVideoList653Method = "findAlbumVideoList653";

        public static String uploadVideoMethod = "uploadVideo";

        //删除视频
        public static String deleteVideoMethod = "deleteVideo";

        public static String deleteAlbumVideoMethod = "deleteAlbumVideo";

        //修改视频信息
        public static String updateVideoInfoMethod = "updateVideoInfo";


        public static String findHomeMethod = "findHome";

        //动态壁纸-专辑首页-推荐
        public static String findHomeRecommendAlbumListMethod = "findHomeRecommendAlbumList";

        public static String findVipAlbumListMethod = "findVipAlbumList";

        public static String findClassificationListMethod = "findClassificationList";

        //视频应用为动态壁纸
        public static String userWallPaperMethod = "userWallPaper";

        //将视频收藏至我的专辑
        public static String collectVideoToAlbumMethod = "collectVideoToAlbum";

        //获取专辑视频数量
        public static String findAlbumVideoCountMethod = "findAlbumVideoCount";

    }

    /**
     * Video list, like, use and download method names that share videoUrl.
     */
    public static class VideoApi{

        public static String videoUrl = baseUrl + "superplan/wallpaper/video.do";

        //获取我上传的视频列表
        public static String findUserVideosMethod = "findUserVideos";

        //获取我收藏的视频列表
        public static String findUserLikeVideosMethod = "findUserLikeVideos";

        //精选视频
        public static String findSelectedVideoListMethod = "findSelectedVideoList";

        //分类视频列表
        public static String findClassificationVideoListMethod = "findClassificationVideoList";

        //喜欢视频
        public static String likeVideoMethod = "likeVideo";

        //取消喜欢视频
        public static String unLikeVideoMethod = "unLikeVideo";

        //使用视频
        public static String useVideoMethod = "useVideo";

        //下载视频
        public static String downloadVideoMethod = "downloadVideo";

        //获取视频
        public static String findWpVideoMethod = "findWpVideo";

        public static String findSelectedVideoList652Method = "findSelectedVideoList652";

        //退出应用
        public static String exitAppMethod = "exitApp";

    }

    /**
     * Its findSelectedVideoListMethod has the same text as the one in VideoApi, but it belongs
     * with a different endpoint URL.
     */
    public static class DouyinApi{

        public static String douyinUrl = baseUrl + "superplan/douyin/main.do";

        public static String findSelectedVideoListMethod = "findSelectedVideoList";

        public static String appParamsMethod = "appParams";

    }

    /**
     * Only one method name goes with this endpoint.
     */
    public static class SearchApi{

        public static String searchUrl = baseUrl + "superplan/plan/search.do";

        public static String searchMethod = "wallPaperSearch";

    }

    /**
     * Some values differ from their field names, e.g. findCollectedWordsMethod holds
     * "findCollectWords", so the string value, not the field name, is the text to match.
     */
    public static  class AlbumWordApi{

        public static String wordUrl = baseUrl + "superplan/wallpaper/word.do";

        public static String addWordMethod = "addAlbumWord";

        public static String deleteWordMethod = "deleteAlbumWord";

        public static String updateWordMethod = "updateAlbumWord";

        public static String findWordListMethod = "findAlbumWordList";

        //收藏语录
        public static String collectWordMethod = "collectWord";

        //获取收藏的语录
        public static String findCollectedWordsMethod = "findCollectWords";

        //取消收藏语录
        public static String unCollectWordMethod = "unCollectWord";

    }
}
