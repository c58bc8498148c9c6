package com.welbefen.kit.internal.common.util;

/**
 * Which online file list to query; each value carries the title shown for that list.
 */
public enum FileQueryType {
    FILE_FOLLOW_BY_ME("我关注的文件"), FILE_UPLOAD_BY_ME("我上传的文件"), FILE_OWN_BY_USERS("用户的文件"),
    FILE_GROUP("群组的文件"), FILE_ABOUT_TOPIC("话题的文件");

    private final String desc;

    FileQueryType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
