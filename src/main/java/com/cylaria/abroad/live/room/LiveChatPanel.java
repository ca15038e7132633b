/*
 * Chat area of a live room: a list fragment of styled chat lines plus the bottom action buttons.
 * The constructor registers per-room callbacks on the room chat manager for several message codes.
 * Each callback turns its payload into a StyledText and passes it to addMessage, which keeps at
 * most 50 lines and then either follows the end of the list or raises the unread badge. The layout
 * manager's scroll-state callbacks turn following on and off, and tapping the news tip turns it
 * back on. A user whose id equals the room id gets panel mode 0 with audience and more buttons;
 * everyone else gets mode 1 with the gift button.
 */
package com.cylaria.abroad.live.room;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.chat.ChatMessageHandler;
import com.cylaria.abroad.component.chat.ChatSpanBuilder;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.component.model.BroadcastMessage;
import com.cylaria.abroad.component.model.GiftMessage;
import com.cylaria.abroad.component.model.GreetingItem;
import com.cylaria.abroad.component.model.KickTalkStatus;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.StatusResponse;
import com.cylaria.abroad.component.model.UserBean;
import com.cylaria.abroad.component.dialog.AudienceAndFansDialog;
import com.cylaria.abroad.component.dialog.InputDialog;
import com.cylaria.abroad.component.dialog.SwitchCameraDialog;
import com.cylaria.abroad.component.event.EmptyEvent;
import com.cylaria.abroad.component.event.MessageEvent;
import com.cylaria.abroad.component.event.NameEvent;
import com.cylaria.abroad.component.event.TitleEvent;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.provider.FollowService;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.RoomStateHolder;
import com.cylaria.abroad.component.widget.ScrollStateLayoutManager;
import com.cylaria.abroad.component.widget.SpaceItemDecoration;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.ItemValidator;
import com.cylaria.abroad.dongbysdk.socket.ApiCallback;
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.CacheManager;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.databinding.IncludeOperationSlideAreaBinding;
import com.cylaria.abroad.live.databinding.ItemOperationChatMessageBinding;
import com.cylaria.abroad.live.game.GamePanel;
import com.welraro.sdk.util.DimenUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveChatPanel extends BaseRefreshListFragment<IncludeOperationSlideAreaBinding, StyledText, ItemOperationChatMessageBinding>
    implements View.OnClickListener, InputDialog.KeyboardListener, ScrollStateLayoutManager.ScrollStateListener {

  private AnchorBean roomInfo;
  private InputDialog inputHelper;
  private AudienceAndFansDialog audienceHelper;
  private SwitchCameraDialog emojiPanel;
  private int panelMode = 1;

  private ScrollStateLayoutManager layoutManager;
  private ChatMessageHandler messageListener;
  /**
   * True while the list should follow new messages. Dragging or settling clears it; it is set
   * again when the list rests on the last item or when scrollToEnd runs.
   */
  private boolean autoScroll = true;

  /**
   * Checked for null in updateGameButton, which hides the share button in that case.
   */
  private FollowService shareService;

  private int itemPaddingH = DimenUtils.dp2px(5);
  private int itemPaddingV = DimenUtils.dp2px(3);
  /**
   * Pixels taken off the bottom padding of gift lines: 2dp when the cached "hasLineSpace" flag is
   * true, otherwise 0.
   */
  private int lineSpace = 0;

  public LiveChatPanel(IncludeOperationSlideAreaBinding binding, AnchorBean room) {
    shareService = (FollowService) RoomNavigator.getService("/share/main");
    // Reads the cached line-space flag into lineSpace before any item is bound.
    prepareErrorView();
    registerEvents();
    roomInfo = room;
    String roomId = room.getRoomId();
    // The binding must be set before the code below, because getRecyclerView reads
    // binding.listView.
    setBinding(binding);

    inputHelper = new InputDialog(getContext2(), roomId);
    audienceHelper = AudienceAndFansDialog.newInstance(roomId);

    getRecyclerView().addItemDecoration(new SpaceItemDecoration(/*item间间隔*/DimenUtils.dp2px(2.5f)));
    layoutManager = new ScrollStateLayoutManager(getContext2(), RecyclerView.VERTICAL, false);
    layoutManager.setStateListener(this);

    getRecyclerView().setLayoutManager(layoutManager);

    messageListener = new ChatMessageHandler();
    // Registers the chat handler as this room's item validator; it is attached as a child once the
    // activity is ready.
    RoomChatManager.addInterpolator(roomId, (ItemValidator) messageListener);
    // Payloads under code 4 become plain chat lines.
    RoomChatManager.addExtraCallback(roomId, new ApiCallback<StatusResponse>() {
      @Override
      public void onResponse(StatusResponse message) {
        addMessage(new StyledText(message.getChatText()));
      }
    }, 4);

    Gson gson = new Gson();
    // Code 24 delivers a batch. Each element is turned back into JSON with Gson, wrapped as
    // {"body": ...} and passed to handleJson, so it is dispatched like a single message. One
    // failure stops the rest of the batch and is only printed.
    RoomChatManager.addExtraCallback(roomId, new ApiCallback<ArrayList>() {
      @Override
      public void onResponse(ArrayList message) {
        try {
          for (int i = 0; i < message.size(); i++) {
            RoomChatManager.handleJson(new JSONObject().put("body", new JSONObject(gson.toJson(message.get(i)))), roomId);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, 24);

    RoomChatManager.addExtraCallback(roomId, new ApiCallback<GiftMessage>() {
      @Override
      public void onResponse(GiftMessage message) {
        // A count of 3 marks a gift line, which onBindItem draws with padding and a rounded
        // background.
        addMessage(new StyledText(message.getChatText(), 3));
      }
    }, 3);

    RoomChatManager.addExtraCallback(roomId, new ApiCallback<BroadcastMessage>() {
      @Override
      public void onResponse(BroadcastMessage message) {
        // binarySearch needs a sorted array, and {1, 3, 4} is sorted. Broadcast types 1, 3 and 4
        // are dropped; type 2, for example, is shown.
        int[] filterTypes = {1, 3, 4};
        if (Arrays.binarySearch(filterTypes, message.getType()) < 0) {
          addMessage(new StyledText(message.getChatText()));
        }
      }
    }, 11);

    RoomChatManager.addExtraCallback(roomId, new ApiCallback<GreetingItem>() {
      @Override
      public void onResponse(GreetingItem greeting) {
        // Greetings appear 1000 ms after they arrive.
        getMessageQueue().postDelayed(new Runnable() {
          @Override
          public void run() {
            addMessage(new StyledText(greeting.getChatText()));
          }
        }, 1000);
      }
    }, 2);

    // One callback handles both codes 6 and 7.
    RoomChatManager.addExtraCallback(roomId, new ApiCallback<KickTalkStatus>() {

      @Override
      public void onResponse(KickTalkStatus kickTalk) {
        addMessage(new StyledText(kickTalk.getChatText()));
      }
    }, new int[] {6, 7});
    binding.bubbleView.subscribeThumbUps(roomId);

    binding.showInputButton.setOnClickListener(this);
    binding.audienceFans.setOnClickListener(this);
    binding.helper.setOnClickListener(this);
    binding.shareButton.setOnClickListener(this);
    binding.moreButton.setOnClickListener(this);

    // The room owner (user id equals room id) gets mode 0.
    if (UserManager.getCurrentUser().getId().equals(roomId)) {
      setPanelMode(0);
    } else {
      setPanelMode(1);
    }

    binding.newsTips.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        scrollToEnd(true);
      }
    });

    // Seeds the list with two broadcast lines, plus a login prompt when no user id is stored.
    prepareEmptyView();
  }

  @Override
  public RecyclerView getRecyclerView() {
    return binding.listView;
  }

  @Override
  public void onActivityReady() {
    addChild(messageListener);
  }

  private void prepareEmptyView() {
    addMessage(new StyledText(
        ChatSpanBuilder.buildBroadcastSpan(ResourceUtils
            .getString(R.string.zifuchuan_shiyigejiankang_hexiedezhibopingtai, ResourceUtils.getString(R.string.app_name)))));
    addMessage(new StyledText(ChatSpanBuilder.buildBroadcastSpan(ResourceUtils.getString(R.string.chongzhiyoudali_kuailaihezhuboyiqihai))));
    if (!UserManager.hasUserId()) {
      addMessage(new StyledText(ChatSpanBuilder.buildLoginPrompt()));
    }
  }

  private void prepareErrorView() {
    // The cached value may be absent; null is treated as false.
    Boolean have = (Boolean) CacheManager.getInstance().get("hasLineSpace");
    if (have == null) {
      have = false;
    }
    lineSpace = have ? DimenUtils.dp2px(2f) : 0;
  }

  @Override
  public void finishRequest() {
    super.finishRequest();
    if (autoScroll) {
      // The list follows new content only while autoScroll is set.
      getRecyclerView().smoothScrollToPosition(Integer.MAX_VALUE);
    }
  }

  private void addMessage(StyledText message) {
    // Lines with null or empty text are ignored and do not count as unread.
    if (message.text == null || TextUtils.isEmpty(message.text)) {
      return;
    }
    getDataList().add(message);
    // Caps history at 50: adding a 51st line removes the oldest, so the list stays at 50.
    if (getDataList().size() > 50) {
      getDataList().remove(0);
    }
    if (!autoScroll) {
      // The unread count kept in the badge's tag goes up by one, for example from 2 to 3.
      updateUnreadBadge(getUnreadCount() + 1);
    }
    finishRequest();
  }

  /**
   * Warning messages posted on the EventBus are delivered on the main thread and shown as warning
   * spans.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveEvent(MessageEvent event) {
    addMessage(new StyledText(ChatSpanBuilder.buildWarningSpan(event.getMessage())));
  }

  /**
   * With no thread mode, EventBus calls this on the posting thread; a bubble is added only for a
   * logged-in user.
   */
  @Subscribe
  public void receiverEvent(EmptyEvent event) {
    if (UserManager.hasUserId()) {
      binding.bubbleView.addBubble();
    }
  }

  private boolean showErrorState() {
    // True when the last visible item is the last item, so the list is at the bottom. With 10
    // items, position 9 gives true. An empty list gives -1 >= -1, which is true.
    return layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() -1;
  }

  @Override
  public ItemViewHolder<ItemOperationChatMessageBinding> onCreateItemViewHolder(ViewGroup parent, int position) {
    ItemViewHolder<ItemOperationChatMessageBinding> holder = ItemViewHolder.create(getContext2(), R.layout.item_opeartion_chat_message, parent);
    // Link movement lets clickable spans in chat text react to taps.
    holder.binding.rootText.setMovementMethod(LinkMovementMethod.getInstance());
    return holder;
  }

  @Override
  public void bindItem(ItemViewHolder<ItemOperationChatMessageBinding> holder, int position) {

  }

  @Override
  public void onBindItem(ItemViewHolder<ItemOperationChatMessageBinding> holder, StyledText data, int position) {
    holder.binding.rootText.setMovementMethod(LinkMovementMethod.getInstance());
    holder.binding.rootText.setText(data.text);
    // Gift lines get 5dp/3dp padding, with the bottom reduced by lineSpace, and a rounded
    // background. Other lines clear their vertical padding and background; this matters because
    // holders are recycled between the two kinds.
    if (data.count == 3) {
      holder.binding.rootText.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV - lineSpace);
      holder.binding.rootText.setBackgroundResource(R.drawable.s_fill_4c050505_10dp);
    } else {
      holder.binding.rootText.setPadding(itemPaddingH, 0, itemPaddingH, 0);
      holder.binding.rootText.setBackgroundResource(0);
    }
  }

  @Override
  public void refreshItem(int position) {

  }

  @Override
  public void onClick(View v) {
    if (v.equals(binding.showInputButton)) {
      // show input keyboard
      binding.audienceFans.setVisibility(View.GONE);
      binding.giftButton.setVisibility(View.GONE);
      binding.showInputButton.setVisibility(View.GONE);
      binding.shareButton.setVisibility(View.GONE);
      binding.helper.setVisibility(View.GONE);
      UserBean user = RoomStateHolder.getAudienceMember(roomInfo.getRoomId(), UserManager.getCurrentUser().getId());
      // A user missing from the room's audience counts as not banned.
      boolean isBanSpeak = user != null && user.isGag(); //禁言
      inputHelper
          .show(binding.getRoot(), this, isBanSpeak);
      postEvent(new TitleEvent("ShowInputEvent.SHOW"));
    } else if (v.equals(binding.audienceFans)) {
      // show audience & fans
      Analytics.onEvent(getContext2(), "anchorlive_audience");
      audienceHelper.showRoomInfo(roomInfo);
    } else if (v.equals(binding.helper)) {
      // show game helper info
      showHelp();
    } else if (v.equals(binding.shareButton)) {
      // share

      shareService.share((FragmentActivity) getContext2(), roomInfo);
    } else if (v.equals(binding.moreButton)) {
      // more operation
      if (null == emojiPanel) {
        // Created on the first tap and reused afterwards.
        emojiPanel = new SwitchCameraDialog();
      }
      emojiPanel.showAtAnchor(v);
    }
  }

  /**
   * 输入法高度变化监听
   *
   * @param height 输入法高低
   */
  @Override
  public void onKeyboardHeightChanged(int height) {
    // A height of -1 means the keyboard is hidden. Otherwise the root is moved so its bottom sits
    // at that height: with height 1200 and a root 300 tall, y becomes 900. The tag records whether
    // the keyboard is shown.
    if (height != -1) {
      // show keyboard
      binding.getRoot().setY(height - binding.getRoot().getHeight());
      binding.getRoot().setTag(true);
    } else {
      // hide keyboard
      postEvent(new NameEvent("GiftGamePanelSlideEvent.ROLLBACK"));
      postEvent(new TitleEvent("ShowInputEvent.HIDE"));
      binding.getRoot().setTag(false);
      // Restores the mode-based buttons that were hidden when input opened.
      if (UserManager.getCurrentUser().getId().equals(roomInfo.getRoomId())) {
        setPanelMode(0);
      } else {
        setPanelMode(1);
      }
      binding.showInputButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onInvisible() {
    super.onInvisible();
    // Posts the slide rollback event 200 ms after the panel becomes invisible.
    getMessageQueue().postDelayed(new Runnable() {
      @Override
      public void run() {
        postEvent(new NameEvent("GiftGamePanelSlideEvent.ROLLBACK"));
      }
    }, 200);
  }

  public void setPanelMode(int mode) {
    panelMode = mode;
    switch (mode) {
      case 0: {
        binding.giftButton.setVisibility(View.GONE);
        binding.audienceFans.setVisibility(View.VISIBLE);
        binding.moreButton.setVisibility(View.VISIBLE);
        break;
      }
      // Any mode other than 0 gets the viewer layout.
      default:
        binding.moreButton.setVisibility(View.GONE);
        binding.giftButton.setVisibility(View.VISIBLE);
        binding.audienceFans.setVisibility(View.GONE);
        break;
    }

    // The help button exists only in game rooms.
    if (roomInfo.isGameType()) {
      binding.helper.setVisibility(View.VISIBLE);
    } else {
      binding.helper.setVisibility(View.GONE);
    }

    // gift button icon
    if (!roomInfo.isGameType()) {
      binding.giftButton.setBackgroundResource(R.drawable.c_send_gift_selector);
    }

    // 0 equals View.VISIBLE, so the share button is shown whenever sharing is possible.
    updateGameButton(0);
  }

  /**
   * state is applied directly as a visibility value. The share button shows only when a service
   * exists and it has a non-empty item list.
   */
  private void updateGameButton(int state) {

    if (shareService == null) {
      binding.shareButton.setVisibility(View.GONE);
    } else {
      if (shareService.getShareItems() == null || shareService.getShareItems().isEmpty()) {
        binding.shareButton.setVisibility(View.GONE);
      } else {
        binding.shareButton.setVisibility(state);
      }
    }

  }

  @Override
  public void onStateChanged(int state) {
    if (state == RecyclerView.SCROLL_STATE_IDLE) {
      // At rest, following resumes only if the list sits at the bottom; otherwise the badge is
      // redrawn with the current count.
      autoScroll = showErrorState();
      if (autoScroll) {
        // Passing false only clears the badge and sets the flag; no scroll is needed because the
        // list is already at the bottom.
        scrollToEnd(false);
      } else {
        updateUnreadBadge(getUnreadCount());
      }
    } else if (state == RecyclerView.SCROLL_STATE_DRAGGING || state == RecyclerView.SCROLL_STATE_SETTLING) {
      autoScroll = false;
    }
  }

  /**
   * With true, the list jumps to the last item through scrollToPosition; with false it only clears
   * the badge and turns following back on.
   */
  public void scrollToEnd(boolean smooth) {
    updateUnreadBadge(0);
    autoScroll = true;
    if (smooth) {
      layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
    }
  }

  private void updateUnreadBadge(int count) {
    if (count > 0) {
      binding.newsTips.setVisibility(View.VISIBLE);
    } else {
      binding.newsTips.setVisibility(View.GONE);
    }
    // The text is set even while the badge is hidden; the tag keeps the count for getUnreadCount.
    binding.newsTips.setText(ResourceUtils.getString(R.string.xinxiaoxi_shuzi, count));
    binding.newsTips.setTag(count);
  }

  private int getUnreadCount() {
    // Before the first update the tag is null, which counts as 0.
    Integer size = (Integer) binding.newsTips.getTag();
    return size == null ? 0 : size;
  }


  private void showHelp() {
    // Returns early when no game matches this room's game id.
    if (SessionBean
        .findGameBeanById(roomInfo.getGameId()) == null) {
      return;
    }
    if (getContext2() == null) {
      return;
    }
    Analytics.onEvent(getContext2(), "live_help");
    // The panel is looked up by room id in BubbleViewAttacher's view cache; if none is cached,
    // nothing happens.
    GamePanel panel = (GamePanel) BubbleViewAttacher.Companion.getViewCache().get(roomInfo.getId());
    if (panel != null) {
      panel.showHelp();
    }
  }
}
