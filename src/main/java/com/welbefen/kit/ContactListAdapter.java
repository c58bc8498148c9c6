package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactOption;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.ui.contacts.MXContactsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the contact picker list, which mixes people, departments and four fixed option rows, each
 * with its own row layout. One holder field is shared across getView calls, so the holder must be
 * reassigned at the start of every getView before any helper such as updateIndexLabel reads it.
 */
public class ContactListAdapter extends BaseAdapter {
    private ContactViewHolder holder;
    private List<IContact> contacts = null;
    private List<String> selectedIDs;
    private int selectMode;
    private MXContactsActivity.CONTACT_STATE state = MXContactsActivity.CONTACT_STATE.MAIN;
    private boolean isForConversation = false;
    Context context;
    Handler handler;
    int currentUserId = -1;
    private boolean showDept = false;
    /**
     * Starts as an empty list, and the setter turns null into an empty list, so the disabled check
     * never sees null unless a subclass changes it.
     */
    private List<String> disablePersonIDs = new ArrayList();

    /**
     * The lists are kept by reference, not copied. Changes the caller makes show up after
     * notifyDataSetChanged. The current identity id is read once here, so the self checks in
     * getView use the identity active when the adapter was built.
     */
    public ContactListAdapter(Context context, List<IContact> contacts, int selectMode, List<String> selectedIDs) {
        this.context = context;
        this.contacts = contacts;
        this.selectMode = selectMode;
        this.selectedIDs = selectedIDs;

        currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setState(MXContactsActivity.CONTACT_STATE state) {
        this.state = state;
    }

    public MXContactsActivity.CONTACT_STATE getState() {
        return state;
    }

    public boolean isForConversation() {
        return isForConversation;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        IContact bean = contacts.get(position);
        switch (bean.getContactType()) {
            case DEPARTMENT:
                type = 1;
                break;
            case OPTION_MULTICHAT:
                type = 4;
                break;
            case OPTION_RECENT:
                type = 3;
                break;
            case OPTION_COMPANY:
                type = 2;
                break;
            case PEOPLE:
                type = 0;
                break;
            case OPTION_SERVICE:
                type = 5;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception or out-of-memory error while binding is swallowed. The row is then
        // returned half bound, or as null if inflation never ran.
        try {
            IContact bean = contacts.get(position);

            // This reuse is only correct because getItemViewType keeps people, departments and
            // options apart. Without that split, a department row could receive a person holder
            // whose icon fields are null.
            if (convertView != null) {
                holder = (ContactViewHolder) convertView.getTag();
            } else {
                holder = new ContactViewHolder(this);
                switch (bean.getContactType()) {
                    case PEOPLE:
                        convertView = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_person_item,
                                null);
                        holder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar));
                        holder.selectIcon = ((ImageView) convertView.findViewById(R.id.selectIcon));

                        holder.callIcon = ((ImageView) convertView.findViewById(R.id.call_icon));
                        holder.chatIcon = ((ImageView) convertView.findViewById(R.id.chat_icon));
                        holder.cellNumView = (((TextView) convertView.findViewById(R.id.cell_num)));
                        holder.nameView = (((TextView) convertView.findViewById(R.id.name)));
                        holder.indexLabel = (((TextView) convertView.findViewById(R.id.index_label)));
                        holder.departmentView = (((TextView) convertView.findViewById(R.id.department)));
                        holder.mailView = (((TextView) convertView.findViewById(R.id.mail_address)));
                        break;
                    case DEPARTMENT:
                        convertView = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_dept_item,
                                null);
                        holder.nameView = (((TextView) convertView.findViewById(R.id.name)));
                        break;
                    case OPTION_COMPANY:
                    case OPTION_RECENT:
                    case OPTION_MULTICHAT:
                    case OPTION_SERVICE:
                        convertView = LayoutInflater.from(context).inflate(R.layout.mx_cmcontact_option_item,
                                null);
                        holder.nameView = ((TextView) convertView.findViewById(R.id.option_name));
                        holder.avatarView = ((ImageView) convertView.findViewById(R.id.option_icon));
                        break;
                }

                // The tag carries the holder across recycling, so the findViewById lookups run
                // once per inflated row.
                convertView.setTag(holder);
            }


            ImageLoader loader = ImageLoader.getInstance();
            switch (bean.getContactType()) {
                case PEOPLE:
                    ContactPeople contact = ((ContactPeople) bean);
                    holder.nameView.setText(contact.getPerson_name());
                    // With no URL the avatar keeps whatever image the recycled row last showed.
                    if (contact.getAvatar_url() != null) {
                        loader.displayImage(contact.getAvatar_url(), holder.avatarView, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
                    }
                    // mode 5 shows the e-mail address instead of phone numbers
                    if (selectMode == 5) {
                        holder.mailView.setVisibility(View.VISIBLE);
                        holder.mailView.setText(contact.getEmail());
                        holder.cellNumView.setVisibility(View.GONE);
                    } else {
                        holder.mailView.setVisibility(View.GONE);
                        // The call icon is enabled only when call_phones is non-empty. It is reset
                        // to disabled first so a recycled row does not keep the previous contact's
                        // state.
                        holder.callIcon.setEnabled(false);
                        String mobileNumber = contact.getCall_phones();
                        if (!(mobileNumber == null || "".equals(mobileNumber))) {
                            holder.callIcon.setEnabled(true);
                        }


                        if (showDept) {
                            holder.departmentView.setVisibility(View.VISIBLE);
                            holder.cellNumView.setVisibility(View.GONE);
                            holder.departmentView.setText(contact.getDept_name());
                        } else {
                            holder.departmentView.setVisibility(View.GONE);
                            holder.cellNumView.setVisibility(View.VISIBLE);
                            String cellNumber = contact.getMobile_number();

                            holder.cellNumView.setText("");

                            String cellphone = "";
                            // A blank mobile_number falls back to the first comma-separated entry
                            // of call_phones. For example, "138,139" gives "138".
                            if (cellNumber == null || "".equals(cellNumber.trim())) {
                                if (!(mobileNumber == null || "".equals(mobileNumber))) {
                                    String mobileN[] = mobileNumber.split(",");
                                    if (mobileN.length > 0) {
                                        cellphone = mobileN[0];
                                    }
                                }
                            } else {
                                cellphone = cellNumber;
                            }

                            if (!TextUtils.isEmpty(cellphone) && TextHelper.isChinaMobile(cellphone)) {
                                holder.cellNumView.setText(MxKitUtils.maskCellphone(cellphone));
                            } else {
                                holder.cellNumView.setText(cellphone);
                            }
                        }

                    }
                    // This runs after the other fields are bound because it writes through the
                    // shared holder field, which now points at this row.
                    updateIndexLabel(contact, position);
                    // Call and chat shortcuts appear only in mode 0 and never on the user's own
                    // row. The listeners are recreated each bind, so they always carry the current
                    // position and contact.
                    if (selectMode == 0 && contact.getPerson_id() != currentUserId) {
                        holder.callIcon.setVisibility(View.VISIBLE);
                        holder.callIcon.setOnClickListener(new ContactItemClickListener(this, position));

                        holder.chatIcon.setVisibility(View.VISIBLE);
                        holder.chatIcon.setOnClickListener(new ChatClickListener(this, contact));
                    } else {
                        holder.callIcon.setVisibility(View.GONE);
                        holder.chatIcon.setVisibility(View.GONE);
                    }

                    // modes 2 to 5 show a selection checkbox
                    if (selectMode == 2
                            || selectMode == 3
                            || selectMode == 4
                            || selectMode == 5) {
                        holder.selectIcon.setVisibility(View.VISIBLE);

                        // A disabled id takes precedence over a selected one. Ids are compared as
                        // strings, so both lists must hold the decimal form of person_id.
                        if (disablePersonIDs != null && disablePersonIDs.contains(String.valueOf(contact.getPerson_id()))) {
                            holder.selectIcon.setImageResource(R.drawable.mx_icon_checkbox_disable);// disable
                        } else if (selectedIDs != null && selectedIDs.contains(String.valueOf(contact.getPerson_id()))) {
                            holder.selectIcon.setImageResource(R.drawable.mx_icon_checkbox_selected);
                        } else {
                            holder.selectIcon.setImageResource(R.drawable.mx_icon_checkbox_normal);
                        }
                        // This check runs after the checkbox is made visible, so it overrides that
                        // result for the user's own row when not in mode 4.
                        if ((selectMode != 4) && isForConversation && (contact.getPerson_id() == currentUserId)) {// 多人会话单聊时不能添加自己
                            holder.selectIcon.setVisibility(View.GONE);
                        }
                    }
                    break;
                case DEPARTMENT:
                    ContactDepartment contactDepartment = (ContactDepartment) bean;
                    holder.nameView.setText(contactDepartment.getShort_name());
                    break;
                case OPTION_COMPANY:
                    ContactOption contactOption = (ContactOption) bean;
                    holder.nameView.setText(contactOption.getName());
                    holder.avatarView.setImageResource(R.drawable.mx_icon_colleague_directory);
                    break;
                case OPTION_RECENT:
                    ContactOption contactRecent = (ContactOption) bean;
                    holder.nameView.setText(contactRecent.getName());
                    holder.avatarView.setImageResource(R.drawable.mx_contact_recent_icon);
                    break;
                case OPTION_MULTICHAT:
                    ContactOption contactMulti = (ContactOption) bean;
                    holder.nameView.setText(contactMulti.getName());
                    holder.avatarView.setImageResource(R.drawable.mx_icon_group_chat);
                    break;
                case OPTION_SERVICE:
                    ContactOption contactService = (ContactOption) bean;
                    holder.nameView.setText(contactService.getName());
                    holder.avatarView.setImageResource(R.drawable.mx_icon_public_account);
                    break;
            }
        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Shows the initial-letter header only on the first person of each letter group, and only in
     * the MAIN state. A row at position 0, or one after a non-person item, compares against " ",
     * so it shows its letter unless that letter is a space.
     */
    private void updateIndexLabel(ContactPeople contact, int position) {
        if (state == MXContactsActivity.CONTACT_STATE.MAIN) {
            if ((contact.getShort_pinyin() != null) && !("".equals(contact.getShort_pinyin()))) {
                String currentSection = TextHelper.getInitialLetter(contact.getShort_pinyin());
                String previousSection = null;

                if (position - 1 >= 0) {
                    Object object = contacts.get(position - 1);

                    if (object instanceof ContactPeople) {
                        // If the previous item's pinyin initial is null, previousSection stays
                        // null and the header is shown.
                        if (((ContactPeople) object).getContactType() == IContact.ContactType.PEOPLE)
                            previousSection = TextHelper.getInitialLetter(((ContactPeople) object).getShort_pinyin());
                        else
                            previousSection = null;
                    } else
                        previousSection = " ";
                } else {
                    previousSection = " ";
                }

                if ((previousSection == null) || !previousSection.equals(currentSection)) {
                    holder.indexLabel.setVisibility(View.VISIBLE);
                    holder.indexLabel.setText(currentSection);
                } else
                    holder.indexLabel.setVisibility(View.GONE);
            } else
                holder.indexLabel.setVisibility(View.GONE);
        } else
            holder.indexLabel.setVisibility(View.GONE);
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least the highest value getItemViewType returns plus one.
        return 6;
    }

    public void setShowDept(boolean showDept) {
        this.showDept = showDept;
    }


    /*********************************************消息相关***********************************************************/
    final void handleUnreadMessage(Conversation conversation) {
        if (conversation.getUnread_msg_count() > 0) {
            LocalDataManager.getInstance(context).updateConversationUnreadCount(conversation, 0);
            conversation.setUnread_msg_count(0);
        }
        new Handler().post(new UnreadCountRunnable(this));
    }

    final void handleTotalUnreadCount() {
        MxKitUtils.sendUnreadBroadcast(context, false);
    }
    /*********************************************消息相关***********************************************************/

    public void setForConversation(boolean isForConversation) {
        this.isForConversation = isForConversation;
    }

    public void setDisablePersonIDs(List<String> disablePersonIDs) {
        // Null is stored as an empty list so getView needs no null handling for this field.
        this.disablePersonIDs = disablePersonIDs == null ? new ArrayList<String>() : disablePersonIDs;
    }
}
