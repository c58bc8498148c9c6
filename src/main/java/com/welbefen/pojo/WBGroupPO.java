package com.welbefen.pojo;

/**
 * A group as older versions cached it; read only to be converted to the current GroupPO.
 */
public class WBGroupPO extends WBAbstractPO {
    private static final long serialVersionUID = 1L;

    private boolean admin;
    private String api_url;
    private String avatar_url;
    private int category_id;
    private String created_at;
    private String description;
    private boolean free_leave;
    private String full_name;
    private String has_joined;
    private String has_joined_by;
    private int id;
    private boolean main;
    private int members_count;
    private String name;
    private Object network;
    private boolean public_flag;
    private boolean public_group;
    private Object stats;
    private String type;
    private int updates_count;
    private String url;
    private String web_url;

    public boolean isAdmin() {
        return admin;
    }

    public String getApi_url() {
        return api_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFree_leave() {
        return free_leave;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getHas_joined() {
        return has_joined;
    }

    public String getHas_joined_by() {
        return has_joined_by;
    }

    public int getId() {
        return id;
    }

    public boolean isMain() {
        return main;
    }

    public int getMembers_count() {
        return members_count;
    }

    public String getName() {
        return name;
    }

    public Object getNetwork() {
        return network;
    }

    public boolean isPublic_group() {
        return public_group;
    }

    public Object getStats() {
        return stats;
    }

    public String getType() {
        return type;
    }

    public int getUpdates_count() {
        return updates_count;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public boolean isPublic() {
        return public_flag;
    }
}
