package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.ui.appcenter.AppCenterManager;
import com.welbefen.kit.ui.chat.ChatManager;
import com.welbefen.kit.ui.circle.CircleManager;
import com.welbefen.kit.ui.contacts.ContactManager;
import com.welbefen.kit.ui.web.WebManager;

/**
 * <p>The entry class of the mobile kit UI
 */

public class MXUIEngine {

    /**
     * Created lazily and without synchronization, so the single-instance guarantee relies on calls
     * from one thread.
     */
    private static MXUIEngine instance = null;

    /**
     * The chat manager, created on first use.
     */
    private ChatManager chatManager;

    /**
     * The contact manager, created on first use.
     */
    private ContactManager contactManager;

    /**
     * The circle manager, created on first use.
     */
    private CircleManager circleManager;

    /**
     * The web manager, created on first use.
     */
    private WebManager webManager;

    /**
     * The app center manager, created on first use.
     */
    private AppCenterManager appCenterManager;

    private ViewSwitchListener viewSwitchListener;

    private MXUIEngine(){
    }

    /**
     * Gets the MXUIEngine's singleton instance.
     * @return The MXUIEngine
     */
    public static MXUIEngine getInstance(){
        if(instance == null){
            instance=new MXUIEngine();
        }

        return instance;
    }

    /**
     * Gets the associated application center manager
     * @return The AppCenterManager
     */
    public AppCenterManager getAppCenterManager(){
        if(appCenterManager==null){
            appCenterManager=new AppCenterManager();
        }
        return appCenterManager;
    }


    /**
     * Gets the associated chat manager
     * @return the ChatManager
     */
    public ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }

        return chatManager;
    }

    /**
     * Gets the associated circle manager
     * @return the CircleManager
     */
    public CircleManager getCircleManager() {
        if (circleManager == null) {
            circleManager = new CircleManager();
        }

        return circleManager;
    }

    /**
     * Gets the associated contact manager
     * @return the ContactManager
     */
    public ContactManager getContactManager() {
        if (contactManager == null){
            contactManager = new ContactManager();
        }

        return contactManager;
    }


    /**
     * Gets the associated web manager
     * @return the WebManager
     */
    public WebManager getWebManager() {
        if (webManager == null) {
            webManager = new WebManager();
        }

        return webManager;
    }

    /**
     * <p>Sets the listener that is asked to switch to the circle view.</p>
     */
    public void setViewSwitchListener(ViewSwitchListener listener){
        viewSwitchListener=listener;
    }

    /**
     * Has no effect until getCircleManager() has created the circle manager.
     */
    public void switchCircleGroup( int group_id ){
        if(circleManager != null){
            circleManager.switchToGroup(group_id);
        }
    }

    /**
     * <p>Switches every manager created so far to the given network.</p>
     */
    public void switchNetwork(Context context, int network_id) {
        // The unread broadcast is sent before any manager switches, even when no manager exists
        // yet.
        MxKitUtils.sendUnreadBroadcast(context, false);

        if(chatManager != null){
            chatManager.switchNetwork(network_id);
        }

        if(circleManager != null){
            circleManager.switchNetwork(network_id);
        }

        if(contactManager != null){
            contactManager.switchNetwork(network_id);
        }

        if(appCenterManager != null){
            appCenterManager.switchNetwork( network_id );
        }
    }


    /**
     * Silently does nothing if no listener has been set.
     */
    public void switchToCircle(Context context, int group_id){
        if(viewSwitchListener != null){
            viewSwitchListener.switchToCircle(context,group_id);
        }
    }

    /**
     * Implemented by the host to open the circle view for the given group.
     */
    public interface ViewSwitchListener{
        void switchToCircle( Context context, int group_id );
    }

    /**
     * Callback receiving the id of the network being switched to.
     */
    public interface NetworkSwitchListener{
        void switchNetwork( int network_id );
    }
}
