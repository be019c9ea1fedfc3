/*
 * Singleton store for user session data, backed by two private SharedPreferences files. prefs
 * holds the profile, the user access token, login type and cached JSON, while tokenPrefs holds the
 * app-level token. Save methods put values under fixed keys and commit them with one apply().
 * Getters read them back with "", 0, 0.0f or false when a key is absent. Several getters read the
 * same entry, because some constants share a key string.
 */
package app.user;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belmetor.subscibers.likes.real.bean.InstaUserInfoBean;
import com.belmetor.subscibers.likes.real.bean.TokenBean;
import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.google.gson.Gson;

public class UserPrefs {
    /**
     * Main file ("spoosa"): profile fields, user access token, token type and expiry, login type
     * and JSON snapshots; this is the only file that clearUserData empties.
     */
    private final SharedPreferences prefs;
    /**
     * Second file ("spoosa222"): the app token and the values written by saveAppToken.
     */
    private final SharedPreferences tokenPrefs;
    private static final String NOTIFICATION_COUNT_KEY = "notification_count";
    private static final String UPDATED_AT_KEY = "updated_at";
    private static final String HAS_NEXT_PAGE_KEY = "has_next_page";
    private static final String NEXT_PAGE_URL_KEY = "next_page_url";
    private static final String POSTS_KEY = "posts";
    private static final String BIRTHDAY_KEY = "birthday";
    private static final String USER_TYPE_KEY = "userType";
    private static final String NAME_KEY = "name";
    private static final String HEAD_URL_KEY = "headUrl";
    private static final String USER_CODE_KEY = "userCOde";
    private static final String INVITE_CODE_KEY = "inviteCode";
    private static final String STAR_LEVEL_KEY = "StarLevel";
    private static final String TEL_KEY = "tel";
    private static final String EMPTY_VALUE = "";
    private static final String WECHAT_ACCT_KEY = "WechatAcct";
    private static final String GROWTH_VALUE_KEY = "growthValue";
    private static final String EARN_ALL_KEY = "earnAll";
    private static final String EARN_ONE_KEY = "earnOne";
    private static final String EARN_TWO_KEY = "earnTwo";
    private static final String EARN_THREE_KEY = "earnThree";
    private static final String APP_TOKEN_STRING_KEY = "appTokenString";
    private static final String PHOTO_USER_ID_KEY = "photo_user_id";
    private static final String PHOTO_USER_CLIENT_ID_KEY = "photo_user_client_id";
    private static final String PHOTO_USER_CLIENT_NAME_KEY = "photo_user_client_name";
    private static final String PHOTO_USER_CLIENT_DIAMONDS_KEY = "photo_user_client_diamonds_num";
    private static final String POST_ID_STR_KEY = "post_id_str";
    private static final String LOGIN_TYPE_KEY = "login_type";
    private static final String USERNAME_KEY = "username";
    public static final String POST_JSON_KEY = "post_json";
    private static final String USER_OAID_KEY = "USER_OAID";
    public static final String ACCESS_TOKEN_KEY = "accessToken";
    public static final String APP_ACCESS_TOKEN_TAG3_KEY = "app_accessToken_tag3";
    /**
     * Same string as ACCESS_TOKEN_KEY, so both constants name one entry in prefs.
     */
    public static final String ACCESS_TOKEN_ALT_KEY = "accessToken";
    public static final String FORMATTED_KEY = "formatted";
    private static final String REFRESH_TOKEN_KEY = "refreshToken";
    private static final String EXPIRES_IN_KEY = "expiresIn";
    private static final String TOKEN_TYPE_KEY = "tokenType";
    private static final String VIP_STATUS_KEY = "vipStatus";
    private static final String USER_ID_KEY = "userId";
    private static final String FID_KEY = "fid";
    private static final String FULL_NAME_KEY = "full_name";
    private static final String AVATAR_KEY = "avatar";
    private static final String BIOGRAPHY_KEY = "biography";
    private static final String FOLLOWINGS_COUNT_KEY = "followings_count";
    private static final String FOLLOWERS_COUNT_KEY = "followers_count";
    private static final String MEDIA_COUNT_KEY = "media_count";
    private static final String IS_PRIVATE_KEY = "is_private";
    private static final String BOUND_EMAIL_KEY = "bound_email";
    private static final String IS_VERIFIED_KEY = "is_verified";
    private static final String NAME_HAS_CHANGED_KEY = "name_has_changed";
    private static final String LAST_LOGGED_AT_KEY = "last_logged_at";
    private static final String LAST_ACTIVED_AT_KEY = "last_actived_at";
    private static final String CREATED_AT_KEY = "created_at";
    /**
     * Created eagerly when the class loads, so AppLicat.getInstance() must already return the
     * application by the first use of UserPrefs.
     */
    private static UserPrefs instance = new UserPrefs();

    private UserPrefs() {
        Application app = AppLicat.getInstance();
        prefs = app.getSharedPreferences("spoosa", Context.MODE_PRIVATE);
        tokenPrefs = app.getSharedPreferences("spoosa222", Context.MODE_PRIVATE);
    }

    /**
     * Because the field is initialised eagerly, this normally returns that one object; the null
     * branch only recreates it if it is ever unset.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    public float getEarnAll() {
        return prefs.getFloat(EARN_ALL_KEY, 0.0f);
    }

    public float getEarnOne() {
        return prefs.getFloat(EARN_ONE_KEY, 0.0f);
    }

    public float getEarnThree() {
        return prefs.getFloat(EARN_THREE_KEY, 0.0f);
    }

    public float getEarnTwo() {
        return prefs.getFloat(EARN_TWO_KEY, 0.0f);
    }

    public String getFid() {
        return prefs.getString(FID_KEY, "");
    }

    public int getFollowersCount() {
        return prefs.getInt(FOLLOWERS_COUNT_KEY, 0);
    }

    public int getFollowingsCount() {
        return prefs.getInt(FOLLOWINGS_COUNT_KEY, 0);
    }

    public String getFullName() {
        return prefs.getString(FULL_NAME_KEY, "");
    }

    public float getGrowthValue() {
        return prefs.getFloat(GROWTH_VALUE_KEY, 0.0f);
    }

    public boolean hasNextPage() {
        return prefs.getBoolean(HAS_NEXT_PAGE_KEY, false);
    }

    public String getHeadUrl() {
        return prefs.getString(HEAD_URL_KEY, "");
    }

    public String getUserId() {
        return prefs.getString(USER_ID_KEY, "");
    }

    public boolean isPrivate() {
        return prefs.getBoolean(IS_PRIVATE_KEY, false);
    }

    public boolean isVerified() {
        return prefs.getBoolean(IS_VERIFIED_KEY, false);
    }

    public String getLastActivedAt() {
        return prefs.getString(LAST_ACTIVED_AT_KEY, "");
    }

    public String getLastLoggedAt() {
        return prefs.getString(LAST_LOGGED_AT_KEY, "");
    }

    public int getMediaCount() {
        return prefs.getInt(MEDIA_COUNT_KEY, 0);
    }

    public boolean isNameHasChanged() {
        return prefs.getBoolean(NAME_HAS_CHANGED_KEY, false);
    }

    public String getNextPageUrl() {
        return prefs.getString(NEXT_PAGE_URL_KEY, "");
    }

    public String getName() {
        return prefs.getString(NAME_KEY, "");
    }

    public int getNotificationCount() {
        return prefs.getInt(NOTIFICATION_COUNT_KEY, 0);
    }

    public String getUserOaid() {
        return prefs.getString(USER_OAID_KEY, "");
    }

    public String getPostIdStr() {
        return prefs.getString(POST_ID_STR_KEY, "");
    }

    public String getPosts() {
        return prefs.getString(POSTS_KEY, "");
    }

    public String getTel() {
        return prefs.getString(TEL_KEY, "");
    }

    public int getUserType() {
        return prefs.getInt(USER_TYPE_KEY, 0);
    }

    /**
     * clear() empties every entry in prefs when apply() runs, which covers the two removals queued
     * before it. tokenPrefs is not touched, so the app token survives a logout.
     */
    public void clearUserData() {
        String token = getAccessToken();
        String posts = getPosts();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(token);
        editor.remove(posts);
        editor.clear();
        editor.apply();
    }

    public String getUpdatedAt() {
        return prefs.getString(UPDATED_AT_KEY, "");
    }

    /**
     * getStoredAccessToken and getCachedAccessToken read this same entry and return the same
     * value.
     */
    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN_KEY, "");
    }

    public String getAppAccessToken() {
        return tokenPrefs.getString(APP_ACCESS_TOKEN_TAG3_KEY, "");
    }

    public String getAppTokenString() {
        return tokenPrefs.getString(APP_TOKEN_STRING_KEY, "");
    }

    public String getUsername() {
        return prefs.getString(USERNAME_KEY, "");
    }

    public String getBirthday() {
        return prefs.getString(BIRTHDAY_KEY, "");
    }

    public String getVipStatus() {
        return prefs.getString(VIP_STATUS_KEY, "");
    }

    public String getBirthdayValue() {
        return prefs.getString(BIRTHDAY_KEY, "");
    }

    /**
     * True only when a non-empty user access token is stored in prefs; it does not look at the app
     * token in tokenPrefs.
     */
    public boolean hasAccessToken() {
        return !prefs.getString(ACCESS_TOKEN_KEY, "").isEmpty();
    }

    public int getFormatted() {
        return prefs.getInt(FORMATTED_KEY, 0);
    }

    /**
     * Writes into tokenPrefs. getTokenType and getExpiresIn read prefs, so they return the values
     * from saveAccessToken, not these.
     */
    public void saveAppToken(TokenBean tokenBean) {
        SharedPreferences.Editor editor = tokenPrefs.edit();
        editor.putString(APP_ACCESS_TOKEN_TAG3_KEY, tokenBean.getAccess_token());
        editor.putString(TOKEN_TYPE_KEY, tokenBean.getToken_type());
        // The expiry is stored as text through concatenation, so 3600 is saved as "3600" and read
        // back as a String.
        editor.putString(EXPIRES_IN_KEY, tokenBean.getExpires_in() + "");
        // apply() writes to disk asynchronously; the in-memory value is visible at once.
        editor.apply();
    }

    public void saveLoginType(int loginType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LOGIN_TYPE_KEY, loginType);
        editor.apply();
    }

    public void savePostJson(String json) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(POST_JSON_KEY, json);
        editor.apply();
    }

    public int getLoginType() {
        return prefs.getInt(LOGIN_TYPE_KEY, 0);
    }

    /**
     * Writes the user token, its type and its expiry into prefs, where hasAccessToken,
     * getTokenType and getExpiresIn read them.
     */
    public void saveAccessToken(TokenBean tokenBean) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ACCESS_TOKEN_KEY, tokenBean.getAccess_token());
        editor.putString(TOKEN_TYPE_KEY, tokenBean.getToken_type());
        editor.putString(EXPIRES_IN_KEY, tokenBean.getExpires_in() + "");
        editor.apply();
    }

    public int getDiamondsNum() {
        return prefs.getInt(PHOTO_USER_CLIENT_DIAMONDS_KEY, 0);
    }

    public void saveUserInfo(InstaUserInfoBean instaUserInfoBean) {
        SharedPreferences.Editor editor = prefs.edit();
        // Appending "" stores each value as text; for a reference field that is null, the stored
        // text is "null" rather than an empty value.
        editor.putString(USER_ID_KEY, instaUserInfoBean.id + "");
        editor.putString(FID_KEY, instaUserInfoBean.fid + "");
        editor.putString(NAME_KEY, instaUserInfoBean.name);
        editor.putString(FULL_NAME_KEY, instaUserInfoBean.full_name + "");
        editor.putString(AVATAR_KEY, instaUserInfoBean.avatar + "");
        editor.putString(BIOGRAPHY_KEY, instaUserInfoBean.biography + "");
        // Counts and flags are stored with their native types, so getFollowersCount and isPrivate
        // read them back without parsing.
        editor.putInt(FOLLOWINGS_COUNT_KEY, instaUserInfoBean.followings_count);
        editor.putInt(FOLLOWERS_COUNT_KEY, instaUserInfoBean.followers_count);
        editor.putInt(MEDIA_COUNT_KEY, instaUserInfoBean.media_count);
        editor.putBoolean(IS_PRIVATE_KEY, instaUserInfoBean.is_private);
        editor.putBoolean(BOUND_EMAIL_KEY, instaUserInfoBean.bound_email);
        editor.putBoolean(IS_VERIFIED_KEY, instaUserInfoBean.is_verified);
        editor.putBoolean(NAME_HAS_CHANGED_KEY, instaUserInfoBean.name_has_changed);
        editor.putString(LAST_LOGGED_AT_KEY, instaUserInfoBean.last_logged_at + "");
        editor.putString(LAST_ACTIVED_AT_KEY, instaUserInfoBean.last_actived_at + "");
        editor.putString(CREATED_AT_KEY, instaUserInfoBean.created_at + "");
        editor.putString(UPDATED_AT_KEY, instaUserInfoBean.updated_at + "");
        editor.putInt(NOTIFICATION_COUNT_KEY, instaUserInfoBean.notification_count);
        InstaUserInfoBean.AccountBean accountBean = instaUserInfoBean.account;
        // FORMATTED_KEY is written only when both account and amount are present; otherwise the
        // previous value stays in prefs.
        if (accountBean != null) {
            InstaUserInfoBean.AccountBean.AmountBean amountBean = accountBean.amount;
            if (amountBean != null) {
                editor.putInt(FORMATTED_KEY, amountBean.formatted);
            }
        }
        // The whole bean is also serialised to JSON with Gson under POSTS_KEY, and getPosts
        // returns that JSON.
        editor.putString(POSTS_KEY, new Gson().toJson(instaUserInfoBean));
        // All fields above are committed together by this one apply().
        editor.apply();
    }

    public String getPhotoUserId() {
        return prefs.getString(PHOTO_USER_ID_KEY, "");
    }

    public void saveUserOaid(String oaid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_OAID_KEY, oaid);
        editor.apply();
    }

    public String getPostJson() {
        return prefs.getString(POST_JSON_KEY, "");
    }

    public void savePostId(String postId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(POST_ID_STR_KEY, postId);
        editor.apply();
    }

    public String getRefreshToken() {
        return prefs.getString(REFRESH_TOKEN_KEY, "");
    }

    public void saveUsername(String username) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERNAME_KEY, username);
        editor.apply();
    }

    public String getStarLevel() {
        return prefs.getString(STAR_LEVEL_KEY, "");
    }

    public void saveBirthday(String birthday) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BIRTHDAY_KEY, birthday);
        editor.apply();
    }

    /**
     * Reads the same entry as getStarLevel.
     */
    public String getStarLevelValue() {
        return prefs.getString(STAR_LEVEL_KEY, "");
    }

    public void saveName(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(NAME_KEY, name);
        editor.apply();
    }

    public String getStoredAccessToken() {
        return prefs.getString(ACCESS_TOKEN_KEY, "");
    }

    public void saveHeadUrl(String headUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(HEAD_URL_KEY, headUrl);
        editor.apply();
    }

    public String getCachedAccessToken() {
        return prefs.getString(ACCESS_TOKEN_KEY, "");
    }

    /**
     * Returns the text written by saveAccessToken, e.g. "3600", or "" if none is stored.
     */
    public String getExpiresIn() {
        return prefs.getString(EXPIRES_IN_KEY, "");
    }

    public String getRefreshTokenValue() {
        return prefs.getString(REFRESH_TOKEN_KEY, "");
    }

    public String getTokenType() {
        return prefs.getString(TOKEN_TYPE_KEY, "");
    }

    public String getAvatar() {
        return prefs.getString(AVATAR_KEY, "");
    }

    public String getBiography() {
        return prefs.getString(BIOGRAPHY_KEY, "");
    }

    public boolean isBoundEmail() {
        return prefs.getBoolean(BOUND_EMAIL_KEY, false);
    }

    public String getUserCode() {
        return prefs.getString(USER_CODE_KEY, "");
    }

    public String getCreatedAt() {
        return prefs.getString(CREATED_AT_KEY, "");
    }

    /**
     * Returns the constant itself, not anything read from storage.
     */
    public String getEmptyValue() {
        return EMPTY_VALUE;
    }

    /**
     * Returns the key name, not a stored value; use it with prefs-style lookups to get the value.
     */
    public String getWechatAcctKey() {
        return WECHAT_ACCT_KEY;
    }

    /**
     * Returns the key name string for the invite code, not the code.
     */
    public String getInviteCodeKey() {
        return INVITE_CODE_KEY;
    }
}
