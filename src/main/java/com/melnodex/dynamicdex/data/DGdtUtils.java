/*
 * Finds five ad wrapper classes through a plugin class loader. It copies three resources read
 * beside the native wrapper class (a jar, its signature file and an update_lc file) into one
 * private app directory. It then builds ad objects by calling wrapper constructors through
 * reflection. load must run first: each factory returns null unless all three copies succeeded and
 * its own wrapper class was found. Nothing records earlier copies, so every load rewrites the
 * files, and errors are swallowed into null or false.
 */
package com.melnodex.dynamicdex.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melnodex.dynamicdex.DuoMobApp;
import com.melnodex.mobads.gdt.IGdtBannerView;
import com.melnodex.mobads.gdt.IGdtNativeAd;
import com.melnodex.mobads.gdt.IGdtNativeAdListener;
import com.melnodex.mobads.gdt.IGdtSplashAdListener;
import com.melnodex.mobads.gdt.a_2;
import com.melnodex.mobads.gdt.banner2.IGdtUnifiedBannerADListener;
import com.melnodex.mobads.gdt.banner2.IGdtUnifiedBannerView;
import com.melnodex.mobads.gdt.nativ.IGdtNativeExpressAD;
import com.melnodex.mobads.gdt.nativ.IGdtNativeExpressADListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

public class DGdtUtils implements IAdUtils {
  private Class<?> mGdtNativeClazz = null;
  private Class<?> mSplashAdClazz = null;
  private Class<?> mBannerClazz = null;
  private Class<?> mNativeExpressClazz = null;
  private Class<?> mUnifiedBannerClazz = null;

  /**
   * True only when the jar, signature and update_lc copies all succeeded during load.
   */
  private boolean mCopySuc = false;


  @Override
  public boolean isEmpty() {
    // Checks only the native, splash and banner classes; the native-express and unified-banner
    // fields do not affect the result.
    return mGdtNativeClazz == null && mSplashAdClazz == null &&
        mBannerClazz == null;
  }

  @Override
  public void load(String apkPath, ClassLoader cl) {

    // With a null loader every field keeps its current value.
    if(cl != null) {
      // One try per class, so a missing wrapper leaves just that field null.
      try{
        mGdtNativeClazz = cl.loadClass("com.melnodex.mobads.wrapper.gdt.GdtNativeAdWrapper");
      }catch (Exception ee ){}

      try{
        mSplashAdClazz = cl.loadClass("com.melnodex.mobads.wrapper.gdt.GdtAdSplashWrapper");
      }catch (Exception ee){}

      try{
        mBannerClazz = cl.loadClass("com.melnodex.mobads.wrapper.gdt.GdtBannerViewWrapper");
      }catch (Exception ee){}

      try{
        mNativeExpressClazz = cl.loadClass("com.melnodex.mobads.wrapper.gdt.nativ.GdtNativeExpressADWrapper");
      }catch (Exception ee){}

      try{
        mUnifiedBannerClazz = cl.loadClass("com.melnodex.mobads.wrapper.gdt.banner2.GdtUnifiedBannerViewWrapper");
      }catch (Exception ee){}

      // Runs after the lookups because innerCp reads resources through mGdtNativeClazz.
      try{
        mCopySuc = copyJar(apkPath, cl);
      }catch (Exception ee){}
    }
  }

  /**
   * The classLoader argument is unused. Without the native wrapper class nothing is copied, and
   * every factory then returns null.
   */
  private boolean copyJar(String pluginPath, ClassLoader classLoader) {
    //copy jar 包
    boolean ret_cp_jar = false;
    if (mGdtNativeClazz != null){
      try {
        ret_cp_jar = innerCp("/assets/gdt_plugin/gdtadv2.jar",
                DuoMobApp.Ins.getApp().getDir("e_qq_com_plugin", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "gdt_plugin.jar");

        String sig_path = DuoMobApp.Ins.getApp().getDir("e_qq_com_plugin", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "gdt_plugin.jar.sig";
        // The && short-circuits, so a failed jar copy skips the signature copy; for example, if
        // the jar copies but the signature resource is missing, the result is false and update_lc
        // is never attempted.
        ret_cp_jar = (ret_cp_jar && innerCp("/assets/gdt_plugin.jar.sig", sig_path));
        String lc_path = DuoMobApp.Ins.getApp().getDir("e_qq_com_plugin", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "update_lc";
        ret_cp_jar = (ret_cp_jar && innerCp("/assets/update_lc", lc_path));
        return ret_cp_jar;

      } catch (Exception e) {

      }

    }

    return false;

  }

  /**
   * Reads jar_path relative to mGdtNativeClazz's loader and overwrites cp_path. Returns false when
   * the class is null, the resource is missing, or opening or copying fails.
   */
  private boolean innerCp(String jar_path, String cp_path) {
    try {
      if (mGdtNativeClazz != null) {
            File update = new File(cp_path);
            InputStream mInput = mGdtNativeClazz.getResourceAsStream(jar_path);
            if (mInput != null) {
              // Both streams are closed on any error, and a partly written file is removed.
              try (mInput; OutputStream mOutput = new FileOutputStream(update)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies 1024 bytes at a time until read returns -1.
                while ((length = mInput.read(buffer)) > 0) {
                  mOutput.write(buffer, 0, length);
                }
                mOutput.flush();
              } catch (IOException e) {
                update.delete();
                throw e;
              }
              // Reached only when the copy finished without an exception.
              return true;
            }
      }
    }catch (Exception ex){

    }

    return false;
  }

  /**
   * 广点通原生AD
   */
  public IGdtNativeAd getNativeAd(Context context, String spaceUrl,
      String forArr,
      IGdtNativeAdListener callback
  ) {
    // Both conditions must hold; the same guard opens each factory method below.
    if (!(mCopySuc && mGdtNativeClazz != null)) {
      return null;
    }
    try {
      Constructor mConstructor =
              mGdtNativeClazz.getConstructor(Context.class, String.class, String.class,
                      IGdtNativeAdListener.class);
      // getConstructor throws when the signature is absent, so a missing constructor returns null
      // through the catch.
      if (mConstructor != null) {
        return (IGdtNativeAd) mConstructor.newInstance(context, spaceUrl, forArr, callback);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * 广点通启动页
   */
  public Object getSplashAd(Activity activity, ViewGroup parent,
      String appId, String adId, IGdtSplashAdListener listener) {
    if (!(mCopySuc && mSplashAdClazz != null)) {
      return null;
    }
    try {
      Constructor mConstructor =
              mSplashAdClazz.getConstructor(Activity.class, ViewGroup.class, String.class,
                      String.class, IGdtSplashAdListener.class);
      if (mConstructor != null) {
        // Returned uncast as Object, like the other two splash overloads.
        return mConstructor.newInstance(activity, parent, appId, adId, listener);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * 广点通启动页
   */
  public Object getSplashAd(Activity activity, ViewGroup parent,
      String appId, String adId, IGdtSplashAdListener listener, int fetchDelay) {
    // Each splash overload picks a different wrapper constructor by its parameter list; this one
    // appends a primitive int, so the lookup must use int.class.
    if (!(mCopySuc && mSplashAdClazz != null)) {
      return null;
    }
    try {
      Constructor mConstructor =
              mSplashAdClazz.getConstructor(Activity.class, ViewGroup.class, String.class,
                      String.class, IGdtSplashAdListener.class, int.class);
      if (mConstructor != null) {
        return mConstructor.newInstance(activity, parent, appId, adId, listener, fetchDelay);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * 广点通启动页
   */
  public Object getSplashAd(Activity activity,
                            ViewGroup parent, View view,
      String appId, String adId, IGdtSplashAdListener listener, int fetchDelay) {
    if (!(mCopySuc && mSplashAdClazz != null)) {
      return null;
    }
    try {
      // Here the extra View is the third constructor parameter, between parent and appId.
      Constructor mConstructor =
              mSplashAdClazz.getConstructor(Activity.class, ViewGroup.class, View.class, String.class,
                      String.class, IGdtSplashAdListener.class, int.class);
      if (mConstructor != null) {
        return mConstructor.newInstance(activity, parent, view, appId, adId, listener, fetchDelay);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * 广点通banner广告
   */
  public IGdtBannerView getBannerView(Activity activity, String appId, String adId) {
    if (!(mCopySuc && mBannerClazz != null)) {
      return null;
    }
    try {
      Constructor mConstructor =
              mBannerClazz.getConstructor(Activity.class, String.class, String.class);
      if (mConstructor != null) {
        // The wrapper constructor must take (Activity, String, String) exactly; a Context-typed
        // constructor would not match.
        return (IGdtBannerView) mConstructor.newInstance(activity, appId, adId);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * adSize is passed through as given; the wrapper constructor must declare a_2 as its second
   * parameter.
   */
  public IGdtNativeExpressAD getNativeExpressAD(Context context, a_2 adSize, String appId,
                                                String adId, IGdtNativeExpressADListener listener) {
    if (!(mCopySuc && mNativeExpressClazz != null)) {
      return null;
    }
    try {
      Constructor con =
              mNativeExpressClazz.getConstructor(Context.class, a_2.class, String.class,
                      String.class, IGdtNativeExpressADListener.class);
      if (con != null) {
        return (IGdtNativeExpressAD) con.newInstance(context, adSize, appId, adId, listener);
      }
    } catch (Exception e) {
    }
    return null;
  }

  public IGdtUnifiedBannerView getUnifiedBannerView(Activity activity, String appId, String adId,
                                                    IGdtUnifiedBannerADListener listener) {

    if (!(mCopySuc && mUnifiedBannerClazz != null)) {
      return null;
    }
    try {
      Constructor mConstructor =
              mUnifiedBannerClazz.getConstructor(Activity.class, String.class, String.class,
                      IGdtUnifiedBannerADListener.class);
      if (mConstructor != null) {
        // Any exception thrown inside the wrapper constructor arrives wrapped and is swallowed,
        // giving null.
        return (IGdtUnifiedBannerView) mConstructor
                .newInstance(activity, appId, adId,
                        listener);
      }
    } catch (Exception e) {
    }
    return null;
  }

}
