/*
 * Finds four ad wrapper classes through a plugin class loader. It then copies a jar, read as a
 * resource beside the native wrapper class, into a private app directory, and builds ad objects by
 * calling wrapper constructors through reflection. load must run first, because every factory
 * method returns null until the jar copy has succeeded and its own wrapper class was found. The
 * plugin path of the last successful copy is kept in preferences, so a later load with the same
 * path and a non-empty file skips the copy. Failures are swallowed and show only as null or false.
 */
package com.melnodex.dynamicdex.data;

import android.content.Context;
import android.view.ViewGroup;

import com.melnodex.dynamicdex.DuoMobApp;
import com.melnodex.dynamicdex.utils.AppSPUtils;
import com.melnodex.mobads.baidu.IAdView;
import com.melnodex.mobads.baidu.IAdViewListener;
import com.melnodex.mobads.baidu.IBaiduNative;
import com.melnodex.mobads.baidu.IBaiduNativeNetworkListener;
import com.melnodex.mobads.baidu.IInterstitialAd;
import com.melnodex.mobads.baidu.ISplashAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

public class DBaiduUtils implements IAdUtils {
  /**
   * Preference key that stores the plugin path of the last successful copy.
   */
  private static final String KEY_SP_FILE_NAME = "key_sp_file_name";

  private Class<?> mBaiduNativeClazz = null;
  private Class<?> mSplashAdClazz = null;
  private Class<?> mAdViewClazz = null;
  private Class<?> mInterstitialAdClazz = null;

  /**
   * Set only by load; isReady reads it to gate every factory method.
   */
  private boolean mCopySuc = false;


  @Override
  public boolean isEmpty() {
    // Also true when load was never called or got a null loader.
    return mBaiduNativeClazz == null && mSplashAdClazz == null && mAdViewClazz == null
        && mInterstitialAdClazz == null;
  }

  @Override
  public void load(String apkPath, ClassLoader cl) {
    // A null loader leaves every field at its current value, so the factories keep returning null.
    if (cl != null) {
      // Each lookup has its own try, so a missing wrapper leaves only its field null.
      try {
        mBaiduNativeClazz = cl.loadClass("com.melnodex.mobads.wrapper.baidu.BaiduNativeWrapper");
      } catch (Exception ee) {
      }

      try {
        mSplashAdClazz = cl.loadClass("com.melnodex.mobads.wrapper.baidu.SplashAdWrapper");
      } catch (Exception ee) {
      }

      try {
        mAdViewClazz = cl.loadClass("com.melnodex.mobads.wrapper.baidu.AdViewWrapper");
      } catch (Exception ee) {
      }

      try {
        mInterstitialAdClazz = cl.loadClass("com.melnodex.mobads.wrapper.baidu.InterstitialAdWrapper");
      } catch (Exception ee) {
      }

      // Must follow the lookups, because copyJar reads the resource through mBaiduNativeClazz.
      try {
        mCopySuc = copyJar(apkPath, cl);
      } catch (Exception ee) {
      }
    }
  }

  /**
   * The classLoader argument is not read; the resource comes from mBaiduNativeClazz instead.
   */
  private boolean copyJar(String pluginPath, ClassLoader classLoader) {
    //assets里的baidu jar包
    String baidujar = "/assets/bdxadsdk.jar";
    File jar = null;
    if (mBaiduNativeClazz != null) {
      try {
        jar = new File(DuoMobApp.Ins.getApp().getDir("baidu_ad_sdk", Context.MODE_PRIVATE)
            .getAbsolutePath() + File.separator + "__xadsdk__remote__final__builtin__.jar");
        boolean ver_equal = false;
        if(pluginPath != null){
          // A null pluginPath never matches, so with it the jar is copied on every load.
          ver_equal = pluginPath.equals(AppSPUtils.loadPrefString(KEY_SP_FILE_NAME, ""));
        }
        // An empty or missing file forces a recopy even when the path matches.
        if(ver_equal && jar.exists() && jar.length() > 0){
          return true;
        }
        // The leading slash makes the name absolute within the class's loader; a missing resource
        // gives null and the method returns false.
        InputStream mInput = mBaiduNativeClazz.getResourceAsStream(baidujar);
        if (mInput != null) {
          OutputStream mOutput = null;
          try {
            mOutput = new FileOutputStream(jar);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = mInput.read(buffer)) > 0) {
              mOutput.write(buffer, 0, length);
            }
            // Nulling each stream after it is closed keeps the finally block from closing it
            // again.
            mInput.close();
            mInput = null;
            mOutput.flush();
            mOutput.close();
            mOutput = null;
            // Saved only after the whole file is written, so an interrupted copy is retried on the
            // next load.
            AppSPUtils.savePrefString(KEY_SP_FILE_NAME, pluginPath);
            return true;
          } finally {
            if (mInput != null) {
              try {
                mInput.close();
              } catch (IOException e) {
              }
            }
            if (mOutput != null) {
              try {
                mOutput.close();
              } catch (IOException e) {
              }
            }
          }
        }
      } catch (Exception e) {
      }
    }
    return false;
  }

  /**
   * Needs a public wrapper constructor taking (Context, String, String, listener); a missing
   * signature or a constructor that throws ends in the catch and returns null.
   */
  public IBaiduNative getNativeAdIns(Context context, String baiduAdAppSid, String baiduAdId,
      IBaiduNativeNetworkListener listener) {
    if (!isReady(mBaiduNativeClazz)) {
      return null;
    }
    try {
      Constructor mConstructor =
          mBaiduNativeClazz.getConstructor(Context.class, String.class, String.class,
              IBaiduNativeNetworkListener.class);
      if (mConstructor != null) {
        return (IBaiduNative) mConstructor.newInstance(context, baiduAdAppSid, baiduAdId, listener);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * The splash object is returned uncast as Object, so the caller must know its type.
   */
  public Object getSplashAd(Context context, ViewGroup containerId, ISplashAdListener listener,
      String baiduAdAppSid, String adId, boolean showLoclTip) {
    if (!isReady(mSplashAdClazz)) {
      return null;
    }
    try {
      Constructor mConstructor =
          mSplashAdClazz.getConstructor(Context.class, ViewGroup.class, ISplashAdListener.class,
              String.class, String.class, boolean.class);
      if (mConstructor != null) {
        return mConstructor.newInstance(context, containerId, listener,
                baiduAdAppSid, adId, showLoclTip);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * 横幅广告Banner
   */
  public IAdView getAdViewIns(Context context, String apid, String appsid,
      IAdViewListener listener) {

    // The banner wrapper's constructor takes the listener second, before the two ids, unlike this
    // method's parameter order.
    if (!isReady(mAdViewClazz)) {
      return null;
    }
    try {
      Constructor mConstructor =
          mAdViewClazz.getConstructor(Context.class, IAdViewListener.class, String.class,
              String.class);
      if (mConstructor != null) {
        return (IAdView) mConstructor.newInstance(context, listener, apid, appsid);
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * 插屏广告
   */
  public IInterstitialAd getInterstitialAdIns(Context context, String apid, String appsid) {

    if (!isReady(mInterstitialAdClazz)) {
      return null;
    }
    try {
      Constructor mConstructor =
          mInterstitialAdClazz.getConstructor(Context.class, String.class, String.class);
      if (mConstructor != null) {
        return (IInterstitialAd) mConstructor.newInstance(context, apid, appsid);
      }
    } catch (Exception e) {
    }
    return null;
  }


  /**
   * Both checks are needed: a class can load while the jar copy fails, and the reverse.
   */
  private boolean isReady(Class<?> clazz) {
    return (mCopySuc && clazz != null);
  }
}
