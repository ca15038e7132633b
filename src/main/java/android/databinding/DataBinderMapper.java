/*
 * Maps Android layout resource ids to generated data-binding objects for a build that merges many
 * modules. It also maps layout tag strings and table indexes back to ids and names. getLayoutId
 * turns a tag such as "layout/fragment_main_0" into a layout id from either the imported game R
 * class or the starshow R class. getDataBinder then switches on that id and calls the matching
 * binding class's static factory with the view and binding component. convertBrIdToString reads a
 * fixed name table by index. No method keeps or shares state, so calls may come in any order and
 * from any instance.
 */
package android.databinding;

import android.view.View;

import com.cylaria.abroad.abroadlive.databinding.ActivityEditProfileBinding;
import com.cylaria.abroad.abroadlive.databinding.ActivitySettingBinding;
import com.cylaria.abroad.abroadlive.databinding.ActivityStarAndWealthRankBinding;
import com.cylaria.abroad.abroadlive.databinding.ActivityTopUpBinding;
import com.cylaria.abroad.abroadlive.databinding.ActivityTopUpHistoryBinding;
import com.cylaria.abroad.abroadlive.databinding.ActivityWelcomeBinding;
import com.cylaria.abroad.abroadlive.databinding.FansOfferActivityBinding;
import com.cylaria.abroad.abroadlive.databinding.FansOfferItemBinding;
import com.cylaria.abroad.abroadlive.databinding.FooterFragmentSelectedFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentExchangeBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentI18nSettingBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentMainBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentMainFollowListBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentMineBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentMineLevelBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentRankBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentRankItemBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentSelectFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.GotGiftHistoryItemBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadBeginLiveSettlementBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadFragmentMainListFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadGotGiftHistoryBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadSearchAllBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadStarWealthRankBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadWeekRankBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadWeekRankItemBinding;
import com.cylaria.abroad.abroadlive.databinding.IncludeFragmentRankWeekBinding;
import com.cylaria.abroad.abroadlive.databinding.IncludeHeadStarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.IncludeRankFragmentBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemMainListBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemMineLevelMeanBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemMineLevelPrivilegeBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemMyFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemMyGuardAndKnightBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemSelecteFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemStarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemTopUpBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemTopUpFreePriceBinding;
import com.cylaria.abroad.abroadlive.databinding.LiveSettlementItemBinding;
import com.cylaria.abroad.abroadlive.databinding.MainActivityBinding;
import com.cylaria.abroad.abroadlive.databinding.MineLevelActivityBinding;
import com.cylaria.abroad.abroadlive.databinding.ModifyPasswordActivityBinding;
import com.cylaria.abroad.abroadlive.databinding.MyFollowActivityBinding;
import com.cylaria.abroad.abroadlive.databinding.SearchActivityBinding;
import com.cylaria.abroad.abroadlive.databinding.TopUpHistoryItemBinding;
import com.cylaria.abroad.abroadlive.databinding.TopUpPaymentItemBinding;
import com.cylaria.abroad.abroadlive.databinding.WeekRankItemBinding;
import com.cylaria.abroad.component.binding.ActivityWebBinding;
import com.cylaria.abroad.component.binding.DialogAudienceAndFansBinding;
import com.cylaria.abroad.component.binding.DialogBuyGuardBinding;
import com.cylaria.abroad.component.binding.DialogDebugBinding;
import com.cylaria.abroad.component.binding.DialogEditMailBinding;
import com.cylaria.abroad.component.binding.DialogEditNameBinding;
import com.cylaria.abroad.component.binding.DialogEditSignatureBinding;
import com.cylaria.abroad.component.binding.DialogExitLiveRoomBinding;
import com.cylaria.abroad.component.binding.DialogGiftPanelBinding;
import com.cylaria.abroad.component.binding.DialogGotGiftListBinding;
import com.cylaria.abroad.component.binding.DialogInputBinding;
import com.cylaria.abroad.component.binding.DialogProgressBinding;
import com.cylaria.abroad.component.binding.DialogSelectImageBinding;
import com.cylaria.abroad.component.binding.DialogSwitchCameraAndBeautyBinding;
import com.cylaria.abroad.component.binding.DialogUserInfoBinding;
import com.cylaria.abroad.component.binding.DialogWheelDateBinding;
import com.cylaria.abroad.component.binding.DialogWheelSexBinding;
import com.cylaria.abroad.component.binding.IncludeDialogUserInfoAnchorFollowBinding;
import com.cylaria.abroad.component.binding.IncludeDialogUserInfoFollowAnchorBinding;
import com.cylaria.abroad.component.binding.IncludeDialogUserInfoGagBinding;
import com.cylaria.abroad.component.binding.ItemDialogAudienceAndFansBinding;
import com.cylaria.abroad.component.binding.ItemDialogAudienceListBinding;
import com.cylaria.abroad.component.binding.ItemDialogPlayerExceptionBinding;
import com.cylaria.abroad.component.binding.ItemGiftPanelBinding;
import com.cylaria.abroad.component.binding.LayoutEmptyDialogAudienceAndFansBinding;
import com.cylaria.abroad.dongbysdk.databinding.ActivityToolbarFragmentBinding;
import com.cylaria.abroad.dongbysdk.databinding.LayoutPullToListBinding;
import com.cylaria.abroad.game.R;
import com.cylaria.abroad.game.databinding.DialogHelperBinding;
import com.cylaria.abroad.game.databinding.DialogHistoryBinding;
import com.cylaria.abroad.game.databinding.DialogWinRewardBinding;
import com.cylaria.abroad.game.databinding.DialogWinRewardDragonBinding;
import com.cylaria.abroad.game.databinding.ItemGameHistoryBinding;
import com.cylaria.abroad.live.databinding.ActivityBaseLiveBinding;
import com.cylaria.abroad.live.databinding.ActivityReportBinding;
import com.cylaria.abroad.live.databinding.DialogAnchorCloseBinding;
import com.cylaria.abroad.live.databinding.DialogPlayerExceptionBinding;
import com.cylaria.abroad.live.databinding.FragmentEmptyBinding;
import com.cylaria.abroad.live.databinding.FragmentOperationAreaBinding;
import com.cylaria.abroad.live.databinding.FragmentPlayerBinding;
import com.cylaria.abroad.live.databinding.IncludeAnchorOfflineBinding;
import com.cylaria.abroad.live.databinding.IncludeAnimViewBinding;
import com.cylaria.abroad.live.databinding.IncludeLiveUserToAnchorInfoBinding;
import com.cylaria.abroad.live.databinding.IncludeLoadingBinding;
import com.cylaria.abroad.live.databinding.IncludeOperationSlideAreaBinding;
import com.cylaria.abroad.live.databinding.ItemOnLineAudienceBinding;
import com.cylaria.abroad.live.databinding.ItemOperationChatMessageBinding;
import com.cylaria.abroad.record.databinding.BeautyFilterBinding;
import com.cylaria.abroad.record.databinding.BigImageDialogBinding;
import com.cylaria.abroad.record.databinding.CloseRecordBinding;
import com.cylaria.abroad.record.databinding.CreateAnchorProfile2Binding;
import com.cylaria.abroad.record.databinding.CreateAnchorProfileBinding;
import com.cylaria.abroad.record.databinding.FragmentConfigRecordBinding;
import com.cylaria.abroad.record.databinding.FragmentCreateLiveRoomBinding;
import com.cylaria.abroad.record.databinding.FragmentRecordOperationAreaBinding;
import com.cylaria.abroad.record.databinding.IncludeRecordAnchroInfoBinding;
import com.cylaria.abroad.record.databinding.ItemBeautyFilterBinding;
import com.cylaria.abroad.record.databinding.ItemSearchFamilyBinding;
import com.cylaria.abroad.record.databinding.ModifyShowBinding;
import com.cylaria.abroad.record.databinding.PrepareRecordBinding;
import com.cylaria.abroad.record.databinding.SearchFamilyBinding;
import com.cylaria.abroad.record.databinding.SelectBankBinding;
import com.cylaria.abroad.record.databinding.SelectProvinceCityBinding;
import com.cylaria.abroad.record.databinding.SignUpStateBinding;
import com.cylaria.abroad.record.databinding.SubmitSucceededBinding;
import com.cylaria.abroad.shareLogin.databinding.ForgetPasswordBinding;
import com.cylaria.abroad.shareLogin.databinding.ItemAccountSecureBinding;
import com.cylaria.abroad.shareLogin.databinding.LayoutBindPhoneBinding;
import com.cylaria.abroad.shareLogin.databinding.LoginAccountBinding;
import com.cylaria.abroad.shareLogin.databinding.PhoneDialogBinding;
import com.cylaria.abroad.shareLogin.databinding.SignUpBinding;
import com.cylaria.abroad.shareLogin.databinding.SignUpPhoneBinding;
import com.cylaria.abroad.shareLogin.databinding.VerificationCodeDialogBinding;
import com.cylaria.abroad.shareLogin.databinding.WechatBondTipsDialogBinding;
import com.cylaria.abroad.shareLogin.databinding.WechatShareDialogBinding;

/**
 * Package-private, so only code in android.databinding can reach it. It has no instance fields,
 * and every method's result depends only on its arguments, on constants from the two R classes and
 * on the name table at the bottom.
 */
class DataBinderMapper {
  /**
   * A static final int with a constant initializer, so the Java compiler copies the value 17 into
   * any class that reads it; changing it takes effect there only after those readers are
   * recompiled too.
   */
  final static int TARGET_MIN_SDK = 17;
  /**
   * Nothing is set up here, so any instance behaves exactly like any other and can be created as
   * often as callers like.
   */
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for one root view whose layout id is known, or null when no case below
   * matches. The view and bindingComponent go unchanged to the chosen factory, and this method
   * neither checks nor inspects them. The pairing of layout and binding class is written out per
   * case rather than derived from names: activity_main pairs with MainActivityBinding and
   * activity_close_record with CloseRecordBinding. Renaming either side means editing the case by
   * hand.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels mix two R classes: com.cylaria.abroad.game.R, imported as R, and
    // com.cylaria.china.starshow.R. Java requires every label to be a compile-time constant and all
    // labels in one switch to be distinct. So this compiles only while both classes declare their
    // layout fields as constants and no two of the listed fields share a value. If two layouts
    // resolved to the same id, the build would stop rather than pick one silently.
    switch(layoutId) {
      // Six cases call a static method named inflate instead of bind. All six use binding classes
      // from the live package with ids from the imported R. Other live-package classes, such as
      // FragmentOperationAreaBinding, go through bind, so copy the method name from the class
      // itself when adding or changing a case. Example: an id equal to R.layout.activity_base_live
      // returns ActivityBaseLiveBinding.inflate(view, bindingComponent).
      case R.layout.activity_base_live:
        return ActivityBaseLiveBinding.inflate(view, bindingComponent);
      // The cases appear sorted by layout field name across both R classes. Java switch semantics
      // do not depend on label order, so the order only helps a reader find an entry, and a new
      // case may go anywhere without changing results.
      case R.layout.activity_close_record:
        return CloseRecordBinding.bind(view, bindingComponent);
      // activity_create_anchor_profile and activity_create_anchor_profile2 are separate fields
      // compared by exact int equality, so the shorter name never catches the longer one's id;
      // each has its own binding class.
      case R.layout.activity_create_anchor_profile:
        return CreateAnchorProfileBinding.bind(view, bindingComponent);
      case R.layout.activity_create_anchor_profile2:
        return CreateAnchorProfile2Binding.bind(view, bindingComponent);
      // The starshow R class is written fully qualified because the simple name R already refers
      // to the imported game-package class. A label must use the class that actually declares the
      // field, or the reference does not compile.
      case com.cylaria.china.starshow.R.layout.activity_edit_profile:
        return ActivityEditProfileBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_fans_offer:
        // bindView is a third factory spelling, taking the same two arguments in the same order as
        // bind. It appears only on cases keyed by starshow R ids, among them the login, sign-up,
        // password, phone and verification-code layouts and a few list items.
        return FansOfferActivityBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_forget_password:
        return ForgetPasswordBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_login_account:
        return LoginAccountBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_main:
        return MainActivityBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_mine_level:
        return MineLevelActivityBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_modify_password:
        return ModifyPasswordActivityBinding.bindView(view, bindingComponent);
      // Binding classes from the record package, such as ModifyShowBinding here, are all reached
      // through bind and are all keyed by ids from the imported R.
      case R.layout.activity_modify_show:
        return ModifyShowBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_my_follow:
        return MyFollowActivityBinding.bindView(view, bindingComponent);
      case R.layout.activity_prepare_record:
        return PrepareRecordBinding.bind(view, bindingComponent);
      case R.layout.activity_report:
        return ActivityReportBinding.inflate(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_search:
        return SearchActivityBinding.bindView(view, bindingComponent);
      // activity_search above and activity_search_family here share a prefix, but they come from
      // different R classes and map to different binding classes. Matching is by whole int value,
      // so neither can pick up the other's id.
      case R.layout.activity_search_family:
        return SearchFamilyBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_setting:
        return ActivitySettingBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_sign_up:
        return SignUpBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_sign_up_phone:
        return SignUpPhoneBinding.bindView(view, bindingComponent);
      case R.layout.activity_sign_up_state:
        return SignUpStateBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_star_and_wealth_rank:
        return ActivityStarAndWealthRankBinding.bind(view, bindingComponent);
      // ActivityToolbarFragmentBinding, and LayoutPullToListBinding further down, come from the
      // dongbysdk package. Like the component, live and record packages, they are keyed by the
      // imported R. Binding classes from the abroadlive, shareLogin and game packages are keyed by
      // starshow R ids instead.
      case R.layout.activity_toolbar_fragment:
        return ActivityToolbarFragmentBinding.bind(view, bindingComponent);
      // The top-up layouts split into activity_top_up, activity_top_up_history and several
      // item_top_up cases below. Each is its own id with its own binding class, so changing one
      // leaves the others untouched.
      case com.cylaria.china.starshow.R.layout.activity_top_up:
        return ActivityTopUpBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_top_up_history:
        return ActivityTopUpHistoryBinding.bind(view, bindingComponent);
      case R.layout.activity_web:
        return ActivityWebBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.activity_welcome:
        return ActivityWelcomeBinding.bind(view, bindingComponent);
      // The dialog block uses all three factory spellings: inflate here and for
      // dialog_player_exception, bindView for the phone, verification-code and wechat dialogs, and
      // bind for the rest.
      case R.layout.dialog_anchor_close:
        return DialogAnchorCloseBinding.inflate(view, bindingComponent);
      // dialog_audience_and_fans, item_dialog_audience_and_fans and
      // layout_empty_dialog_audience_and_fans are three different layouts. Each has its own case
      // and binding class from the component package.
      case R.layout.dialog_audience_and_fans:
        return DialogAudienceAndFansBinding.bind(view, bindingComponent);
      case R.layout.dialog_buy_guard:
        return DialogBuyGuardBinding.bind(view, bindingComponent);
      case R.layout.dialog_debug:
        return DialogDebugBinding.bind(view, bindingComponent);
      case R.layout.dialog_edit_mail:
        return DialogEditMailBinding.bind(view, bindingComponent);
      case R.layout.dialog_edit_name:
        return DialogEditNameBinding.bind(view, bindingComponent);
      case R.layout.dialog_edit_signature:
        return DialogEditSignatureBinding.bind(view, bindingComponent);
      case R.layout.dialog_exit_live_room:
        return DialogExitLiveRoomBinding.bind(view, bindingComponent);
      case R.layout.dialog_gift_panel:
        return DialogGiftPanelBinding.bind(view, bindingComponent);
      case R.layout.dialog_got_gift_list:
        return DialogGotGiftListBinding.bind(view, bindingComponent);
      // dialog_helper and dialog_history use starshow labels even though their binding classes sit
      // in the game package, the same package as the imported R. The label prefix follows the R
      // class that holds the field, not the package of the binding class.
      case com.cylaria.china.starshow.R.layout.dialog_helper:
        return DialogHelperBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.dialog_history:
        return DialogHistoryBinding.bind(view, bindingComponent);
      case R.layout.dialog_input:
        return DialogInputBinding.bind(view, bindingComponent);
      // The layout name and the binding class name differ here (dialog_phone_dialog_layout and
      // PhoneDialogBinding), so the pairing can only be found through this case or the matching
      // tag in getLayoutId.
      case com.cylaria.china.starshow.R.layout.dialog_phone_dialog_layout:
        return PhoneDialogBinding.bindView(view, bindingComponent);
      case R.layout.dialog_player_exception:
        return DialogPlayerExceptionBinding.inflate(view, bindingComponent);
      case R.layout.dialog_progress:
        return DialogProgressBinding.bind(view, bindingComponent);
      case R.layout.dialog_select_bank:
        return SelectBankBinding.bind(view, bindingComponent);
      case R.layout.dialog_select_image:
        return DialogSelectImageBinding.bind(view, bindingComponent);
      // The field is used exactly as spelled. If the layout file is renamed, this label, the
      // binding class pairing and the tag string in getLayoutId must all change together, or one
      // of the lookups silently stops matching.
      case R.layout.dialog_select_provine_city:
        return SelectProvinceCityBinding.bind(view, bindingComponent);
      case R.layout.dialog_show_big_image:
        return BigImageDialogBinding.bind(view, bindingComponent);
      case R.layout.dialog_submit_succeeded:
        return SubmitSucceededBinding.bind(view, bindingComponent);
      case R.layout.dialog_switch_camera_and_beauty:
        return DialogSwitchCameraAndBeautyBinding.bind(view, bindingComponent);
      // dialog_user_info has three companion include layouts further down. Each resolves through
      // its own id and its own bind call, so matching this id never returns a binding for the
      // included parts.
      case R.layout.dialog_user_info:
        return DialogUserInfoBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.dialog_verification_code:
        return VerificationCodeDialogBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.dialog_wechat_bond_tips:
        return WechatBondTipsDialogBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.dialog_wechat_share:
        return WechatShareDialogBinding.bindView(view, bindingComponent);
      case R.layout.dialog_wheel_date:
        return DialogWheelDateBinding.bind(view, bindingComponent);
      case R.layout.dialog_wheel_sex:
        return DialogWheelSexBinding.bind(view, bindingComponent);
      // dialog_win_reward and dialog_win_reward_dragon are distinct ids returning distinct
      // game-package binding classes, both through bind.
      case com.cylaria.china.starshow.R.layout.dialog_win_reward:
        return DialogWinRewardBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.dialog_win_reward_dragon:
        return DialogWinRewardDragonBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.footer_fragment_selected_follow:
        return FooterFragmentSelectedFollowBinding.bind(view, bindingComponent);
      // fragment_beauty_filter pairs with BeautyFilterBinding, while item_beauty_filter below
      // pairs with ItemBeautyFilterBinding. Both are record-package classes keyed by the imported
      // R.
      case R.layout.fragment_beauty_filter:
        return BeautyFilterBinding.bind(view, bindingComponent);
      case R.layout.fragment_config_record:
        return FragmentConfigRecordBinding.bind(view, bindingComponent);
      case R.layout.fragment_create_live_room:
        return FragmentCreateLiveRoomBinding.bind(view, bindingComponent);
      // FragmentEmptyBinding here and FragmentPlayerBinding below are the two inflate cases in the
      // fragment block; the other fragment cases use bind.
      case R.layout.fragment_empty:
        return FragmentEmptyBinding.inflate(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.fragment_exchange:
        return FragmentExchangeBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.fragment_i18n_setting:
        return FragmentI18nSettingBinding.bind(view, bindingComponent);
      // fragment_main and fragment_main_follow_list, and fragment_mine and fragment_mine_level,
      // are pairs of separate fields, matched only by their own exact ids.
      case com.cylaria.china.starshow.R.layout.fragment_main:
        return FragmentMainBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.fragment_main_follow_list:
        return FragmentMainFollowListBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.fragment_mine:
        return FragmentMineBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.fragment_mine_level:
        return FragmentMineLevelBinding.bind(view, bindingComponent);
      case R.layout.fragment_player:
        return FragmentPlayerBinding.inflate(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.fragment_rank:
        return FragmentRankBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.fragment_selecet_follow:
        return FragmentSelectFollowBinding.bind(view, bindingComponent);
      // fragmnet_operation_area and fragmnet_record_operation_area are used as spelled. The tags
      // in getLayoutId spell them the same way, so both places must change together.
      case R.layout.fragmnet_operation_area:
        return FragmentOperationAreaBinding.bind(view, bindingComponent);
      case R.layout.fragmnet_record_operation_area:
        return FragmentRecordOperationAreaBinding.bind(view, bindingComponent);
      // head_begin_live_settlement maps to HeadBeginLiveSettlementBinding, while
      // item_begin_live_settlemnt further down maps to LiveSettlementItemBinding. These are two
      // layouts with two separate cases.
      case com.cylaria.china.starshow.R.layout.head_begin_live_settlement:
        return HeadBeginLiveSettlementBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.head_fragment_main_list_follow:
        return HeadFragmentMainListFollowBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.head_got_gift_history:
        return HeadGotGiftHistoryBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.head_search_all:
        return HeadSearchAllBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.head_star_wealth_rank:
        return HeadStarWealthRankBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.head_week_rank:
        return HeadWeekRankBinding.bind(view, bindingComponent);
      // IncludeAnchorOfflineBinding and the other live-package include bindings use bind, not
      // inflate, although they share a package with the inflate cases.
      case R.layout.include_anchor_offline:
        return IncludeAnchorOfflineBinding.bind(view, bindingComponent);
      case R.layout.include_anim_view:
        return IncludeAnimViewBinding.bind(view, bindingComponent);
      case R.layout.include_dialog_user_info_anchor_follow:
        return IncludeDialogUserInfoAnchorFollowBinding.bind(view, bindingComponent);
      case R.layout.include_dialog_user_info_follow_anchor:
        return IncludeDialogUserInfoFollowAnchorBinding.bind(view, bindingComponent);
      case R.layout.include_dialog_user_info_gag:
        return IncludeDialogUserInfoGagBinding.bind(view, bindingComponent);
      // The rank layouts (include_fragment_rank_week, include_rank_fragment, item_fragment_rank,
      // head_week_rank and others) are all starshow ids paired with abroadlive binding classes.
      case com.cylaria.china.starshow.R.layout.include_fragment_rank_week:
        return IncludeFragmentRankWeekBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.include_head_star_wealth:
        return IncludeHeadStarWealthBinding.bind(view, bindingComponent);
      case R.layout.include_live_user_to_anchor_info:
        return IncludeLiveUserToAnchorInfoBinding.bind(view, bindingComponent);
      case R.layout.include_loading:
        return IncludeLoadingBinding.bind(view, bindingComponent);
      case R.layout.include_operation_slide_area:
        return IncludeOperationSlideAreaBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.include_rank_fragment:
        return IncludeRankFragmentBinding.bind(view, bindingComponent);
      case R.layout.include_record_anchro_info:
        return IncludeRecordAnchroInfoBinding.bind(view, bindingComponent);
      // ItemAccountSecureBinding is the only item-layout binding from the shareLogin package, and
      // like the rest of that package it is reached through bindView with a starshow id.
      case com.cylaria.china.starshow.R.layout.item_account_secure:
        return ItemAccountSecureBinding.bindView(view, bindingComponent);
      case R.layout.item_beauty_filter:
        return ItemBeautyFilterBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_begin_live_settlemnt:
        return LiveSettlementItemBinding.bind(view, bindingComponent);
      case R.layout.item_dialog_audience_and_fans:
        return ItemDialogAudienceAndFansBinding.bind(view, bindingComponent);
      case R.layout.item_dialog_audience_list:
        return ItemDialogAudienceListBinding.bind(view, bindingComponent);
      case R.layout.item_dialog_player_exception:
        return ItemDialogPlayerExceptionBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_fans_offer:
        return FansOfferItemBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_fragment_rank:
        return FragmentRankItemBinding.bind(view, bindingComponent);
      // ItemGameHistoryBinding is a game-package class keyed by a starshow id, matching the rule
      // for dialog_helper and dialog_history above.
      case com.cylaria.china.starshow.R.layout.item_game_history:
        return ItemGameHistoryBinding.bind(view, bindingComponent);
      case R.layout.item_gift_panel:
        return ItemGiftPanelBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_got_gift_history:
        return GotGiftHistoryItemBinding.bind(view, bindingComponent);
      // This is where the getLayoutId example ends: the tag "layout/item_head_week_rank_0" yields
      // this id, and this case returns HeadWeekRankItemBinding.bind(view, bindingComponent).
      case com.cylaria.china.starshow.R.layout.item_head_week_rank:
        return HeadWeekRankItemBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_main_list:
        return ItemMainListBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_mine_level_mean:
        return ItemMineLevelMeanBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_mine_level_privilege:
        return ItemMineLevelPrivilegeBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_my_follow:
        return ItemMyFollowBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_my_guard_and_knight:
        return ItemMyGuardAndKnightBinding.bind(view, bindingComponent);
      // ItemOnLineAudienceBinding and ItemOperationChatMessageBinding are live-package item
      // bindings reached through bind.
      case R.layout.item_on_line_audience:
        return ItemOnLineAudienceBinding.bind(view, bindingComponent);
      case R.layout.item_opeartion_chat_message:
        return ItemOperationChatMessageBinding.bind(view, bindingComponent);
      case R.layout.item_search_family:
        return ItemSearchFamilyBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_selecte_follow:
        return ItemSelecteFollowBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_star_wealth:
        return ItemStarWealthBinding.bind(view, bindingComponent);
      // item_top_up and item_top_up_free_price use bind, while the two top_up item cases after
      // them use bindView. The factory name is set per binding class, not per layout prefix.
      case com.cylaria.china.starshow.R.layout.item_top_up:
        return ItemTopUpBinding.bind(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_top_up_free_price:
        return ItemTopUpFreePriceBinding.bind(view, bindingComponent);
      // TopUpHistoryItemBinding here is a different class from ActivityTopUpHistoryBinding above,
      // though both layouts concern top-up history.
      case com.cylaria.china.starshow.R.layout.item_top_up_history:
        return TopUpHistoryItemBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_top_up_payment:
        return TopUpPaymentItemBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.item_week_rank:
        return WeekRankItemBinding.bindView(view, bindingComponent);
      case com.cylaria.china.starshow.R.layout.layout_bind_phone:
        return LayoutBindPhoneBinding.bindView(view, bindingComponent);
      case R.layout.layout_empty_dialog_audience_and_fans:
        return LayoutEmptyDialogAudienceAndFansBinding.bind(view, bindingComponent);
      // Last label. The switch has no default, so an id that matches none of the labels leaves the
      // switch and reaches the null return.
      case R.layout.layout_pull_to_list:
        return LayoutPullToListBinding.bind(view, bindingComponent);
    }
    // Reached for any id without a label, including the 0 that getLayoutId returns on a miss. The
    // caller receives null rather than an exception, so a missing case shows up as a null binding.
    return null;
  }
  /**
   * Ignores all three arguments and returns null on every call. No layout id, not even one matched
   * by the single-view overload, yields a binding through this array form.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Translates a tag string into a layout id that can be passed to getDataBinder. Example:
   * "layout/item_head_week_rank_0" returns starshow R.layout.item_head_week_rank, which
   * getDataBinder turns into a HeadWeekRankItemBinding. Returns 0 for a null tag or for any tag
   * with no case.
   */
  int getLayoutId(String tag) {
    // A Java switch on a null String throws NullPointerException, so this guard is what makes a
    // null tag return 0 instead of failing.
    if (tag == null) {
      return 0;
    }
    // Matching is exact and case-sensitive. A tag with a different prefix, extra whitespace, other
    // capitalization or another suffix such as "_1" falls through to 0. Label order has no effect
    // on the result, because string labels in one switch must be distinct.
    switch(tag) {
      // Tags follow the form "layout/" + layout field name + "_0". The field named inside the tag
      // is also the one returned, from whichever R class declares it.
      case "layout/item_head_week_rank_0":
        return com.cylaria.china.starshow.R.layout.item_head_week_rank;
      case "layout/item_begin_live_settlemnt_0":
        return com.cylaria.china.starshow.R.layout.item_begin_live_settlemnt;
      case "layout/include_dialog_user_info_follow_anchor_0":
        return R.layout.include_dialog_user_info_follow_anchor;
      case "layout/dialog_win_reward_dragon_0":
        return com.cylaria.china.starshow.R.layout.dialog_win_reward_dragon;
      case "layout/item_my_guard_and_knight_0":
        return com.cylaria.china.starshow.R.layout.item_my_guard_and_knight;
      // Trace: "layout/activity_base_live_0" returns R.layout.activity_base_live from the imported
      // R. getDataBinder then takes its inflate path and returns
      // ActivityBaseLiveBinding.inflate(view, bindingComponent).
      case "layout/activity_base_live_0":
        return R.layout.activity_base_live;
      case "layout/item_opeartion_chat_message_0":
        return R.layout.item_opeartion_chat_message;
      case "layout/dialog_edit_mail_0":
        return R.layout.dialog_edit_mail;
      case "layout/dialog_edit_name_0":
        return R.layout.dialog_edit_name;
      case "layout/include_head_star_wealth_0":
        return com.cylaria.china.starshow.R.layout.include_head_star_wealth;
      case "layout/activity_sign_up_0":
        return com.cylaria.china.starshow.R.layout.activity_sign_up;
      case "layout/activity_top_up_0":
        return com.cylaria.china.starshow.R.layout.activity_top_up;
      case "layout/include_live_user_to_anchor_info_0":
        return R.layout.include_live_user_to_anchor_info;
      case "layout/activity_web_0":
        return R.layout.activity_web;
      case "layout/item_mine_level_privilege_0":
        return com.cylaria.china.starshow.R.layout.item_mine_level_privilege;
      case "layout/head_fragment_main_list_follow_0":
        return com.cylaria.china.starshow.R.layout.head_fragment_main_list_follow;
      case "layout/activity_setting_0":
        return com.cylaria.china.starshow.R.layout.activity_setting;
      case "layout/fragment_create_live_room_0":
        return R.layout.fragment_create_live_room;
      case "layout/item_top_up_0":
        return com.cylaria.china.starshow.R.layout.item_top_up;
      case "layout/item_top_up_payment_0":
        return com.cylaria.china.starshow.R.layout.item_top_up_payment;
      case "layout/include_anchor_offline_0":
        return R.layout.include_anchor_offline;
      case "layout/activity_report_0":
        return R.layout.activity_report;
      // fragment_config_record belongs to the imported R, so this tag resolves to a game-R id, and
      // getDataBinder answers it with FragmentConfigRecordBinding.bind.
      case "layout/fragment_config_record_0":
        return R.layout.fragment_config_record;
      case "layout/activity_edit_profile_0":
        return com.cylaria.china.starshow.R.layout.activity_edit_profile;
      case "layout/head_star_wealth_rank_0":
        return com.cylaria.china.starshow.R.layout.head_star_wealth_rank;
      case "layout/activity_toolbar_fragment_0":
        return R.layout.activity_toolbar_fragment;
      case "layout/dialog_progress_0":
        return R.layout.dialog_progress;
      case "layout/activity_prepare_record_0":
        return R.layout.activity_prepare_record;
      case "layout/dialog_verification_code_0":
        return com.cylaria.china.starshow.R.layout.dialog_verification_code;
      // Trace through the starshow class: "layout/fragment_main_0" returns
      // com.cylaria.china.starshow.R.layout.fragment_main, and getDataBinder maps that id to
      // FragmentMainBinding.bind(view, bindingComponent).
      case "layout/fragment_main_0":
        return com.cylaria.china.starshow.R.layout.fragment_main;
      case "layout/fragment_mine_0":
        return com.cylaria.china.starshow.R.layout.fragment_mine;
      case "layout/dialog_submit_succeeded_0":
        return R.layout.dialog_submit_succeeded;
      case "layout/item_beauty_filter_0":
        return R.layout.item_beauty_filter;
      case "layout/activity_sign_up_state_0":
        return R.layout.activity_sign_up_state;
      case "layout/head_begin_live_settlement_0":
        return com.cylaria.china.starshow.R.layout.head_begin_live_settlement;
      case "layout/fragment_rank_0":
        return com.cylaria.china.starshow.R.layout.fragment_rank;
      case "layout/dialog_show_big_image_0":
        return R.layout.dialog_show_big_image;
      case "layout/activity_close_record_0":
        return R.layout.activity_close_record;
      case "layout/activity_login_account_0":
        return com.cylaria.china.starshow.R.layout.activity_login_account;
      case "layout/item_game_history_0":
        return com.cylaria.china.starshow.R.layout.item_game_history;
      case "layout/item_got_gift_history_0":
        return com.cylaria.china.starshow.R.layout.item_got_gift_history;
      case "layout/footer_fragment_selected_follow_0":
        return com.cylaria.china.starshow.R.layout.footer_fragment_selected_follow;
      case "layout/include_operation_slide_area_0":
        return R.layout.include_operation_slide_area;
      case "layout/fragment_player_0":
        return R.layout.fragment_player;
      case "layout/activity_create_anchor_profile_0":
        return R.layout.activity_create_anchor_profile;
      case "layout/include_record_anchro_info_0":
        return R.layout.include_record_anchro_info;
      // Spelled the same way as the fragmnet_ labels in getDataBinder. A rename must touch this
      // tag string, its returned field and the case there.
      case "layout/fragmnet_record_operation_area_0":
        return R.layout.fragmnet_record_operation_area;
      case "layout/include_dialog_user_info_anchor_follow_0":
        return R.layout.include_dialog_user_info_anchor_follow;
      case "layout/dialog_wechat_bond_tips_0":
        return com.cylaria.china.starshow.R.layout.dialog_wechat_bond_tips;
      case "layout/fragment_selecet_follow_0":
        return com.cylaria.china.starshow.R.layout.fragment_selecet_follow;
      case "layout/dialog_exit_live_room_0":
        return R.layout.dialog_exit_live_room;
      case "layout/item_search_family_0":
        return R.layout.item_search_family;
      case "layout/dialog_select_provine_city_0":
        return R.layout.dialog_select_provine_city;
      case "layout/dialog_gift_panel_0":
        return R.layout.dialog_gift_panel;
      case "layout/activity_search_family_0":
        return R.layout.activity_search_family;
      case "layout/item_mine_level_mean_0":
        return com.cylaria.china.starshow.R.layout.item_mine_level_mean;
      case "layout/item_selecte_follow_0":
        return com.cylaria.china.starshow.R.layout.item_selecte_follow;
      case "layout/activity_my_follow_0":
        return com.cylaria.china.starshow.R.layout.activity_my_follow;
      case "layout/dialog_wheel_date_0":
        return R.layout.dialog_wheel_date;
      case "layout/activity_modify_show_0":
        return R.layout.activity_modify_show;
      // dialog_history resolves to a starshow id here, just as its case in getDataBinder uses a
      // starshow label. Both places must name the same R class, or the returned id would not match
      // the case.
      case "layout/dialog_history_0":
        return com.cylaria.china.starshow.R.layout.dialog_history;
      case "layout/dialog_select_bank_0":
        return R.layout.dialog_select_bank;
      case "layout/dialog_user_info_0":
        return R.layout.dialog_user_info;
      case "layout/activity_search_0":
        return com.cylaria.china.starshow.R.layout.activity_search;
      case "layout/dialog_helper_0":
        return com.cylaria.china.starshow.R.layout.dialog_helper;
      case "layout/dialog_wheel_sex_0":
        return R.layout.dialog_wheel_sex;
      case "layout/fragment_main_follow_list_0":
        return com.cylaria.china.starshow.R.layout.fragment_main_follow_list;
      case "layout/include_fragment_rank_week_0":
        return com.cylaria.china.starshow.R.layout.include_fragment_rank_week;
      case "layout/item_star_wealth_0":
        return com.cylaria.china.starshow.R.layout.item_star_wealth;
      case "layout/dialog_select_image_0":
        return R.layout.dialog_select_image;
      case "layout/layout_empty_dialog_audience_and_fans_0":
        return R.layout.layout_empty_dialog_audience_and_fans;
      case "layout/include_rank_fragment_0":
        return com.cylaria.china.starshow.R.layout.include_rank_fragment;
      case "layout/item_main_list_0":
        return com.cylaria.china.starshow.R.layout.item_main_list;
      case "layout/layout_pull_to_list_0":
        return R.layout.layout_pull_to_list;
      case "layout/dialog_got_gift_list_0":
        return R.layout.dialog_got_gift_list;
      case "layout/item_dialog_audience_and_fans_0":
        return R.layout.item_dialog_audience_and_fans;
      case "layout/dialog_anchor_close_0":
        return R.layout.dialog_anchor_close;
      case "layout/activity_fans_offer_0":
        return com.cylaria.china.starshow.R.layout.activity_fans_offer;
      case "layout/item_gift_panel_0":
        return R.layout.item_gift_panel;
      case "layout/activity_forget_password_0":
        return com.cylaria.china.starshow.R.layout.activity_forget_password;
      // Trace with bindView: "layout/activity_main_0" returns starshow activity_main, and
      // getDataBinder returns MainActivityBinding.bindView(view, bindingComponent) for it.
      case "layout/activity_main_0":
        return com.cylaria.china.starshow.R.layout.activity_main;
      case "layout/item_top_up_history_0":
        return com.cylaria.china.starshow.R.layout.item_top_up_history;
      case "layout/activity_sign_up_phone_0":
        return com.cylaria.china.starshow.R.layout.activity_sign_up_phone;
      case "layout/item_dialog_player_exception_0":
        return R.layout.item_dialog_player_exception;
      case "layout/item_dialog_audience_list_0":
        return R.layout.item_dialog_audience_list;
      case "layout/include_dialog_user_info_gag_0":
        return R.layout.include_dialog_user_info_gag;
      case "layout/item_on_line_audience_0":
        return R.layout.item_on_line_audience;
      case "layout/head_week_rank_0":
        return com.cylaria.china.starshow.R.layout.head_week_rank;
      case "layout/dialog_switch_camera_and_beauty_0":
        return R.layout.dialog_switch_camera_and_beauty;
      case "layout/include_anim_view_0":
        return R.layout.include_anim_view;
      case "layout/dialog_wechat_share_0":
        return com.cylaria.china.starshow.R.layout.dialog_wechat_share;
      case "layout/item_week_rank_0":
        return com.cylaria.china.starshow.R.layout.item_week_rank;
      case "layout/activity_mine_level_0":
        return com.cylaria.china.starshow.R.layout.activity_mine_level;
      case "layout/activity_welcome_0":
        return com.cylaria.china.starshow.R.layout.activity_welcome;
      case "layout/item_top_up_free_price_0":
        return com.cylaria.china.starshow.R.layout.item_top_up_free_price;
      case "layout/activity_modify_password_0":
        return com.cylaria.china.starshow.R.layout.activity_modify_password;
      case "layout/item_my_follow_0":
        return com.cylaria.china.starshow.R.layout.item_my_follow;
      case "layout/head_search_all_0":
        return com.cylaria.china.starshow.R.layout.head_search_all;
      case "layout/layout_bind_phone_0":
        return com.cylaria.china.starshow.R.layout.layout_bind_phone;
      case "layout/item_fans_offer_0":
        return com.cylaria.china.starshow.R.layout.item_fans_offer;
      case "layout/item_account_secure_0":
        return com.cylaria.china.starshow.R.layout.item_account_secure;
      case "layout/fragment_empty_0":
        return R.layout.fragment_empty;
      // The tag uses the full field name dialog_phone_dialog_layout, not the binding class name,
      // so searching by "phone_dialog" finds this entry but searching by PhoneDialogBinding does
      // not.
      case "layout/dialog_phone_dialog_layout_0":
        return com.cylaria.china.starshow.R.layout.dialog_phone_dialog_layout;
      case "layout/head_got_gift_history_0":
        return com.cylaria.china.starshow.R.layout.head_got_gift_history;
      case "layout/dialog_edit_signature_0":
        return R.layout.dialog_edit_signature;
      case "layout/fragment_mine_level_0":
        return com.cylaria.china.starshow.R.layout.fragment_mine_level;
      case "layout/fragment_i18n_setting_0":
        return com.cylaria.china.starshow.R.layout.fragment_i18n_setting;
      case "layout/dialog_debug_0":
        return R.layout.dialog_debug;
      case "layout/activity_top_up_history_0":
        return com.cylaria.china.starshow.R.layout.activity_top_up_history;
      case "layout/fragmnet_operation_area_0":
        return R.layout.fragmnet_operation_area;
      case "layout/include_loading_0":
        return R.layout.include_loading;
      case "layout/activity_star_and_wealth_rank_0":
        return com.cylaria.china.starshow.R.layout.activity_star_and_wealth_rank;
      case "layout/activity_create_anchor_profile2_0":
        return R.layout.activity_create_anchor_profile2;
      case "layout/item_fragment_rank_0":
        return com.cylaria.china.starshow.R.layout.item_fragment_rank;
      case "layout/dialog_input_0":
        return R.layout.dialog_input;
      case "layout/fragment_exchange_0":
        return com.cylaria.china.starshow.R.layout.fragment_exchange;
      case "layout/dialog_audience_and_fans_0":
        return R.layout.dialog_audience_and_fans;
      case "layout/dialog_win_reward_0":
        return com.cylaria.china.starshow.R.layout.dialog_win_reward;
      case "layout/fragment_beauty_filter_0":
        return R.layout.fragment_beauty_filter;
      case "layout/dialog_buy_guard_0":
        return R.layout.dialog_buy_guard;
      // Last tag. dialog_player_exception is distinct from "layout/item_dialog_player_exception_0"
      // above. This one leads to the inflate case in getDataBinder, and the item tag leads to a
      // bind case.
      case "layout/dialog_player_exception_0":
        return R.layout.dialog_player_exception;
    }
    // 0 is not a valid Android resource id, so it stands for "no layout". Passing it on to
    // getDataBinder matches no label and yields null.
    return 0;
  }
  /**
   * Returns the name stored at position localId in InnerBrLookup.sKeys, or null when the index is
   * outside the table. Examples: 0 gives "_all", 1 gives "bean", 8 gives "user", and 9 or -1 gives
   * null.
   */
  String convertBrIdToString(int localId) {
    // Both bounds are tested, so a negative or too-large id returns null instead of throwing
    // ArrayIndexOutOfBoundsException. The upper bound reads the array's length at call time, so it
    // follows the table if names are added.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    // null means the index names no entry, which callers must be ready to handle.
    return null;
  }
  /**
   * A nested holder, so the JVM initializes the table only on first access to sKeys, which happens
   * inside convertBrIdToString. Creating a DataBinderMapper or calling the other methods does not
   * build it.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id. Inserting or reordering names shifts every later index, so code holding
     * these ints would then get different names back. The nine entries give valid ids 0 to 8, with
     * "_all" at index 0.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"bean"
      ,"isAnchor"
      ,"isShowInvite"
      ,"isStar"
      ,"self"
      ,"showGame"
      ,"title"
      ,"user"};
  }
}
