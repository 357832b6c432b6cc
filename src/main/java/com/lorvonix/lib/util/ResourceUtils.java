/*
 * Looks up Android resource ids at runtime from a type name and a resource name. The named helpers
 * pass a type constant from RT to getResId, which resolves it against the calling context's own
 * package. ResourceType limits getResId's type argument to the RT strings for lint checks only.
 */
package com.lorvonix.lib.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 资源获取工具类
 */
public class ResourceUtils {

    /**
     * Type names as used by Resources.getIdentifier, matching the R class groups; for example,
     * "drawable" corresponds to R.drawable.
     */
    public static final class RT{
        public static final String DRAWABLE = "drawable";

        public static final String ID = "id";

        public static final String STRING = "string";

        public static final String DIMEN = "dimen";

        public static final String COLOR = "color";

        public static final String RAW = "raw";

        public static final String LAYOUT = "layout";

        public static final String MENU = "menu";

        public static final String ANIM = "anim";

        public static final String STYLE = "style";

        public static final String STYLEABLE = "styleable";

        public static final String ATTR = "attr";
    }
    /**
     * @description 获取颜色
     */
    public static int getColor(Context context, int colorId) {
        // ContextCompat selects the platform call suited to the running API level.
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * @description 获取图片资源id
     */
    public static int getDrawableResId(Context context, String name) {
        return getResId(context, RT.DRAWABLE, name);
    }

    /**
     * @description 获取字符串资源id
     */
    public static int getStringResId(Context context, String name) {
        return getResId(context, RT.STRING, name);
    }

    /**
     * @description 获取资源layout -- id
     * @param context  context
     * @return int
     */
    public static int getLayoutResId(Context context,String name){
        // Returns 0 when no layout with this name exists, as getResId does for any type.
        return getResId(context, RT.LAYOUT, name);
    }

    /**
     * @description 根据资源类型和名称获取R.java中的资源id
     */
    public static int getResId(Context context, @ResourceType String resourceType, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when nothing of that name and type exists, so callers must check
        // for 0. Only the context's own package is searched.
        return resources.getIdentifier(name, resourceType, context.getPackageName());
    }

    /**
     * Source retention means the allowed values are checked by lint at build time and are not
     * enforced at runtime.
     */
    @StringDef({RT.DRAWABLE, RT.ID, RT.STRING, RT.DIMEN, RT.COLOR, RT.RAW, RT.LAYOUT, RT.MENU, RT.ANIM, RT.STYLE, RT.STYLEABLE, RT.ATTR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResourceType {
    }


}
