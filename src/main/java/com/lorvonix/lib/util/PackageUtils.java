/*
 * Reads the running app's version and signing data from PackageManager, opens the system install
 * and uninstall screens through intents, and checks APK signatures. The signature helpers take a
 * package's first Signature and either hash it (MD5 hex in getSign, SHA-256 over all joined
 * signature strings in getSignerture) or print its X.509 fields. verifySign first reads the
 * archive's signature by reflection on PackageParser, falls back to getPackageArchiveInfo, then
 * compares it with the installed app's first signature string. Each method opens with paired
 * AppMethodBeat.i calls and closes them with AppMethodBeat.o in reverse order before each return.
 */
package com.lorvonix.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.util.logger.LogUtils;
import com.lorvonix.lib.util.security.MessageDigestGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 应用包相关信息.
 */

public class PackageUtils {

    /**
     * Returns -1 when the lookup throws; otherwise it returns the int versionCode of the calling
     * app's own package, fetched with flags 0 so no extra data is requested.
     */
    public static int getVersionCode(Context context) {
        AppMethodBeat.i(6060);
        AppMethodBeat.i(652239);
        int versionCode = -1;
        try {
            String pkName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pkInfo = pm.getPackageInfo(pkName, 0);
            versionCode = pkInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(652239);
        AppMethodBeat.o(6060);
        return versionCode;
    }

    /**
     * Starts from an empty string, so a failed lookup returns "" rather than null.
     */
    public static String getVersionName(Context context) {
        AppMethodBeat.i(6061);
        AppMethodBeat.i(652240);
        String versionName = "";
        try {
            String pkName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pkInfo = pm.getPackageInfo(pkName, 0);
            versionName = pkInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(652240);
        AppMethodBeat.o(6061);
        return versionName;
    }

    /**
     * 安装应用
     */
    public static void installApk(Context context, File file) {
        AppMethodBeat.i(6062);
        AppMethodBeat.i(652241);
        Intent intent = new Intent();
        // NEW_TASK lets this start an activity from a context that is not an Activity; without it
        // such a call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the VIEW intent to the system installer; the file
        // URI is passed as-is and no URI permission flag is added.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        AppMethodBeat.o(652241);
        AppMethodBeat.o(6062);
    }

    /**
     * Same launch as the File overload, for callers that already hold a Uri, such as one from a
     * content provider; no read-permission grant flag is added here.
     */
    public static void installApk(Context context, Uri uri) {
        AppMethodBeat.i(6063);
        AppMethodBeat.i(652242);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        AppMethodBeat.o(652242);
        AppMethodBeat.o(6063);
    }

    /**
     * 卸载应用
     *
     * @param packageName
     */
    public static void uninstallApk(Context context, String packageName) {
        AppMethodBeat.i(6064);
        AppMethodBeat.i(652243);
        Intent intent = new Intent(Intent.ACTION_DELETE);
        // The "package:" scheme plus a name, e.g. "package:com.example.app", tells ACTION_DELETE
        // which app to offer for removal; unlike the install methods, no NEW_TASK flag is set.
        intent.setData(Uri.parse("package:" + packageName));
        context.startActivity(intent);
        AppMethodBeat.o(652243);
        AppMethodBeat.o(6064);
    }

    /**
     * Returns the MD5 hex of the named package's first signature bytes, for example 32 lowercase
     * hex characters; returns null when the package is not found or the lookup throws.
     */
    public static String getSign(Context context, String packageName) {
        AppMethodBeat.i(6065);
        AppMethodBeat.i(652244);
        String result = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signer is used; an empty array throws an index exception, which the
            // catch below turns into null.
            Signature s = packageInfo.signatures[0];
            String md5sign = md5Hex(s.toByteArray());
            result = md5sign;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(652244);
            AppMethodBeat.o(6065);
            return null;
        }
        AppMethodBeat.o(652244);
        AppMethodBeat.o(6065);
        return result;
    }


    /**
     * Hashes the bytes with MD5 and hex-encodes the 16-byte digest into 32 lowercase characters;
     * returns "" if the digest step throws.
     */
    private static String md5Hex(byte[] bStr) {
        AppMethodBeat.i(6066);
        AppMethodBeat.i(652245);
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bStr);
            byte[] md5Bytes = md.digest();
            char[] str = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md5Bytes[i];  //取第 i 个字节
                // Worked example: byte0 = (byte)0xA7 is -89, promoted to int 0xFFFFFFA7; >>> 4
                // gives 0x0FFFFFFA, and & 0xf gives 10, which is 'a'. The low nibble 7 gives '7',
                // so the byte becomes "a7". The >>> operator binds before &.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];   // 取字节中高 4 位的数字转换, >>> 为逻辑右移，将符号位一起右移
                str[k++] = hexDigits[byte0 & 0xf];   // 取字节中 低 4 位的数字转换
            }
            AppMethodBeat.o(652245);
            AppMethodBeat.o(6066);
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(652245);
        AppMethodBeat.o(6066);
        return "";
    }

    /**
     * 获取签名信息
     */
    public static String getSignerture(Context context) {
        // Unlike getSign, this joins every signature's toCharsString in array order and hashes
        // that text with SHA-256 through MessageDigestGenerator; any failure returns "".
        AppMethodBeat.i(6067);
        AppMethodBeat.i(652246);
        PackageManager pm = context.getPackageManager();
        Signature[] signatures;
        try {
            signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < signatures.length; i++) {
                builder.append(signatures[i].toCharsString());
            }
            // The hash covers the joined text, so a change in signer count or order gives a
            // different value even when each certificate is unchanged.
            String hash = MessageDigestGenerator.generateHash("SHA-256", builder.toString());
            AppMethodBeat.o(652246);
            AppMethodBeat.o(6067);
            return hash;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AppMethodBeat.o(652246);
            AppMethodBeat.o(6067);
            return "";
        } catch (Exception ex) {
            AppMethodBeat.o(652246);
            AppMethodBeat.o(6067);
            return "";
        }

    }

    /**
     * Returns true only when the APK's first signature string equals the installed calling app's
     * first signature string. It returns false when no signature can be read from the APK or no
     * match is found.
     */
    public static boolean verifySign(Context context, String apkPath) {
        AppMethodBeat.i(6068);
        AppMethodBeat.i(652247);
        //获取apk中签名信息
        String signature = parseApkSignature(apkPath);
        // Fallback used when reflection yields null or "": getPackageArchiveInfo reads the
        // archive, with GET_ACTIVITIES requested alongside signatures.
        if (TextUtils.isEmpty(signature)) {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES | PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                signature = packageInfo.signatures[0].toCharsString();
            }
            if (TextUtils.isEmpty(signature)) {
                AppMethodBeat.o(652247);
                AppMethodBeat.o(6068);
                return false;
            }
        }

        //应用中签名信息
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package to find the caller's own entry. Only an entry whose
        // packageName matches is compared, and only its first signer.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo info : packageInfos) {
            if (info.packageName.equals(context.getPackageName())) {
                String apkSignature = info.signatures[0].toCharsString();
                if (!TextUtils.isEmpty(apkSignature) && apkSignature.equals(signature)) {
                    AppMethodBeat.o(652247);
                    AppMethodBeat.o(6068);
                    return true;
                }
            }
        }
        AppMethodBeat.o(652247);
        AppMethodBeat.o(6068);
        return false;
    }

    /**
     * Builds a PackageParser by reflection with the path, parses the package, runs
     * collectCertificates, then reads the parsed object's mSignatures field. A missing class,
     * method or field, or an empty array, throws and is caught, so the method returns null, which
     * sends verifySign to its fallback.
     */
    private static String parseApkSignature(String apkPath) {
        AppMethodBeat.i(6069);
        AppMethodBeat.i(652248);
        try {
            // 通过反射调用隐藏的 PackageParser 解析 apk 文件
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
            Constructor<?> constructor = pkgParserCls.getConstructor(String.class);
            Object pkgParser = constructor.newInstance(apkPath);
            LogUtils.d("pkgParser:" + pkgParser.toString());
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", new Class<?>[]{File.class, String.class, DisplayMetrics.class, int.class});
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, new Object[]{new File(apkPath), apkPath, metrics, PackageManager.GET_SIGNATURES});
            // The parameter type comes from the runtime class of the parsed object, so the lookup
            // matches whatever package class parsePackage returned.
            Method pkgParser_collectCertMtd = pkgParserCls.getDeclaredMethod("collectCertificates", new Class<?>[]{pkgParserPkg.getClass(), int.class});
            pkgParser_collectCertMtd.invoke(pkgParser, new Object[]{pkgParserPkg, PackageManager.GET_SIGNATURES});
            //Field mSignatures集合
            Signature[] info = (Signature[]) pkgParserPkg.getClass().getDeclaredField("mSignatures").get(pkgParserPkg);
            LogUtils.d("size:" + info.length);
            LogUtils.d(apkPath + "签名信息" + info[0].toCharsString());

            // Returns the first signer's hex char string, the same form verifySign takes from
            // toCharsString on the installed app.
            String result = info[0].toCharsString();
            AppMethodBeat.o(652248);
            AppMethodBeat.o(6069);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(652248);
        AppMethodBeat.o(6069);
        return null;
    }
     /*
     获取签名信息
     */

    public static void getSingInfo(Context context, String packageName) {
        // Prints certificate details of the named package's first signer to standard output;
        // nothing is returned, and lookup failures only print a stack trace.
        AppMethodBeat.i(6070);
        AppMethodBeat.i(652249);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature s = packageInfo.signatures[0];
            printCertificateInfo(s.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(652249);
        AppMethodBeat.o(6070);
    }

    private static void printCertificateInfo(byte[] sign) {
        AppMethodBeat.i(6071);
        AppMethodBeat.i(652250);
        try {
            // Signature bytes hold a DER-encoded certificate, so they parse as X.509 to give
            // algorithm, public key, serial and subject. Only CertificateException is caught here;
            // other exceptions propagate to getSingInfo's catch.
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            InputStream input = new ByteArrayInputStream(sign);
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(input);
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();
            System.out.println("signName:"
                    + cert.getSigAlgName());
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:"
                    + cert.getSubjectDN().toString());
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(652250);
        AppMethodBeat.o(6071);
    }

}
