package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.MailContactAutoCompleteAdapter;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.internal.mail.OnViewClickCallback;
import com.welbefen.kit.internal.mail.entity.MailContact;

import java.util.ArrayList;
import java.util.List;

/**
 * One address line of a mail (to, cc or bcc): a label, the addresses as buttons followed by the
 * input that suggests contacts, and a button that picks contacts. A selected address button is
 * deleted with the delete key, a long press deletes it too, and the delete key in the empty
 * input deletes the last address.
 */
public class AddressBox extends LinearLayout {

    final Context context;
    /** Holds one button per entry of {@link #addressList}, in the same order, then the input. */
    FlowLayout addressContainer;
    MailAddressAutoComplete addressInput;
    EditText editText;
    final List<MailContact> addressList = new ArrayList<MailContact>();
    private TextView labelView;
    private ImageButton addButton;
    private OnAddContactListener contactPickListener;

    public AddressBox(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AddressBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addressContainer = new FlowLayout(context);
        addView(addressContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addressInput = new MailAddressAutoComplete(context);
        addressInput.setAddressBox(this);
        addressInput.setThreshold(1);
        addressInput.setMinWidth((int) (48 * context.getResources().getDisplayMetrics().density));
        addressInput.setBackgroundDrawable(null);
        addressInput.setAdapter(new MailContactAutoCompleteAdapter(context, new ArrayList<MailContact>(), addressInput));
        addressInput.setOnKeyListener(new AddressBoxKeyListener(this));
        addressInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MailContact contact = (MailContact) parent.getItemAtPosition(position);
                // The last row of the suggestions opens the contact picker instead.
                if (contact.getId() == MailContact.SPECIAL_KEY_FOR_SELECT_CONTACT) {
                    addressInput.setText("");
                    if (contactPickListener != null) {
                        contactPickListener.onAddContact();
                    }
                }
            }
        });
        editText = addressInput;
        addressContainer.addView(addressInput, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addButton = new ImageButton(context);
        addButton.setImageResource(android.R.drawable.ic_input_add);
        addButton.setBackgroundDrawable(null);
        addButton.setVisibility(GONE);
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addressContainer.setOnClickListener(new AddressBoxClickListener(this));
    }

    /**
     * Sets the label; clicks on the box go to delegate as well. A hideable box (cc, bcc) starts
     * without the input's focus; the first box takes it.
     */
    public void init(String label, final OnViewClickCallback delegate, boolean hideable, boolean takeFocus) {
        labelView.setText(label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onViewClick(AddressBox.this);
            }
        });
        if (takeFocus && !hideable) {
            addressInput.requestFocus();
        }
    }

    public void setOnContactPickListener(OnAddContactListener listener) {
        this.contactPickListener = listener;
        addButton.setVisibility(VISIBLE);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactPickListener != null) {
                    contactPickListener.onAddContact();
                }
            }
        });
    }

    /**
     * Adds the comma-separated entries: "name|email|user id" is a kit user, "name|email" a named
     * address, and anything else a plain address. An address already in the box is not added
     * twice.
     */
    public void addContacts(String text) {
        if (text == null) {
            return;
        }
        for (String entry : text.split(",")) {
            entry = entry.trim();
            if (entry.length() == 0) {
                continue;
            }
            String[] parts = entry.split("\\|");
            MailContact contact = new MailContact();
            if (parts.length >= 2) {
                contact.setName(parts[0]);
                contact.setEmail(parts[1]);
                if (parts.length >= 3 && TextHelper.isDigits(parts[2])) {
                    contact.setUser_id(Integer.parseInt(parts[2]));
                    contact.setType("user");
                }
            } else {
                contact.setName(entry);
                contact.setEmail(entry);
            }
            if (!contains(contact.getEmail())) {
                addressList.add(contact);
                addressContainer.addView(createButton(contact), addressList.size() - 1);
            }
        }
    }

    private boolean contains(String email) {
        for (MailContact contact : addressList) {
            if (contact.getEmail() != null && contact.getEmail().equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    private Button createButton(MailContact contact) {
        Button button = new Button(context);
        String name = contact.getName();
        button.setText(name != null && name.length() > 0 ? name : contact.getEmail());
        button.setFocusableInTouchMode(true);
        button.setOnFocusChangeListener(new AddressFocusListener(this, button));
        button.setOnKeyListener(new AddressKeyListener(this, button));
        button.setOnLongClickListener(new AddressLongClickListener(this));
        return button;
    }

    /**
     * The addresses of the box, with a finished address still in the input taken in first.
     */
    public List<MailContact> getContacts() {
        String pending = addressInput.getText().toString().trim();
        if (pending.length() > 0 && TextHelper.isEmail(pending)) {
            addressInput.addAddress(pending);
        }
        return new ArrayList<MailContact>(addressList);
    }

    /**
     * Empties the input before the draft is sent: a finished address typed there is taken in
     * first, and the addresses already in the box stay for the send.
     */
    public void clearContacts() {
        getContacts();
        addressInput.setText("");
    }

    public boolean isAllAddressValid() {
        for (MailContact contact : addressList) {
            if (!TextHelper.isEmail(contact.getEmail())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the address buttons from the list, after an address was deleted, and puts the
     * focus back into the input.
     */
    public void refreshAddresses() {
        addressContainer.removeAllViews();
        for (MailContact contact : addressList) {
            addressContainer.addView(createButton(contact));
        }
        addressContainer.addView(addressInput);
        addressInput.requestFocus();
    }

    public void removeAddress(int index) {
        if (index < 0 || index >= addressList.size()) {
            return;
        }
        addressList.remove(index);
        addressContainer.removeViewAt(index);
    }

    public void requestInputFocus() {
        addressInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(addressInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
