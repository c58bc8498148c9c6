/*
 * Invisible activity for app-to-app requests: onCreate reads app2appType from the launching intent
 * and either opens the contacts picker for a result, or opens a share screen and finishes at once.
 * For contact picks, the callbackKey from the intent goes to the picker as callbackIndex and comes
 * back in the result, where it finds the caller's callback in MXCallbackHost. onActivityResult
 * turns the returned person records into MXUser objects, hands them to a UserCallback, and then
 * finishes, so the activity never stays on screen.
 */
package com.welbefen.kit.api.internal;

import android.content.Intent;
import android.os.Bundle;

import com.welbefen.kit.api.bean.MXUser;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.api.callback.UserCallback;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.circle.NewMessageShareGraphActivity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.im.ConversationSelecterActivity;
import com.welbefen.kit.ui.contacts.MXContactsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible activity that dispatches app-to-app requests (user selection, link sharing).
 */
public class App2AppBlankActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns no data, so the activity finishes without looking up
        // or invoking the stored callback.
        if (data == null) {
            finish();
        } else {

            switch (requestCode) {
                // Request code used for single-choice picks in onCreate (contactType 1); the
                // result carries one person under singleChoiceResult.
                case 18881:
                    // single choice
                    WBPersonPO wbPersonPO = (WBPersonPO) data.getSerializableExtra("singleChoiceResult");
                    String callbackIndex = data.getStringExtra("callbackIndex");
                    MXUser mxUser = new MXUser();
                    mxUser.setId(wbPersonPO.getId());
                    mxUser.setEmail(wbPersonPO.getEmail());
                    mxUser.setName(wbPersonPO.getName());
                    mxUser.setLoginName(wbPersonPO.getLogin_name());
                    mxUser.setAvatarUrl(wbPersonPO.getAvatar_url());
                    mxUser.setDept_id(wbPersonPO.getDept_id());
                    mxUser.setDept_code(wbPersonPO.getDept_code());
                    mxUser.setDept_name(wbPersonPO.getDept_name());

                    // Looks up the callback by the key the picker echoed back; only a UserCallback
                    // receives the result, and callbacks of any other type are ignored.
                    MXApiCallback mxApiCallback = MXCallbackHost.getInstance().popCallback(callbackIndex);
                    if (mxApiCallback != null && mxApiCallback instanceof UserCallback) {
                        UserCallback chatCallback = (UserCallback) mxApiCallback;
                        chatCallback.onResult(mxUser);
                    }

                    break;
                // Request code for multi-choice picks (contactType 2); each returned person is
                // copied field by field into a new MXUser, keeping the picker's order.
                case 18882:
                    // multi choice
                    List<WBPersonPO> wbPersonPOs = (List<WBPersonPO>) data.getSerializableExtra("multiChoiceResult");
                    List<MXUser> mxUsers = new ArrayList<MXUser>();
                    for (int i = 0; i < wbPersonPOs.size(); i++) {
                        MXUser mxUser2 = new MXUser();
                        mxUser2.setId(wbPersonPOs.get(i).getId());
                        mxUser2.setEmail(wbPersonPOs.get(i).getEmail());
                        mxUser2.setName(wbPersonPOs.get(i).getName());
                        mxUser2.setLoginName(wbPersonPOs.get(i).getLogin_name());
                        mxUser2.setAvatarUrl(wbPersonPOs.get(i).getAvatar_url());
                        mxUser2.setDept_id(wbPersonPOs.get(i).getDept_id());
                        mxUser2.setDept_code(wbPersonPOs.get(i).getDept_code());
                        mxUser2.setDept_name(wbPersonPOs.get(i).getDept_name());
                        mxUsers.add(mxUser2);
                    }
                    String callbackIndex2 = data.getStringExtra("callbackIndex");
                    MXApiCallback mxApiCallback2 = MXCallbackHost.getInstance().popCallback(callbackIndex2);
                    if (mxApiCallback2 != null && mxApiCallback2 instanceof UserCallback) {
                        UserCallback chatCallback2 = (UserCallback) mxApiCallback2;
                        chatCallback2.onResult(mxUsers);
                    }


                    break;
            }

            // Any request code, handled or not, ends here, so this invisible activity does not
            // linger after a result.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to -1 when the extra is absent, which falls to the default branch and finishes
        // immediately.
        int app2appType = getIntent().getIntExtra("app2appType", -1);
        String callbackKey = getIntent().getStringExtra("callbackKey");

        switch (app2appType) {
            case 100:

                boolean selectuser = getIntent().getBooleanExtra("mxinterface_selectuser", false);
                boolean selectuserAll = getIntent().getBooleanExtra("mxinterface_selectuser_all", false);
                String selectuserTitle = getIntent().getStringExtra("mxinterface_selectuser_title");
                Intent intent = new Intent(this, MXContactsActivity.class);
                intent.putExtra("callbackIndex", callbackKey);
                intent.putExtra("select_user_all", selectuserAll);
                // A missing or empty title is not forwarded, so the extra is set only when the
                // caller supplied real text.
                if (selectuserTitle != null && !"".equals(selectuserTitle)) {
                    intent.putExtra("select_user_title", selectuserTitle);
                }
                // mxinterface_selectuser selects multi-choice; the request code chosen here
                // decides which branch of onActivityResult parses the result.
                if (selectuser) {
                    intent.putExtra("contactType", 2);
                    startActivityForResult(intent, 18882);
                } else {
                    intent.putExtra("contactType", 1);
                    startActivityForResult(intent, 18881);
                }
                break;
            // Share flows need no result: the link is passed on and this activity finishes right
            // after starting the next screen.
            case 101:
                ShareLink wbLink = (ShareLink) getIntent().getSerializableExtra("SHARE_LINK");
                Intent conversationIntent = new Intent(this, ConversationSelecterActivity.class);
                conversationIntent.putExtra("share_graph", wbLink);
                conversationIntent.putExtra("app2app_data_type", 4);
                startActivity(conversationIntent);
                finish();
                break;
            // Same link hand-off, but to the new-message screen, without the app2app_data_type
            // marker.
            case 102:
                ShareLink wbLink2 = (ShareLink) getIntent().getSerializableExtra("SHARE_LINK");
                Intent newMessageIntent = new Intent(this, NewMessageShareGraphActivity.class);
                newMessageIntent.putExtra("share_graph", wbLink2);
                startActivity(newMessageIntent);
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
