package com.eltelio.frame.util;

import android.content.Context;

import com.eltelio.frame.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 资源加载工具类
 * 
 */
public class ResourceUtil {

    /**
     * 获取layout编号
     * 
     * @param ctx
     *            上下文
     * @param id
     *            layout的id字符串
     * @return 如果获取到则返回对应的layout id，否则返回0
     */
    public static int getLayoutId(Context ctx, String id) {
        // getIdentifier returns 0 when this app's package has no resource of that name and type.
        // Callers must check for 0 before using the id, and the same holds for every lookup below.
        return ctx.getResources().getIdentifier(id, "layout", ctx.getPackageName());
    }

    /**
     * 获取string编号
     * 
     * @param ctx
     *            上下文
     * @param id
     *            string的id字符串
     * @return 如果获取到则返回对应的string id，否则返回0
     */
    public static int getStringId(Context ctx, String id) {
        return ctx.getResources().getIdentifier(id, "string", ctx.getPackageName());
    }

    /**
     * 获取drawable编号
     * 
     * @param ctx
     *            上下文
     * @param id
     *            drawable的id字符串
     * @return 如果获取到则返回对应的drawable id，否则返回0
     */
    public static int getDrawableId(Context ctx, String id) {
        return ctx.getResources().getIdentifier(id, "drawable", ctx.getPackageName());
    }

    /**
     * 获取style编号
     * 
     * @param ctx
     *            上下文
     * @param id
     *            style的id字符串
     * @return 如果获取到则返回对应的style id，否则返回0
     */
    public static int getStyleId(Context ctx, String id) {
        return ctx.getResources().getIdentifier(id, "style", ctx.getPackageName());
    }

    /**
     * 获取控件编号
     * 
     * @param ctx
     *            上下文
     * @param id
     *            控件的id字符串
     * @return 如果获取到则返回对应的控件id，否则返回0
     */
    public static int getViewId(Context ctx, String id) {
        // The type is "id", so this finds view ids declared in layouts, not the layouts
        // themselves.
        return ctx.getResources().getIdentifier(id, "id", ctx.getPackageName());
    }

    /**
     * 获取颜色编号
     * 
     * @param ctx
     *            上下文
     * @param id
     *            颜色的id字符串
     * @return 如果获取到则返回对应的颜色id，否则返回0
     */
    public static int getColorId(Context ctx, String id) {
        return ctx.getResources().getIdentifier(id, "color", ctx.getPackageName());
    }
    
    /**
     * 获取数组的Id
     */
    public static int getArrayId(Context ctx, String id) {
    	return ctx.getResources().getIdentifier(id, "array", ctx.getPackageName());
    }

    /**
     * 读取asset目录下的文件
     *
     * @param file
     *            文件名
     * @return 文件内容（不含换行符），读取失败时返回空字符串
     */
    public static String readAssetFile(String file) {
        String result = "";
        InputStream is = null;
        try {
            // Reads through App.getContext() rather than a passed-in context.
            is = App.getContext().getResources().getAssets().open(file);
            InputStreamReader ir = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(ir);
            String line;

            // readLine strips line breaks and the lines are joined directly, so "a\nb" comes back
            // as "ab".
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file and an empty file both return "", so callers cannot
            // tell them apart.
            result = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
