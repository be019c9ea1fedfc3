package com.belmetor.subscibers.likes.real.bean;

import java.util.List;

/**
 * A post page's JSON: its items with their like counts.
 */
public class InstaMediaBean {
    /**
     * Has no initializer, so it stays null unless the reply carries items.
     */
    public List<ItemsBean> items;

    public static class ItemsBean {
        public long like_count;
    }
}
