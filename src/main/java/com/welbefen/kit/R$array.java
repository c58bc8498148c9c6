/*
 * Gives the int ids of seven array resources, one constant per array, for use in resource lookups.
 */
package com.welbefen.kit;

public final class R$array {
    public R$array() {
    }

    /**
     * The key and value arrays are separate resources with separate ids; nothing here keeps their
     * lengths or orders in step, so code reading them as pairs depends on the resource definitions
     * matching.
     */
    public static final int mx_conversation_message_type_key = 2131230725;
    public static final int mx_conversation_message_type_value = 2131230726;
    public static final int mx_group_switcher = 2131230723;
    public static final int mx_tab_net_switcher = 2131230720;
    public static final int mx_tab_person_switcher = 2131230721;
    public static final int mx_tab_task_switcher = 2131230724;
    public static final int mx_tab_topic_switcher = 2131230722;
}
