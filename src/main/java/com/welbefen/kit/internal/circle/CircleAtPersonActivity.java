/*
 * A picker for choosing people to mention in a discussion group. onCreate reads a GroupPO from the
 * "group_object" extra and adds an "@ current group" option when a group is present. It then loads
 * contacts page by page from ContactApi into peopleList. The adapter renders displayList, which
 * refreshList rebuilds either from groupContacts while searching or from the options followed by
 * the people. toggleSelection keeps selectedIds, selectedPeople and selectedViews in step with a
 * row of avatar thumbnails. returnSelection turns the selected people into WBPersonPO objects in
 * the result intent and finishes.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.AppConstants;
import com.welbefen.kit.ContactAdapter2;
import com.welbefen.kit.ContactApi;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactOption;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.contact.IContact.ContactType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 讨论组内@人选择界面
 */
public class CircleAtPersonActivity extends BaseActivity {

  /**
   * The adapter receives this same list in onCreate, so it has to change in step with
   * selectedPeople.
   */
  List<String> selectedIds = new ArrayList<String>();
  /**
   * A LinkedHashMap keeps selection order, so both the avatar row and the returned list follow the
   * order in which people were picked.
   */
  Map<String, ContactPeople> selectedPeople = new LinkedHashMap<String, ContactPeople>();

  /**
   * Maps a person id to that person's avatar thumbnail, so deselecting can remove the right view.
   */
  private Map<String, View> selectedViews = new HashMap<String, View>();

  // 适配器数据
  List<IContact> displayList = new ArrayList<IContact>();
  // @选项
  private List<ContactOption> optionList = new ArrayList<ContactOption>();
  // 联系人列表
  List<IContact> peopleList = new ArrayList<IContact>();

  List<IContact> groupContacts = new ArrayList<IContact>();

  ListView contactListView = null;
  EditText searchInput = null;

  private ImageButton backButton = null;
  private Button finishButton = null;
  ImageView clearSearchIcon = null;

  TextView searchButton = null;
  ImageView emptyView = null;
  ProgressBar loadingBar = null;
  private LinearLayout selectLayout = null;
  LinearLayout avatarContainer = null;
  HorizontalScrollView avatarScroll = null;

  /**
   * Passed to setResult in returnSelection; the value 0 equals Activity.RESULT_CANCELED.
   */
  int resultCode = 0;

  Intent resultIntent = new Intent();

  // 联系人加载对象
  ContactApi contactLoader = null;

  private ContactAdapter2 contactAdapter = null;

  GroupPO group = null;
  int groupId = -1;
  boolean loadingMore = false;
  boolean loading = false;
  boolean initial = true;

  Handler handler = null;

  private void bindListeners() {

    contactListView.setLongClickable(false);
    contactListView.setOnItemClickListener(new CircleAtPersonItemClickListener(this));

    contactListView.setOnScrollListener(new CircleAtPersonScrollListener(this));
  }

  /**
   * The avatar is copied from getAvatar_urlForDB, not from the display URL that toggleSelection
   * loads.
   */
  private void copyPersonFields(ContactPeople contactPeople, WBPersonPO personPO) {
    personPO.setId(contactPeople.getPerson_id());
    personPO.setName(contactPeople.getPerson_name());
    personPO.setAvatar_url(contactPeople.getAvatar_urlForDB());
    personPO.setPinyin(contactPeople.getPinyin());
    personPO.setRole_code(contactPeople.getRole_code());
    personPO.setShort_pinyin(contactPeople.getShort_pinyin());
    personPO.setEmail(contactPeople.getEmail());
    personPO.setLogin_name(contactPeople.getLogin_name());
    personPO.setDept_id(contactPeople.getParentDeptID());
    personPO.setDept_name(contactPeople.getDept_name());
    personPO.setDept_code(contactPeople.getDept_code());
  }

  /**
   * Walks the map in insertion order and builds one new WBPersonPO per selected person. The list
   * goes under "multiChoiceResult", and then the activity finishes.
   */
  void returnSelection(Map<String, ContactPeople> selectedPeople) {
    List<WBPersonPO> personList = new ArrayList<WBPersonPO>();
    Set<Entry<String, ContactPeople>> entrySet = selectedPeople.entrySet();
    Iterator<Entry<String, ContactPeople>> items = entrySet.iterator();
    while (items.hasNext()) {
      Entry<String, ContactPeople> next = items.next();
      ContactPeople contactPeople = next.getValue();
      WBPersonPO personPO = new WBPersonPO();
      copyPersonFields(contactPeople, personPO);
      personList.add(personPO);
    }

    // The cast compiles and works because ArrayList implements Serializable.
    resultIntent.putExtra("multiChoiceResult", (Serializable) personList);
    this.setResult(resultCode, resultIntent);
    CircleAtPersonActivity.this.finish();
  }

  /**
   * Clears and refills the shared list in place, so the adapter's data reference stays valid
   * before notifyDataSetChanged.
   */
  void refreshList(boolean searchOn) {
    displayList.clear();
    if (searchOn) {
      displayList.addAll(groupContacts);
    } else {
      displayList.addAll(optionList);
      displayList.addAll(peopleList);
    }
    contactAdapter.notifyDataSetChanged();
  }

  /**
   * Selecting adds a clickable thumbnail that deselects the person, and records them in all three
   * collections. Deselecting reverses this. Either way, the keyboard is hidden and the finish
   * button count is refreshed.
   */
  final void toggleSelection(boolean on, ContactPeople contactPeople, ImageView selectionImage) {
    if (on) {
      // select
      selectionImage.setImageResource(R.drawable.mx_icon_checkbox_selected);
      ImageView avatar = new ImageView(CircleAtPersonActivity.this);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
          R.dimen.mx_common_avatar_mini_size), getResources().getDimensionPixelSize(R.dimen.mx_common_avatar_mini_size));
      lp.setMargins(10, 0, 10, 0);
      avatar.setLayoutParams(lp);
      // The insert index is the selection count before this person is added. For example, with 2
      // people already picked the new avatar goes at index 2, after the existing ones.
      avatarContainer.addView(avatar, selectedPeople.size());

      ImageLoader.getInstance().displayImage(contactPeople.getAvatar_url(), avatar,
          AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);

      OnClickListener listener = new CircleAtPersonDeselectListener(this, contactPeople, selectionImage);
      avatar.setOnClickListener(listener);

      selectedIds.add(String.valueOf(contactPeople.getPerson_id()));

      selectedPeople.put(String.valueOf(contactPeople.getPerson_id()), contactPeople);
      selectedViews.put(String.valueOf(contactPeople.getPerson_id()), avatar);

      // The scroll happens after a short delay so the new avatar is laid out before the view
      // scrolls to the end.
      CircleAtPersonActivity.this.scrollAvatarToEnd();

    } else {
      // de-select
      selectionImage.setImageResource(R.drawable.mx_icon_checkbox_normal);
      selectedIds.remove(String.valueOf(contactPeople.getPerson_id()));
      selectedPeople.remove(String.valueOf(contactPeople.getPerson_id()));

      // The view can be missing if this person was never added through the select branch, so the
      // null check avoids removing nothing.
      View avatar = selectedViews.get(String.valueOf(contactPeople.getPerson_id()));
      if (avatar != null) {
        avatarContainer.removeView(avatar);
        selectedViews.remove(String.valueOf(contactPeople.getPerson_id()));
      }
    }
    // 隐藏软键盘
    if (CircleAtPersonActivity.this.getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) CircleAtPersonActivity.this
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(CircleAtPersonActivity.this.getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
    updateFinishButton();
  }

  private void readGroupFromIntent() {
    Intent intent = getIntent();
    group = (GroupPO) intent.getSerializableExtra("group_object");
    if (group != null) {
      groupId = group.getId();
    }
  }

  private void initViews() {
    setContentView(R.layout.mx_circle_at_people);
    emptyView = (ImageView) findViewById(R.id.nodata);
    loadingBar = (ProgressBar) findViewById(R.id.firstloading);

    contactListView = (ListView) findViewById(R.id.contact_list);

    selectLayout = (LinearLayout) findViewById(R.id.contact_select_layout);
    avatarContainer = (LinearLayout) findViewById(R.id.address_selectd_avatar);
    avatarScroll = (HorizontalScrollView) findViewById(R.id.address_selectd_scroll);
    searchButton = (TextView) findViewById(R.id.search_btn);
    searchInput = (EditText) findViewById(R.id.searchName);
    searchInput.addTextChangedListener(new CircleAtPersonSearchTextWatcher(this));
    clearSearchIcon = (ImageView) findViewById(R.id.remove_icon);
    clearSearchIcon.setOnClickListener(new CircleAtPersonClearSearchListener(this));

    // 设置搜索按钮
    searchButton.setOnClickListener(new CircleAtPersonSearchListener(this));
    // 创建事件处理Handler
    handler = new CircleAtPersonHandler(this);

    initTitleBar();
  }

  private void initTitleBar() {
    TextView titleView = (TextView) findViewById(R.id.title);
    titleView.setText(R.string.mx_conversation_at_person);
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setOnClickListener(new CircleAtPersonConfirmListener(this));
    finishButton = (Button) findViewById(R.id.address_select_finish_btn);
    selectLayout.setVisibility(View.VISIBLE);
    updateFinishButton();
    finishButton.setOnClickListener(new CircleAtPersonRefreshListener(this));
  }

  private void scrollAvatarToEnd() {

    // Posts on a Handler tied to the calling thread's looper. The fixer runs 10 ms later, after
    // the pending layout pass.
    Handler handler = new Handler();
    Runnable r = new CircleAtPersonScrollFixer(this);
    handler.postDelayed(r, 10);

  }

  /**
   * For example, 3 selected people format mx_ok_number with 3 and enable the button; with 0 the
   * button is disabled.
   */
  private void updateFinishButton() {
    int personCount = selectedPeople.size();
    finishButton.setText(String.format(getString(R.string.mx_ok_number),
        selectedPeople.size()));
    if (personCount == 0) {
      finishButton.setEnabled(false);
    } else {
      finishButton.setEnabled(true);
    }
  }

  private void loadInitialData() {
    emptyView.setVisibility(View.GONE);
    buildAtOptions();
    loadContacts();
    // loadContacts only starts the request, so this refresh shows the options plus whatever
    // peopleList holds right now.
    refreshList(false);
  }

  /**
   * Without a group there is no "@ current group" option, so the list starts with people only.
   */
  private void buildAtOptions() {
    optionList.clear();
    if (group != null) {
      ContactOption option = new ContactOption(ContactType.OPTION_AT);
      option.setName("@" + getString(R.string.mx_at_current_group));
      // The group's avatar path is appended directly to the configured server host.
      option.setAvatarUrl(MXKit.getInstance().getKitConfiguration().getServerHost() + group.getAvatar_url());
      optionList.add(option);
    }
  }

  /**
   * The page size is 15. For example, 0 people give page 1, 15 give page 2 and 20 also give page
   * 2, because integer division drops the partial page.
   */
  private int pageCount() {
    return peopleList.size() / 15 + 1;
  }

  private void loadContacts() {
    loadingBar.setVisibility(View.VISIBLE);
    contactLoader.autocompleteContacts(groupId, 15, pageCount(), new CircleAtPersonRefreshCallback(this, this));
  }

  /**
   * Synchronized, and it returns early while loading is true. Its results go to the load-more
   * callback, not the refresh callback that loadContacts uses.
   */
  final synchronized void loadMore() {
    if (loading) {
      return;
    }
    loadingBar.setVisibility(View.VISIBLE);
    contactLoader.autocompleteContacts(groupId, 15, pageCount(), new CircleAtPersonLoadMoreCallback(this, this));
  }

  /**
   * A non-blank search box is cleared first, and only an empty box closes the screen. It always
   * returns true, so the back key is consumed.
   */
  final boolean handleBack() {
    if (searchInput.getText().toString() != null && !"".equals(searchInput.getText().toString().trim())) {
      searchInput.setText("");
    } else {
      CircleAtPersonActivity.this.finish();
    }
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must come before setContentView, which initViews calls, or Android rejects the window
    // feature request.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    readGroupFromIntent();
    initViews();

    contactLoader = new ContactApi();
    // The adapter must exist before loadInitialData, because refreshList calls
    // notifyDataSetChanged on it.
    contactAdapter = new ContactAdapter2(this, displayList, selectedIds);

    View footerView = LayoutInflater.from(this).inflate(R.layout.mx_list_divider_footer, null);
    // The footer is added before setAdapter, which older ListView versions require.
    contactListView.addFooterView(footerView);
    contactListView.setAdapter(contactAdapter);

    loadInitialData();

    bindListeners();

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;

    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
      handled = handleBack();
      break;

    default:
      handled = super.onKeyDown(keyCode, event);
      break;
    }

    return handled;
  }
}
