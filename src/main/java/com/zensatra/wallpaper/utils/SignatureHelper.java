/*
 * Computes the SHA-1 fingerprint of the app's signing certificate as colon-separated uppercase
 * hex. The constructor saves the Context and immediately calls getSignatureSha1, keeping the
 * result in signature. getSignatureSha1 reads the first signature from the package info, parses it
 * as an X.509 certificate, digests its encoded form and formats the bytes with bytesToHex.
 */
package com.zensatra.wallpaper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureHelper {
    private Context context;
    private String signature = null;
    private String signatureCache = null;

    public SignatureHelper(Context context){
        this.context = context;

        //获取签名
        signature = getSignatureSha1();
    }

    /**
     * @Description:字节数组转为以冒号分隔的十六进制字符串
     **/
    private String bytesToHex(byte[] bytes) {
        StringBuilder buf = new StringBuilder(bytes.length * 2); // 每个字节用 2 个十六进制位表示
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and the last
            // two characters are kept below. A small value such as 10 gives "a", which is padded
            // to "0a" and ends as "0A".
            String hex = Integer.toHexString(bytes[i]);
            int len = hex.length();
            if (len == 1) {
                hex = "0" + hex;
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len);
            }
            buf.append(hex.toUpperCase());
            // A colon goes only between bytes, so a 20-byte SHA-1 digest yields 40 hex digits and
            // 19 colons, 59 characters in all.
            if (i < bytes.length - 1) {
                buf.append(':');
            }
        }
        return buf.toString();
    }

    /**
     * @Description:获得签名
     **/
    public String getSignatureSha1() {
        String str = null;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only signatures[0] is used, so if the package has several signing certificates only the
        // first is fingerprinted.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }

        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest is taken over c.getEncoded(), the full encoded certificate.
            byte[] publicKey = md.digest(c.getEncoded());
            str = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }
}
