/*
 * Holds a user profile JSON as public fields, with the account balance under
 * account.amount.formatted and the posts as a list of id and link pairs.
 */
package com.belmetor.subscibers.likes.real.bean;

import java.util.List;

/**
 * The user that the login endpoint answers, with its account and posts.
 */
public class InstaUserInfoBean {
    /**
     * Boxed, so a reply without id leaves it null; AppLicatTest expects the Sentry user to be
     * cleared in that case.
     */
    public Long id;
    public String fid;
    public String name;
    public String full_name;
    public String avatar;
    public String biography;
    public int followings_count;
    public int followers_count;
    public int media_count;
    public boolean is_private;
    public boolean bound_email;
    public boolean is_verified;
    public boolean name_has_changed;
    public String last_logged_at;
    public String last_actived_at;
    public String created_at;
    public String updated_at;
    public int notification_count;
    public AccountBean account;
    public PostsBean posts;

    public static class AccountBean {
        public AmountBean amount;

        public static class AmountBean {
            public int formatted;
        }
    }

    public static class PostsBean {
        public List<DataBean> data;

        public static class DataBean {
            /**
             * Post ids are text, unlike the user's numeric id.
             */
            public String id;
            public String link;
        }
    }
}
