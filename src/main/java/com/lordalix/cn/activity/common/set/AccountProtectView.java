/*
 * Shows the account protection settings page, with rows for WeChat binding, login password,
 * red-packet payment password and account deletion. On creation the view fetches the WeChat
 * binding from the server, which sets mIsWechat and the WeChat row hint. A tap on that row then
 * either asks to unbind or starts WeChat authorization through the Umeng share SDK, and the
 * authorization result is sent to the bind endpoint. That flow depends on onActivityResult being
 * forwarded to the SDK. The password rows route to another page and close this one, while the
 * delete row routes without closing.
 */
package com.lordalix.cn.activity.common.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.PageLifecycle;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.item.ItemView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.R;

import java.util.Map;

/**
 * description: 账号保护
 */
public class AccountProtectView extends BaseView implements PageLifecycle.StartListener, ActivityResultListener {
    @BindView(R.id.item_setting_wechat)
    ItemView itemSettingWechat;
    @BindView(R.id.item_setting_pwd)
    ItemView itemSettingPwd;
    @BindView(R.id.item_modify_red_pack_pwd)
    ItemView itemRedPackPwd;
    @BindView(R.id.item_delete_account)
    ItemView itemDeleteAccount;
    /**
     * 是否绑定了微信
     */
    private boolean mIsWechat = false;

    private boolean enabled = true;

    public AccountProtectView(@NonNull Context context) {
        super(context);

        // The bound item views are used right after super returns, so they must already be bound
        // by then. The WeChat hint is set only when this request's result arrives.
        getBindDetail();

        // The red-packet password row is visible only when isRedAdmin reports true.
        if (AppUtils.getInstance().isRedAdmin()) {
            itemRedPackPwd.setVisibility(VISIBLE);
        } else {
            itemRedPackPwd.setVisibility(GONE);
        }
    }

    @Override
    public void onStart2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_accout_protect;
    }

    private void showUnbindDialog() {
        // Unbinding is requested only from the dialog's confirm callback.
        DialogManager.showConfirmDefault(getFragmentManager(), "是否解绑此账号", new ConfirmDialogFragment.ButtonListenerAdapter() {
            @Override
            public void onConfirm(ConfirmDialogFragment dialog) {
                super.onConfirm(dialog);

                unbindWechat("");
            }
        });
    }

    /**
     * Sends the id to the open-id update endpoint. Only onNext changes state: it resets the flag
     * and hint locally without refetching the binding.
     */
    private void unbindWechat(String id) {
        ApiFactory.getAccountApi()
                .updateWeChatOpenId(id)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        showCenterToast("解绑成功");
                        mIsWechat = false;
                        itemSettingWechat.setHint("未绑定");
                    }
                });
    }


    private void bindWechat(String weixinOpenId, String weixinNickName, String weixinUnionId) {
        ApiFactory.getAccountApi()
                .saveWeChatBinding(weixinOpenId, weixinNickName, weixinUnionId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // A refetch is started before the local update, so two writes reach the
                        // hint: the name from authorization now, and the server's nickname when
                        // the refetch returns. Whichever lands last is what the row shows.
                        getBindDetail();
                        showCenterToast("绑定成功");
                        mIsWechat = true;
                        itemSettingWechat.setHint(weixinNickName);
                    }
                });
    }

    /*
    授权打开微信
     */
    private void authorizeWechat() {
        // 授权设置
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to run authorization whenever user info is requested, so the call below
        // always goes through WeChat authorization.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI shareAPI = UMShareAPI.get(getContext());
        shareAPI.setShareConfig(config);

        shareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Only a WeChat result is bound. The SDK's uid is passed as the union id,
                // screen_name as the nickname and openid as the open id.
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    String uid = data.get("uid");
                    String name = data.get("screen_name");
                    String openid = data.get("openid");
                    bindWechat(openid, name, uid);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Error and cancel only show a toast, and the binding state stays as it was.
                showCenterToast("绑定失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showCenterToast("绑定取消");
            }


        });
    }

    public void getBindDetail() {
        ApiFactory.getAccountApi()
                .getWeChatInfo()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        // fastjson's getIntValue returns 0 when type is missing, so a response
                        // without it is treated as unbound.
                        int type = jsonObject.getIntValue("type");
                        JSONObject weix = null;

                        CharacterHelper characterHelper = new CharacterHelper();
                        // Any type other than 0 or 1 leaves mIsWechat unchanged and sets an empty
                        // hint.
                        if (type == 0) {
                            mIsWechat = false;
                            characterHelper.appendText("未绑定");
                        } else if (type == 1) {
                            mIsWechat = true;
                            // A type of 1 expects a UsersWechat object, and its nickname becomes
                            // the hint.
                            weix = jsonObject.getJSONObject("UsersWechat");

                            characterHelper.appendText(weix.getString("nickname"));
                        }

                        itemSettingWechat.setHint(characterHelper.getBuilder());
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng's authorization result comes back through the host activity. Forwarding it here
        // lets the UMAuthListener in authorizeWechat receive its callbacks.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.item_delete_account, R.id.item_modify_red_pack_pwd, R.id.item_setting_pwd, R.id.item_setting_wechat})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.item_setting_wechat: {
                if (mIsWechat) {
                    showUnbindDialog();
                } else {
                    authorizeWechat();
                }
            }
            break;
            case R.id.item_setting_pwd: {
                // Both password rows use the same route number and differ only in the payload
                // code: 2 for the login password and 3 for the red-packet password. The current
                // page is finished right after navigating.
                RouterBaseManager.navigateWithObject(getContext(), "设置登录密码", 264, Payload.ofCode(2));
                finishActivity();
            }
            break;
            case R.id.item_modify_red_pack_pwd: {
                RouterBaseManager.navigateWithObject(getContext(), "修改红包支付密码", 264, Payload.ofCode(3));
                finishActivity();
            }
            break;
            case R.id.item_delete_account: {
                // Account deletion navigates by path with code 0 and keeps this page open.
                RouterBaseManager.navigateByPathWithObject("注销账号", 263, Payload.ofCode(0));
            }
            break;
            default:
                break;
        }
    }
}
