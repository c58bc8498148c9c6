/*
 * Describes an app entry by id, name, label text, plugin flag and a relative creation path, with
 * an optional click listener attached at runtime. Three of the type constants match the app_type
 * values that MessageItemPO.parseAttach checks.
 */
package com.welbefen.kit.internal.common.bean.circle;

import android.view.View;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.internal.common.bean.AbstractPO;

public class MiniApp extends AbstractPO {

    // 微应用扩展功能
    // 任务
    public static final String MINI_APP_TASK = "mini_task";
    // 投票
    public static final String MINI_APP_POLL = "poll";
    // 活动
    public static final String MINI_APP_EVENT = "event";
    // 更新
    public static final String MINI_APP_MESSAGE = "update";
    private static final long serialVersionUID = 2259544910352617559L;
    // 微应用ID
    private int id;
    // 微应用名称
    private String name;
    // 是否为插件
    private boolean plugin;
    // 微应用点击文本
    private String text;

    // 创建地址（相对服务器地址）
    private String create_url;

    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Prefixes the configured server host to the stored relative path with no separator added, so
     * the path must carry its own leading slash. An unset path yields the host followed by the
     * text null.
     */
    public String getCreate_url() {
        return MXKit.getInstance().getKitConfiguration().getServerHost() + create_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCreate_url(String create_url) {
        this.create_url = create_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlugin(boolean plugin) {
        this.plugin = plugin;
    }

    public void setText(String text) {
        this.text = text;
    }
}
