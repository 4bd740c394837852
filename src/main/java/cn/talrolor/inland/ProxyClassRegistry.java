package cn.talrolor.inland;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.StringDecryptor;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Registry of class name pairs used to look up activity lifecycle proxies.
 */
public class ProxyClassRegistry implements Serializable {

    /**
     * Class name pairs; the values are matched against activity class names in {@link #isOA(Activity)}.
     */
    private static HashMap<String, String> classNameMap = new HashMap<>();

    static {
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        classNameMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static String getClassName(String activityCanWrap) {
        return classNameMap.get(activityCanWrap);
    }

    public static IActivityLifecycle getProxy(String className) {
        try {
            return (IActivityLifecycle) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}
