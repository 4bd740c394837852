package com.obraren.step_obraren.application;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.business.utils.LogUtils;
import com.quavafen.stepaward.business.utils.ReturnAppHelper;
import com.quavafen.stepaward.module.appQuit.AppQuitUtils;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.lauch.LaunchHelper;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.sign.SignActivity;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleProvider;
import unnamed.ActivityTracker;
import unnamed.AppState;

@Route( path = "/activity_manager/provider/mallProviderService" )
public class AppLifecycleHandler implements ActivityLifecycleProvider {

    public static boolean isAdPage = false;

    public static boolean isSplashShowing;

    private List<Class<?>> ignoredActivities = new ArrayList<>();

    @Override
    public void init( Context context ) {
    }

    private boolean isIgnoredActivity( Activity activity) {

        if (isThirdPartyActivity(activity)){
            return true;
        }

        if(isAdPage){
            return true;
        }

        String localClassName = activity.getLocalClassName();

        if (localClassName.contains(StringDecryptor.decrypt(""))) {
            LogUtils.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") +localClassName);
            return true;
        }

        String[] ignores = {
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
        for (String ignore : ignores) {
            if (localClassName.contains(ignore)) {
                LogUtils.d(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") +localClassName);
                return true;
            }
        }

        LogUtils.d(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") +localClassName);

        return false;
    }

    private boolean isThirdPartyActivity( Activity activity ) {
        String name = activity.getClass().getName();
        if (name.contains(activity.getPackageName())) {
            // 通过反射调用外部类的静态方法进行判断
            try {
                Class<?> targetClass = Class.forName(StringDecryptor.decrypt(""));
                Method m = targetClass.getMethod(StringDecryptor.decrypt(""), Activity.class);
                return (boolean) m.invoke(null, activity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void onActivityCreated( Activity activity) {
        String localClassName = activity.getLocalClassName();
        String message = ReturnAppHelper.TAG + StringDecryptor.decrypt("") + activity.getLocalClassName();

        if(localClassName.contains(StringDecryptor.decrypt(""))
                || localClassName.contains(StringDecryptor.decrypt(""))
                || localClassName.contains(StringDecryptor.decrypt(""))
        ) {
            isAdPage = true;
        }else {
            isAdPage = false;
        }

        if (activity.getLocalClassName()
                .contains(StringDecryptor.decrypt(""))) {
            ActivityTracker.getInstance().add(activity);
        }
    }

    @Override
    public void onActivityStarted( Activity activity) {
        if (isIgnoredActivity(activity)) {
            isAdPage = false;
            return;
        }else {
            String message = ReturnAppHelper.TAG + StringDecryptor.decrypt("") + AppState.isRestricted()+StringDecryptor.decrypt("") + !GuideRewardUtils.isFinishGuide()+StringDecryptor.decrypt("") + LaunchHelper.INSTANCE.isLaunching();
            if (!AppState.isRestricted() && GuideRewardUtils.isFinishGuide() && !LaunchHelper.INSTANCE.isLaunching()) {
                    isAdPage = false;
                    ActivityTracker.inBackground = false;
                    //本次启动时回到app
                    GuideRewardUtils.backToApp();
                    AppQuitUtils.onReturnToApp(activity);

                    ReturnAppHelper.fromMainActivity = activity instanceof MainActivity; //记录是不是  MainActivity
                    ReturnAppHelper.pending = true;
                    ReturnAppHelper.fromSignPage = activity instanceof SignActivity || activity instanceof SignInDialogActivity;
                    // 展示
                    ReturnAppHelper.show(activity);
                    return;
            }
        }
    }

    @Override
    public void onActivityStopped( Activity activity) {
        String localClassName = activity.getLocalClassName();
        String message = ReturnAppHelper.TAG + StringDecryptor.decrypt("") +localClassName;

        if(localClassName.contains(StringDecryptor.decrypt(""))
                || localClassName.contains(StringDecryptor.decrypt(""))
                || localClassName.contains(StringDecryptor.decrypt(""))
        ) {
            isAdPage = false;
        }
        ActivityTracker.inBackground = true;
        AppQuitUtils.onActivityStop(activity);
        ReturnAppHelper.reset();
    }

    @Override
    public void onActivityDestroyed( Activity activity) {
        // 销毁页面
        ActivityTracker.getInstance().remove(activity);
    }
}
