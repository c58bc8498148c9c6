/*
 * A dialog that shows an activity's yes, no and maybe responses and lets the current user pick
 * one. onCreate reads the activity attachment from the message and hides the answer options once
 * the confirmation deadline has passed. It highlights the button for the user's existing answer
 * and drops that button's click listener. It then binds three member sections, expanding only the
 * first one that has members. submitResponse sends a chosen status to the activity's api_url
 * through MessageService, with a VoteActionCallback handling the reply.
 */
package com.welbefen.kit.internal.circle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.FadeInOnceImageListener;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.R;
import com.welbefen.kit.UserAvatarAdapter;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.common.bean.circle.ActivityAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.ActivityResponsePO;
import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends Dialog {

  View joinMemberView;
  View unjoinMemberView;
  View uncertaintyMemberView;

  Button yesButton;
  Button noButton;
  Button uncertaintyButton;

  Button joinStatusIcon;
  Button unjoinStatusIcon;
  Button uncertaintyStatusIcon;

  ScrollView joinScroll;
  ScrollView unjoinScroll;
  ScrollView uncertaintyScroll;

  MessagePO message;
  Context context;
  MessageActionListener callback;

  ImageLoadingListener imageLoadingListener = new FadeInOnceImageListener();

  /**
   * Filled in onCreate from the activity's responses and null before that.
   */
  MessageAttributePO yesResponses;
  MessageAttributePO noResponses;
  MessageAttributePO maybeResponses;
  /**
   * Compared as a string against the response id lists, because those lists hold String ids.
   */
  int currentUserId;
  private TextView titleView;
  private LinearLayout optionLayout;
  MessageService requestHelper;

  /**
   * Only stores its arguments; views and response fields stay null until onCreate runs when the
   * dialog is first shown.
   */
  public ActionDialog(Context context, MessageActionListener callback, MessagePO messagePO, int theme) {
    super(context, theme);
    this.context = context;
    this.callback = callback;
    this.message = messagePO;
    requestHelper = new MessageService();
  }

  /**
   * Fills one member section: a count header, an avatar grid and a scroll view that can be
   * collapsed. A click on the header toggles the section through ActionDialogToggleListener.
   */
  private void bindMemberList(View container, ActivityStatus statusType, List<String> memberIds, boolean expand) {

    // The status string takes the member count, e.g. 3 ids give that string formatted with 3. A
    // null list counts as empty.
    if (memberIds == null) {
      memberIds = new ArrayList<String>();
    }
    String format = String.format(context.getResources().getString(statusType.stringId), memberIds.size());
    TextView statusTextView = (TextView) container.findViewById(R.id.member_status);
    RelativeLayout titleView = (RelativeLayout) container.findViewById(R.id.member_status_container);

    final GridView gridView = (GridView) container.findViewById(R.id.member_head);
    ScrollView memberListScrollView = (ScrollView) container.findViewById(R.id.member_list);

    // A new layout listener is registered on the grid each time this runs, and it gets both the
    // scroll view and the grid.
    OnGlobalLayoutListener ongloballayoutlistener = new ActionDialogLayoutListener(this, memberListScrollView, gridView);
    gridView.getViewTreeObserver().addOnGlobalLayoutListener(ongloballayoutlistener);

    com.welbefen.kit.UserAvatarAdapter mAdapter = new UserAvatarAdapter(context);
    mAdapter.setUserIds(memberIds);
    gridView.setAdapter(mAdapter);

    if (expand) {
      memberListScrollView.setVisibility(View.VISIBLE);
    } else {
      memberListScrollView.setVisibility(View.GONE);
    }

    statusTextView.setText(format);
    titleView.setOnClickListener(new ActionDialogToggleListener(this, container, memberListScrollView));
  }

  /**
   * Sends the enum's server string ("yes", "no" or "maybe") to the activity's api_url. The
   * callback receives this dialog, the context, the two prompt strings and the chosen status.
   */
  public void submitResponse(ActivityStatus status) {
    requestHelper.updateTaskStatus(message.getMessageItemPO().getActivityVO().getApi_url(),
        status.status, new VoteActionCallback(this, context, true, "提示", "正在处理", status));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_action_dialog);

    titleView = (TextView) findViewById(R.id.dialog_title);
    optionLayout = (LinearLayout) findViewById(R.id.radio_option);
    yesButton = (Button) findViewById(R.id.yes);
    noButton = (Button) findViewById(R.id.no);
    uncertaintyButton = (Button) findViewById(R.id.uncertainty);

    joinMemberView = findViewById(R.id.gallery_join_member);
    unjoinMemberView = findViewById(R.id.gallery_unjoin_member);
    uncertaintyMemberView = findViewById(R.id.gallery_uncertainty_member);

    joinScroll = (ScrollView) joinMemberView.findViewById(R.id.member_list);
    unjoinScroll = (ScrollView) unjoinMemberView.findViewById(R.id.member_list);
    uncertaintyScroll = (ScrollView) uncertaintyMemberView.findViewById(R.id.member_list);

    joinStatusIcon = (Button) joinMemberView.findViewById(R.id.member_list_status_icon);
    unjoinStatusIcon = (Button) unjoinMemberView.findViewById(R.id.member_list_status_icon);
    uncertaintyStatusIcon = (Button) uncertaintyMemberView.findViewById(R.id.member_list_status_icon);

    ImageView divider = (ImageView) findViewById(R.id.member_status_list_divider);
    divider.setVisibility(View.INVISIBLE);

    ActivityAttachmentPO activityObject = message.getMessageItemPO().getActivityVO();
    String confirm_end_time = activityObject.getConfirm_end_time();
    // The deadline string is reformatted to "yyyy-M-d HH:mm:ss" and parsed to milliseconds. Once
    // the current time is later, the options row is hidden and the expired title is shown.
    if (System.currentTimeMillis() > DateUtils.parseDateTime(DateUtils.formatDateString(confirm_end_time,
        "yyyy-M-d HH:mm:ss"))) {
      optionLayout.setVisibility(View.GONE);
      titleView.setText(context.getResources().getString(R.string.mx_r_u_sure_join_expired));
    } else {
      optionLayout.setVisibility(View.VISIBLE);
      titleView.setText(context.getResources().getString(R.string.mx_r_u_sure_join));
    }

    ActivityResponsePO responses = activityObject.getResponses();
    yesResponses = responses.getYes();
    noResponses = responses.getNo();
    maybeResponses = responses.getMaybe();

    /* add necessary information for currentUser */
    currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();

    // All three buttons are reset to the unselected drawable first, so at most one ends up
    // highlighted below.
    yesButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mx_blue_button_unselect));
    noButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mx_blue_button_unselect));
    uncertaintyButton.setBackgroundDrawable(context.getResources().getDrawable(
        R.drawable.mx_blue_button_unselect));

    View.OnClickListener joinListener = new JoinClickListener(this);
    View.OnClickListener unjoinListener = new ActionDialogUnjoinListener(this);
    View.OnClickListener maybeListener = new ActionDialogClickListener(this);

    yesButton.setOnClickListener(joinListener);
    noButton.setOnClickListener(unjoinListener);
    uncertaintyButton.setOnClickListener(maybeListener);

    // This is an else-if chain, so if the user's id appears in several lists, the yes list wins
    // over no and no wins over maybe. Clearing the listener stops the user from resubmitting the
    // answer they already gave.
    if (yesResponses.getIds() != null && yesResponses.getIds().contains(String.valueOf(currentUserId))) {
      yesButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mx_blue_button_select));
      yesButton.setOnClickListener(null);
    } else if (noResponses.getIds() != null && noResponses.getIds().contains(String.valueOf(currentUserId))) {
      noButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mx_blue_button_select));
      noButton.setOnClickListener(null);
    } else if (maybeResponses.getIds() != null
        && maybeResponses.getIds().contains(String.valueOf(currentUserId))) {
      uncertaintyButton.setBackgroundDrawable(context.getResources().getDrawable(
          R.drawable.mx_blue_button_select));
      uncertaintyButton.setOnClickListener(null);
    }

    // The flag makes only the first non-empty section expand, in the order join, unjoin, maybe.
    // For example, with no yes answers, 2 no answers and 1 maybe answer, the unjoin section
    // expands and the other two stay collapsed.
    boolean supend = false;

    if (supend == false && yesResponses.getIds() != null && yesResponses.getIds().size() > 0) {
      bindMemberList(joinMemberView, ActivityStatus.JOIN, yesResponses.getIds(), true);
      supend = true;
    } else {
      bindMemberList(joinMemberView, ActivityStatus.JOIN, yesResponses.getIds(), false);
    }

    if (supend == false && noResponses.getIds() != null && noResponses.getIds().size() > 0) {
      bindMemberList(unjoinMemberView, ActivityStatus.UNJOIN, noResponses.getIds(), true);
      supend = true;
    } else {
      bindMemberList(unjoinMemberView, ActivityStatus.UNJOIN, noResponses.getIds(), false);
    }

    if (supend == false && maybeResponses.getIds() != null && maybeResponses.getIds().size() > 0) {
      bindMemberList(uncertaintyMemberView, ActivityStatus.UNCERTAINTY, maybeResponses.getIds(), true);
      supend = true;
    } else {
      bindMemberList(uncertaintyMemberView, ActivityStatus.UNCERTAINTY, maybeResponses.getIds(), false);
    }
  }

  /**
   * Pairs each answer's count-string resource, which bindMemberList formats with the member count,
   * with the status string that submitResponse sends.
   */
  enum ActivityStatus {
    JOIN(R.string.mx_join_count, "yes"), UNJOIN(R.string.mx_unjoin_count, "no"), UNCERTAINTY(
        R.string.mx_uncertainty_count, "maybe");

    String status;

    int stringId;

    ActivityStatus(int stringId, String status) {
      this.status = status;
      this.stringId = stringId;
    }
  }
}
