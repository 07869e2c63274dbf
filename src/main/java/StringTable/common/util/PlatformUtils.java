/*
 * Holds static platform helpers that read hidden or vendor-only APIs through reflection, and each
 * returns a fallback instead of throwing. clearInputViews nulls the input method manager's view
 * fields that point into a given context. The other methods detect a vendor OS brand and read
 * system properties, giving false or the default when a lookup fails.
 */
package StringTable.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PlatformUtils {

    /**
     *
     * 解决软键盘内存泄露的问题
     *
     * @param context 上下文
     */
    public static void clearInputViews(Context context) {
        if (context == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) return;
        Field[] fields = manager.getClass().getDeclaredFields();
        String[] varNames = new String[] { "mCurRootView", "mServedView", "mNextServedView", "mLastSrvView" };
        // The last matched field is kept when a later name has no match
        Field field = null;
        for (String varName : varNames) {
            try {
                for (Field f : fields) {
                    // Field names are matched case-insensitively against each candidate name.
                    if (f.getName().toLowerCase().compareTo(varName.toLowerCase()) == 0) {
                        field = f;
                        break;
                    }
                }
                if (field == null) {
                    continue;
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj_get = field.get(manager);
                // Only a view whose context is the given one is cleared, so views that belong to
                // other contexts stay referenced.
                if (obj_get != null && obj_get instanceof View && ((View) obj_get).getContext() == context) {
                    field.set(manager, null);
                }
            } catch (Throwable th) {
            }
        }
    }


    /**
     * 鸿蒙系统
     */
    public static boolean isHuaweiHarmony(){
        boolean check = false;
        try {
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            // The check goes on only when the vendor class was loaded by the bootstrap loader,
            // which has no parent. The brand string is then compared with the literal.
            if (classLoader != null && classLoader.getParent() == null) {
                check = "harmony".equals(getOsBrand.invoke(buildExClass));
            }
        } catch (Exception e) {
        }
        return check;
    }


    public static String getPlatformVersion(){
        // Returns an empty string when the property is unset or cannot be read.
        return getSystemProperty("hw_sc.build.platform.version","");
    }

    public static String  getSystemProperty(String key, String def) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class);
            String val = (String) getMethod.invoke(clazz, key);
            // A null or empty result falls back to def, and so does any reflection failure below.
            return TextUtils.isEmpty(val) ? def : val;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return def;
    }

}
