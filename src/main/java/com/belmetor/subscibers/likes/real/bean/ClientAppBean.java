/*
 * Holds the client info JSON as Java objects: the maintenance flag, contact email, web app URL and
 * share text, read through getters or, for MetaBean, a public field.
 */
package com.belmetor.subscibers.likes.real.bean;

/**
 * The client info that the versions endpoint answers and AppLicat stores.
 */
public class ClientAppBean {
    /**
     * The snake_case field names match the JSON keys one for one, as CLIENT_INFO in the tests
     * shows.
     */
    private boolean maintenance_mode;
    private String contact_email;
    private MetaBean meta;
    private ClientBean client;

    public boolean isMaintenance_mode() {
        return maintenance_mode;
    }

    public String getContact_email() {
        return contact_email;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class MetaBean {
        public String web_app_url;
    }

    public static class ClientBean {
        private String share_content;

        public String getShare_content() {
            return share_content;
        }
    }
}
