/*
 * Static helpers for bitmap effects, Glide-based image loading, screen and locale queries, URL
 * parsing and opening the app's store listing. Blurring shrinks the bitmap to a tenth with
 * downscaleBitmap, runs the RenderScript intrinsic blur, then enlarges it tenfold with
 * upscaleBitmap. Circle and rounded crops draw a mask shape, then composite the bitmap over it
 * with SRC_IN. getDeviceId reads appContext, which only init sets, so init must run first.
 * getFileName and isAuthExpired work on raw URL strings, the latter through parseUrl.
 */
package com.zensatra.wallpaper.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.danikula.videocache.ProxyCacheUtils;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.utils.model.ParsedUrl;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class ImageUtils {
    private static Context appContext;

    /**
     * The radius of 20 applies to the bitmap shrunk to a tenth, so after enlarging, the blur
     * spreads about ten times wider on the result.
     */
    public static Bitmap blurBitmap(Context c, Bitmap bitmap) {
        return blurBitmapWithRadius(c, bitmap, 20);
    }

    /**
     * ScriptIntrinsicBlur accepts only radii with 0 < r <= 25.
     */
    @TargetApi(17)
    public static Bitmap blurBitmapWithRadius(Context c, Bitmap bitmap, float blurRadius) {
        // Blurring at one tenth of the size cuts the work: 1080x1920 becomes 108x192.
        Bitmap mInputBitmap = downscaleBitmap(bitmap);
        // copyTo needs a target of the same size and config, so the shrunk bitmap is copied into a
        // mutable one.
        Bitmap mOutBitmap = mInputBitmap.copy(mInputBitmap.getConfig(), true);

        RenderScript rs = RenderScript.create(c);
        Allocation input = Allocation.createFromBitmap(
                rs, mInputBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 is four bytes per pixel, the layout of ARGB_8888 bitmaps.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(blurRadius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(mOutBitmap);

        // Enlarging tenfold restores roughly the original size, but rounding can change it: a
        // width of 1081 becomes 108, then 1080.
        Bitmap blurBitmap = upscaleBitmap(mOutBitmap);
        // The context is destroyed only after copyTo has moved the pixels into a plain bitmap.
        rs.destroy();
        return blurBitmap;
    }

    /**
     * A radius of 0 selects the circle branch in toRoundedBitmap.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        return toRoundedBitmap(bitmap, 0);
    }

    /**
     * The result is a square with side min(w, h). A nonzero radius draws a rounded square; 0 draws
     * an inscribed circle.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float left;
        float top;
        float right;
        float bottom;
        float dst_left, dst_top, dst_right, dst_bottom, clip;
        // tall images keep their top square, wide images their horizontal center
        if (w <= h) {
            // Integer halving: w = 101 gives clip 50, so the circle is centred at 50 inside a
            // 101-pixel square.
            clip = w / 2;
            left = 0;
            top = 0;
            right = w;
            bottom = w;
            dst_left = 0;
            dst_top = 0;
            dst_right = w;
            dst_bottom = w;
        } else {
            clip = h / 2;
            // For 300x200, left = 50 and right = 250, so columns 50–249 fill a 200x200 output and
            // clip is 100.
            left = (w - h) / 2;
            top = 0;
            right = w - left;
            bottom = h;
            dst_left = 0;
            dst_top = 0;
            dst_right = h;
            dst_bottom = h;
        }

        Bitmap output = Bitmap.createBitmap((int) (dst_right - dst_left), (int) (dst_bottom - dst_top),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();


        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // A transparent background leaves everything outside the mask at alpha 0.
        canvas.drawARGB(0, 0, 0, 0);

        if (radius != 0) {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            canvas.drawCircle(clip, clip, clip, paint);
        }

        // SRC_IN keeps bitmap pixels only where the mask was drawn, so the mask must be drawn
        // before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        canvas.drawBitmap(bitmap, src, dst, paint); //将图片画到矩形中
        return output;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        return DeviceIdUtils.getDeviceId(appContext);
    }

    /**
     * Fixed IDs 100 to 113 map to localized names; any other ID yields an empty string.
     */
    public static String getCategoryName(Context context, int categoryId) {
        String categoryName = "";
        switch (categoryId) {
            case 100:
                categoryName = context.getResources().getString(R.string.comic);
                break;
            case 101:
                categoryName = context.getResources().getString(R.string.beauty);
                break;
            case 102:
                categoryName = context.getResources().getString(R.string.landscape);
                break;
            case 103:
                categoryName = context.getResources().getString(R.string.starry_sky);
                break;
            case 104:
                categoryName = context.getResources().getString(R.string.game);
                break;
            case 105:
                categoryName = context.getResources().getString(R.string.class_word);
                break;
            case 106:
                categoryName = context.getResources().getString(R.string.design);
                break;
            case 107:
                categoryName = context.getResources().getString(R.string.dance);
                break;
            case 108:
                categoryName = context.getResources().getString(R.string.man);
                break;
            case 109:
                categoryName = context.getResources().getString(R.string.animal);
                break;
            case 110:
                categoryName = context.getResources().getString(R.string.machine);
                break;
            case 111:
                categoryName = context.getResources().getString(R.string.cartoon);
                break;
            case 112:
                categoryName = context.getResources().getString(R.string.lovely_baby);
                break;
            case 113:
                categoryName = context.getResources().getString(R.string.dramatic_dialogue);
                break;
        }
        return categoryName;
    }

    public static void init(Context context) {
        // Storing the application context means the static field does not hold on to the caller's
        // activity.
        appContext = context.getApplicationContext();
    }

    /**
     * An empty or null URL shows the default avatar at once. Otherwise the view keeps its current
     * image until Glide delivers a bitmap, which is then circle-cropped.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.icon_user_image_default);
        } else {
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (bitmap != null) imageView.setImageBitmap(toCircleBitmap(bitmap));
                }
            });
        }
    }

    /**
     * Any exception while building or checking the File, such as a null path, counts as not
     * existing.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static int getScreenWidth(Context context) {
        // getScreenHeight uses getRealMetrics instead, so the two methods can measure different
        // areas.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static Bitmap upscaleBitmap(Bitmap bitmap) {
        // This factor must stay the inverse of downscaleBitmap's 0.1 for the blur to come back
        // near its input size.
        float scale = 10;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns a frame chosen by the retriever, or null when the source cannot be read. The
     * retriever is released on both paths.
     */
    public static Bitmap getVideoFrame(String uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static String getLanguage() {
        // Returns a language code such as "en", taken from the JVM default locale.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Works like loadAvatar but without cropping, and with a different default image.
     */
    public static void loadBackground(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.default_bg);
        } else {
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (bitmap != null) imageView.setImageBitmap(bitmap);
                }
            });
        }

    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics counts the full display, including areas taken by system decorations.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private static Bitmap downscaleBitmap(Bitmap bitmap) {
        float scale = 0.1f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * For ".../a/pic.jpg" the name is "pic". For ".../a/pic?v=1", the last dot sits before the
     * last slash, so the name ends at '?': "pic". A URL ending in '/' gives an empty name, so the
     * key's MD5 is used instead. A null or empty key is returned as is.
     */
    public static String getFileName(String key) {
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        String name;
        int end = key.lastIndexOf('.');
        int start = key.lastIndexOf('/');
        if (end <= start) {
            end = key.lastIndexOf("?");
            if (end < 0) {
                // With neither a later dot nor a '?', the name runs to the end of the key.
                end = key.length();
            }
        }
        name = key.substring(start + 1, end);
        if(TextUtils.isEmpty(name)){
            name = ProxyCacheUtils.computeMD5(key);
        }
        return name;
    }
    public static void loadBanner(Context context, String banner, ImageView iv_banner) {
        // The same banner image serves as placeholder while loading and on error.
        Glide.with(context).load(banner)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_background_banner)
                        .error(R.mipmap.default_background_banner)).into(iv_banner);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; an id of 0 means it was not found, and the
        // result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
    /**
     * The first dash-separated part of auth_key is read as seconds and compared with the current
     * epoch seconds. It returns false only when now minus that value is below 1800. Example: value
     * 1000 and now 2500 give 1500, so false. A missing key, or a value like "-123" whose first
     * part is empty, returns true. A non-numeric first part throws NumberFormatException.
     */
    public static boolean isAuthExpired(String url) {
        ParsedUrl parsedUrl = parseUrl(url);
        if (parsedUrl.params != null && parsedUrl.params.get("auth_key") != null) {
            String[] auth_rand = parsedUrl.params.get("auth_key").split("-");
            long expiredTime = 0;
            String value = auth_rand[0];
            if (TextUtils.isEmpty(value)) {
                return true;
            }
            expiredTime = Long.parseLong(value);
            long currentTime = System.currentTimeMillis() / 1000;
            long deltaTime = currentTime - expiredTime;
            if (deltaTime < 1800) //30分钟
                return false;
        }
        return true;
    }
    /**
     * Only the text between the first and second '?' is parsed. Pairs split on '=' keep only their
     * first two pieces ("a=b=c" stores a→b), and later duplicates overwrite earlier ones. When
     * there is no '?', params stays null, which callers check.
     */
    private static ParsedUrl parseUrl(String url) {
        ParsedUrl returnUrl = new ParsedUrl();
        if (url == null) return returnUrl;
        url = url.trim();
        if (url.equals("")) {
            return returnUrl;
        } else {
            String[] paths = url.split("\\?");
            returnUrl.path = paths[0];
            if (paths.length == 1)
                return returnUrl;
            String[] items = paths[1].split("&");
            returnUrl.params = new HashMap<String, String>();
            for (String i : items) {
                String[] temp = i.split("=");
                // parameters without a value are skipped
                if (temp.length > 1) {
                    returnUrl.params.put(temp[0], temp[1]);
                }
            }
        }
        return returnUrl;
    }

    /**
     * Tries the store app's package first, then the web listing. If neither resolves, nothing
     * happens.
     */
    public static void openMarket(Context context) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }


        } catch (ActivityNotFoundException e) {
            Log.e(ImageUtils.class.getSimpleName(), "GoogleMarket Intent not found");
        }
    }

    public static boolean isEnglish (Context context){
       // True for any language code containing "en", read from the context's configuration rather
       // than the JVM default used by getLanguage.
       if (  context.getResources().getConfiguration().locale.getLanguage().contains("en")){
           return true;
       }else {
           return false;
       }



    }

}
