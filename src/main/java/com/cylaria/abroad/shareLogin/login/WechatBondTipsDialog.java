/*
 * Dialog that shows a tip line and a nickname behind a literal prefix. showTips must store both
 * values before the dialog shows, because setupViews reads them. A null nickname is shown as the
 * text "null".
 */
package com.cylaria.abroad.shareLogin.login;

import com.cylaria.abroad.component.dialog.BaseDialog;
import com.cylaria.abroad.shareLogin.R;
import com.cylaria.abroad.shareLogin.databinding.WechatBondTipsDialogBinding;

public class WechatBondTipsDialog extends BaseDialog<WechatBondTipsDialogBinding> {

    private String tipText;
    private String nickname;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wechat_bond_tips;
    }

    @Override
    public void setupViews() {
        binding.titleText.setText(tipText);
        binding.nameText.setText("昵称：" + nickname);
    }

    public void showTips(String nickname, String text) {
        this.nickname = nickname;
        this.tipText = text;
        showInCurrentActivity();
    }

}
