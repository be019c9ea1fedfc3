/*
 * Static helpers that read device and app state from the package manager, telephony, locale and
 * secure settings, plus a few string and number utilities. Most methods stand alone and keep no
 * state. isChinaMobile reads getSimOperator and screens the result with isNullString. isRapidClick
 * shares the static lastClickTime across calls. getAndroidId depends on AppLicat.getInstance()
 * supplying the application, while getAndroidIdFromContext takes the context as a parameter.
 */
package app.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belmetor.subscibers.likes.real.webs.AppLicat;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    /**
     * Starts at 0, so the first isRapidClick call measures against the epoch and is always
     * accepted.
     */
    private static long lastClickTime;

    /**
     * 打开ins
     */
    public static void openInstagram(String url, Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.setPackage("com.instagram.android");
            // The explicit package is tried first; if no Instagram activity resolves, the package
            // is cleared so any app that handles the URI can open it, and
            // ActivityNotFoundException covers the case where nothing does.
            boolean isIntentSafe = i.resolveActivity(pm) != null;
            if (isIntentSafe) {
                activity.startActivity(i);
            } else {
                i.setPackage(null);
                activity.startActivity(i);
            }
        } catch (ActivityNotFoundException exception) {
            Log.e("", "Ins not found");
        }
    }

    /**
     * 检查是否有安装app
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static boolean isAppInstalled(Activity activity, String packageName) {
        // Null or empty names return false without querying the package manager.
        if (packageName == null || packageName.isEmpty())
            return false;

        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which the catch
            // turns into a false result.
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }

        return packageInfo != null;
    }


    /**
     * 检查一个链接是否为常见的图片格式
     */
    public static boolean isImageUri(Uri uri) {
        // The match is a substring test, not a suffix test, so "/img/Photo.PNG" and "/a.png/x"
        // both return true after lowercasing; ".jpeg" is checked separately because it does not
        // contain ".jpg".
        String path = uri.getPath().toLowerCase();
        return path.contains(".jpg") || path.contains(".png") || path.contains(".jpeg");
    }

    /**
     * 校验证书的SHA-256指纹是否与内置值一致
     */
    public static boolean verifyCertificateHash(SslCertificate certificate) {
        // Expected 32-byte SHA-256 digest of the certificate's DER encoding, compared byte for
        // byte below.
        byte[] sslCertificateHash = new byte[]{-85, -36, 14, -53, -84, -87, 82, -96, 18, 95, -77, 126,
                -113, 28, -55, 20, 30, -23, 32, -7, -113, -55, 17, 54, 8, 77, 65, -70, 32, -73, 91, -110};
        // saveState stores the raw X.509 bytes under the "x509-certificate" key; without them
        // there is nothing to hash, so the check fails.
        Bundle state = SslCertificate.saveState(certificate);
        byte[] bytes = state.getByteArray("x509-certificate");
        if (bytes == null) {
            return false;
        } else {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                // The bytes are parsed into a Certificate and re-encoded so the digest is taken
                // over its DER form; any parsing or digest error makes the method return false.
                Certificate cert = certificateFactory.generateCertificate(new ByteArrayInputStream(bytes));
                byte[] der = cert.getEncoded();
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                return Arrays.equals(md.digest(der), sslCertificateHash);
            } catch (Exception e) {
                return false;
            }
        }
    }


    /**
     * 从字符串中匹配所有满足regex模式的字符串
     */
    public static ArrayList<String> findAllMatches(String str, String regex) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (str == null || str.isEmpty())
            return null;

        ArrayList<String> matches = new ArrayList<>();

        // With no regex, the whole input comes back as the single match.
        if (regex == null || regex.isEmpty()) {
            matches.add(str);
            return matches;
        }
        //创建正则表达式的对象
        Pattern r = Pattern.compile(regex);
        //获取文本匹配器的对象
        Matcher m = r.matcher(str);
        //利用循环获取字符串中满足条件的数据
        while (m.find()) {
            // group() returns the entire match, and find() continues after it, so matches never
            // overlap: "a1b22" with "\\d+" gives ["1", "22"].
            matches.add(m.group());
        }

        return matches;
    }

    /**
     * 获取设备ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppLicat.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidIdFromContext(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getInstallerPackageName(Context context) {
        String installer = context.getPackageManager()
                .getInstallerPackageName(context.getPackageName());
        // When no installer is recorded, the literal text "null" is returned, so callers always
        // get a non-null string.
        if (installer == null) {
            installer = "null";
        }
        return installer;
    }

    public static String formatCount(Integer count) {
        // Division truncates, so one decimal is cut rather than rounded: 1234567 gives 1 and
        // 234567/100000 = 2, so "1.2M"; 1999 gives "1.9K"; 1000 gives "1.0K"; 999 stays "999".
        if (count > 999999) {
            return count / 1000 / 1000 + "." + (count % 1000000) / 100000 + "M";
        } else if (count > 999) {
            return count / 1000 + "." + (count % 1000) / 100 + "K";
        }
        return count + "";
    }

    /**
     * 获取用户当前地区
     */
    public static String getLocaleTag() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the user's preferred locale list is used; older
            // versions use the default locale. The result looks like "en-US", or "en-" when no
            // country is set.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 获取当前设备运营商
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        try {
            // Any exception leaves operator as null. isChinaMobile treats null and empty values
            // alike.
            operator = tm.getSimOperator();
        } catch (Exception ignore) {
        }
        return operator;
    }

    /**
     * 获取当前App版本号
     */
    public static String getVersionCode(Context context) {
        String versionCode = "0";
        try {
            // Reads the integer versionCode field; if the package lookup fails, the value stays
            // "0".
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取设备上的所有应用包名
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static List<String> getInstalledPackageNames(Activity activity) {
        List<String> names = new ArrayList<String>();
        // Flags 0 requests basic package info; only the package names are copied into a new list.
        List<PackageInfo> packageInfos = activity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            names.add(packageInfos.get(i).packageName);
        }
        return names;
    }

    /**
     * 判断当前设备运营商是否属于中国（MCC 460）
     */
    public static boolean isChinaMobile(Context context) {
        String simOperator = getSimOperator(context);
        if (isNullString(simOperator)) {
            return false;
        }
        // The operator string begins with the three-digit mobile country code, so "46000" returns
        // true and "31026" returns false.
        return simOperator.startsWith("460");
    }

    /*
     * 验证邮箱有效性
     */
    public static boolean isValidEmail(String email) {
        String pattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        return Pattern.compile(pattern).matcher(email).matches();
    }

    //快速连击(2000ms)
    public static synchronized boolean isRapidClick() {
        // Rejected clicks do not update lastClickTime, so the 2000 ms window runs from the last
        // accepted click: clicks at 0, 1500 and 2100 ms are accepted, rejected and accepted.
        // synchronized keeps the read and the update together across threads.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 2000) {
            Log.i("tag", "====111=====");
            return true;
        }
        Log.i("tag", "====222=====" + (currentTime - lastClickTime));
        DeviceUtils.lastClickTime = currentTime;
        return false;
    }

    @SuppressLint("NewApi")
    public static int getDevelopmentSettingsEnabled(Activity context) {
        // Reads the stored integer for the setting, defaulting to 0 when it is absent.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    }

    @SuppressLint("NewApi")
    public static int getAdbEnabled(Activity context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    private static boolean isNullString(String s) {
        // Besides null and "", any text containing "null" in any case counts as empty, which also
        // catches the literal "null" that getInstallerPackageName returns.
        return s == null || s.equals("") || s.toLowerCase(Locale.US).contains("null");
    }
}
