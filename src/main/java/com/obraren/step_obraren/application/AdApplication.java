package com.obraren.step_obraren.application;

import android.app.Application;

import com.noah.tool.launch.BaseLauncher;
import com.qq.e.R;
import com.quavafen.stepaward.business.event.AccountEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.utils.PageLauncher;
import com.quavafen.stepaward.module.logout.BeforeLogoutHandler;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.notify.NotifyManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.oo00OO0o;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.router.RouterManager;
import com.obraren.tool.utils.AppInfoUtils;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppService;
import unnamed.AppState;
import unnamed.ChannelHelper;
import unnamed.DeviceHelper;

/**
 * 接入广告Sdk
 */
public class AdApplication extends BaseLauncher {

    @Override
    public void initServices(Application application) {
        if (application != null) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            AppService appService = RouterManager.getInstance().getAppService();
            if (appService != null) {
                appService.init(application, false);
            }
        }
    }

    @Override
    public SceneAdParams buildAdParams(Application application) {
        return SceneAdParams.builder()
                .o000o0O(AppInfoUtils.getChannelId())
                .O0000OOO(MainActivity.class)
                .o0ooOO0O(BeforeLogoutHandler.class)
                .oOoOOo0O(!AppInfoUtils.isSwitchOn() ? 1 : 0)
                .oOoOo0oO("")
                .oo0O00o("")
                .oo0O00Oo(ChannelHelper.getChannel(application))
                .oo0ooOOo(StringDecryptor.decrypt(""))
                .oOo000O0(206)
                .oO0OO0Oo(AppState.getProductCode())
                .o0o0Oo0o(application.getResources().getString(R.string.app_name))
                .o0oo00Oo("")
                .ooO00o00(AppInfoUtils.getChannelId())
                .oOooo0Oo(DeviceHelper.getDeviceId())
                .o0o00O0O(StringDecryptor.decrypt(""))
                .o000oOoo("")
                .oOoOO000(StringDecryptor.decrypt(""))
                .o000ooOO("")
                .oO0O0OOo(BucketManager.getInstance().getBucketId())
                .oOoOOO0("")
                .o00ooo00(() -> {
                    PageLauncher.launch(StringDecryptor.decrypt(""), application);
                })
                .oo0o0OOo(() -> NetworkUtils.getCommonParams(application))
                .oooo0O(false)
                .oO0o0oO0(StringDecryptor.decrypt(""))
                .oo0o0Ooo("")
                .o0oOooO("")
                .oOOoo0oO("")
                .o0ooooo0("")
                .o0OO0Ooo("")
                .O0O00("")
                .oO0oooo("")
                .oOoo0OOO("")
                .oOOOO0oO("")
                .O0000000("")
                .o00oo0("")
                .oO000OO(true)
                .oO00oO0(StringDecryptor.decrypt(""))
                .o0OO00OO(true)
                .O000OO0O(true)
                .o000o00O(StringDecryptor.decrypt(""))
                .ooooooOo("")
                .OOO0OO(StringDecryptor.decrypt(""))
                .o0O0OO0o("")
                .o00OO(true)
                .O0000OOO(MainActivity.class)
                .o0000Oo(Collections.singletonList(StringDecryptor.decrypt("")))
                .OO0O0O0(ChannelHelper.getChannel(application)
                        .equals(StringDecryptor.decrypt("")) ? 1 : 0)
                .build();
    }

    private void onSdkReady(Application application) {
    }

    @Override
    public void initNotification(Application application) {
        super.initNotification(application);
        if (!AppState.isRestricted()) {
            NotifyManager.INSTANCE.start(application);
        }
    }

    @Override
    public void onAppInit(Application application, boolean isDebug) {
        super.onAppInit(application, isDebug);

        LoginEventHandler eventHandler = new LoginEventHandler();
        EventBus.getDefault().register(eventHandler);
        application.registerActivityLifecycleCallbacks(new AppLifecycleHandler());
        if (!isDebug) {
            onSdkReady(application);
        }
    }

    public static final class LoginEventHandler {

        @Subscribe( threadMode = ThreadMode.MAIN )

        public void handleLogInOut( AccountEvent eventInfo) {
            if (eventInfo == null) {
                return;
            }
            switch (eventInfo.getType()) {
                case 3: {

                    Object o = eventInfo.getData();
                    if (o instanceof LoginResultBean) {
                        LoginResultBean bean = (LoginResultBean) o;
                        if (bean != null) {
                            oo00OO0o.oOoo00OO(bean.getToken());
                        }
                    }
                    break;
                }
                case 4: {
                    oo00OO0o.oOoo00OO("");
                    break;
                }
            }
        }
    }
}
