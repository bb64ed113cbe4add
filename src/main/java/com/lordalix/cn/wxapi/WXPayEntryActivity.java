/*
 * Receives WeChat payment results. The intent that launches or reuses the activity is passed to
 * the WeChat API, which calls back onResp. onResp always finishes the activity, so it closes after
 * each delivered response.
 */
package com.lordalix.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixrivex.common_data.utils.AppUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.SLog;
import com.lordalix.cn.nav.event.EmptyCover;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent consistent with the one just handed to the
        // API when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            // Only payment responses are acted on; other types skip straight to finish with no
            // message.
            if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//支付结果
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK: {//成功
                        // Success posts an EmptyCover event before the toast. Cancellation and
                        // communication error only show a toast, and any other error code shows
                        // nothing.
                        AppUtils.postEvent(new EmptyCover());
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case BaseResp.ErrCode.ERR_USER_CANCEL: {
                        Toast.makeText(this, "用户取消了订单", Toast.LENGTH_SHORT).show();
                        //用户取消
                        break;
                    }
                    case BaseResp.ErrCode.ERR_COMM: {
                        Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            SLog.error(e);
        }
        // Runs even after a logged exception, so the screen never stays open past a response.
        finish();
    }
}
