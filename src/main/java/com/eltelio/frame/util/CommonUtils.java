/*
 * Static helpers for formatting numbers, reading streams, serialising a map to XML, hashing,
 * screen metrics and resource lookup. Each method works on its arguments, a passed context or
 * App.getContext(). The methods that read or serialise catch their own exceptions. They return
 * null or the partial output instead of throwing, and md5 returns an empty string on failure.
 */
package com.eltelio.frame.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eltelio.frame.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlSerializer;

public class CommonUtils {
  public static Context appContext;

  /**
   * 格式化距离：负值按米显示，否则按公里显示
   * 
   * @param value
   * @return
   */
  public static String formatDistance(double value) {
    // Negative values are multiplied by 1000 and labelled m, so -0.5 gives -500.0m, while 2.5
    // gives 2.5Km.
    return new StringBuilder().append(value < 0 ? (1000 * value) + "m" : value + "Km").toString();
  }

  /**
   * 格式化距离：负值按米显示，否则按公里显示
   * 
   * @param value
   * @return
   */
  public static String formatDistance(int value) {
    // The int form has no decimal part: -3 gives -3000m and 4 gives 4Km.
    String r = new StringBuilder().append(value < 0 ? (1000 * value) + "m" : value + "Km").toString();
    return r;
  }

  /**
   * 读取流中的数据转化为字符串
   * 
   * @param stream
   * @return 流的文本形式
   */
  public static String readStream(InputStream stream) {
    BufferedReader bufferedReader = null;
    try {
      // Line breaks are dropped, so "a\nb" becomes "ab". Returns null on any error, and the stream
      // is closed in either case.
      InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
      bufferedReader = new BufferedReader(reader);
      StringBuffer buffer = new StringBuffer();
      String lineStr;
      while ((lineStr = bufferedReader.readLine()) != null) {
        buffer.append(lineStr);
      }
      bufferedReader.close();
      reader.close();
      return buffer.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Drops leading '0' characters, then parses what is left: "007" becomes "7" and gives 7, and
   * "-5" is kept and gives -5. A string of zeros only, such as "000", is left as it is and parses
   * to 0. An empty or non-numeric string makes Integer.valueOf throw NumberFormatException, and a
   * null string throws at length().
   */
  public static int parseLeadingInt(String str) {
    for (int i = 0; i < str.length(); i++) {
      if (!new StringBuilder().append(str.charAt(i)).toString().equals("0")) {
        str = str.substring(i);
        break;
      }
    }
    return Integer.valueOf(str);
  }

  /**
   * 获取字符串的字节长度
   * 
   * @param str
   * @return
   */
  public static int byteLength(String str) {
    // Encodes with the platform default charset, which is UTF-8 on Android, so "ab" gives 2 and a
    // single CJK character gives 3. A null string throws.
    return str == "" ? 0 : str.getBytes().length;
  }

  /**
   * 获取1000以内的随机数字并转为字符序列
   * 
   * @return
   */
  public static String randomNumberString() {
    Random random = new Random();
    // nextInt(1000) yields 0 to 999 with no padding, so 7 gives "7" and the text has one to three
    // digits.
    return new StringBuilder().append(random.nextInt(1000)).toString();
  }

  /**
   * 逐行读取流中的数据并拼接为字符串
   * 
   * @param stream
   * @return
   */
  public static String readStreamLines(InputStream stream) {
    // Like readStream, this drops line breaks and returns null on error, but it leaves the stream
    // open, so the caller must close it.
    try {
      StringBuilder sBuilder = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
      String line = reader.readLine();
      while (line != null) {
        sBuilder.append(line);
        line = reader.readLine();
      }
      return sBuilder.toString();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Map转Xml
   * 
   * @param map
   * @return
   */
  public static String mapToXml(HashMap<String, String> map) {
    // Each entry becomes a child element named by its key inside a MAP_TO_XML root, after the XML
    // declaration; for example, the entry id=5 gives an id element holding 5. Keys must be valid
    // element names and values must be non-null. HashMap order is unspecified, and on an exception
    // the text written so far is returned.
    XmlSerializer serializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    try {
      serializer.setOutput(writer);

      serializer.startDocument("UTF-8", null);
      serializer.startTag("", "MAP_TO_XML");
      for (Map.Entry<String, String> entryObj : map.entrySet()) {
        String key = entryObj.getKey();
        serializer.startTag("", key);
        serializer.text(entryObj.getValue().toString());
        serializer.endTag("", key);
      }
      serializer.endTag("", "MAP_TO_XML");
      serializer.endDocument();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.forceInfo("xml", "请求参数：" + writer.toString());
    return writer.toString();
  }

  /**
   * 获取屏幕宽度
   * 
   * @param context
   * @return
   */
  public static int getScreenWidth(Context context) {
    // context must be an Activity, or the cast throws ClassCastException.
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    return dm.widthPixels;
  }
  
  /**
   * 获取屏幕高度
   * 
   * @param context
   * @return
   */
  public static int getScreenHeight(Context context) {
    // The same Activity cast rule applies here.
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    return dm.heightPixels;
  }
  
	/**
	 * MD5加密
	 * 
	 * @param source 原文
	 * @return
	 */
	public static String md5(String source) {
		try {
			// A fixed prefix is added before hashing, so the result differs from the plain MD5 of
			// source. getBytes uses the platform default charset.
			String str = "YOUR_SALT" + source;
			MessageDigest md = MessageDigest.getInstance("md5");
			md.update(str.getBytes());
			StringBuffer buf = new StringBuffer();
			byte[] bytes = md.digest();
			for (int i = 0; i < bytes.length; i++) {
				int value = bytes[i];
				// Java bytes are signed, so -1 becomes 255 before formatting. Values under 16 get
				// a leading 0, so 10 prints as 0a and every byte adds exactly two hex digits.
				if (value < 0) {
					value += 256;
				}
				if (value < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(value));
			}

			// MD5 gives 16 bytes, which make exactly 32 hex characters, so the substring keeps the
			// whole digest.
			return buf.toString().substring(0, 32);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}
	
  /**
   * 加载动画
   * 
   * @param context
   * @param resId 资源ID
   * @return 动画实例
   */
  public static Animation loadAnimation(Context context, int resId) {
    return AnimationUtils.loadAnimation(context, resId);
  }

  /**
   * Returns -1 for a null context. Otherwise getIdentifier gives 0 when no resource of that name
   * and type exists, so callers can see two different failure values.
   */
  public static int getResourceId(Context context, String type, String resourceName) {
    if (context == null) {
      return -1;
    } else {
      return context.getResources().getIdentifier(resourceName, type, context.getPackageName());
    }
  }
  /**
   * dp转像素
   * 
   * @param dp
   * @return
   */
  private static int dpToPx(int dp) {
    float density = App.getContext().getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and
    // 4.5 plus 0.5 truncates to 5.
    return (int) (dp * density + 0.5f);
  }
}
