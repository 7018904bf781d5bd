/*
 * Runs the launch screen that decides how and when the app moves on to AppActivity. On first run
 * it shows only a privacy dialog and goes on once the user agrees. Ad-free users, or a server
 * config with the splash disabled, wait briefly. Otherwise it loads an AppLovin MAX app-open or
 * interstitial ad while the Google UMP consent flow runs alongside. Ad callbacks, the
 * timeoutHandler timers and the dialog's OK button all exit through leaveSplash, which starts
 * AppActivity, finishes this activity and tears down any ad object. A TTAdSdk splash path follows
 * the same exit rules and uses adClicked with onPause and onResume to leave once the user returns
 * from an ad click.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.melnodex.child.story.R;
import com.melnodex.child.story.config.PolicyUrls;
import com.melnodex.child.story.thirdparty.cocos.NativeInteraction;
import com.melnodex.ui.widget.duodialog.DuoDialog;
import com.melnodex.video.common.data.AppSettings;
import com.melnodex.video.config.ServerConfig;
import com.melnodex.video.user.UserState;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class SplashActivity extends Activity {
	/**
	 * Used only by loadTtSplashAd, which hands these 3000 ms to loadSplashAd; the MAX path relies
	 * on its own 7000 ms timer instead.
	 */
	private static final int splashDelayMs = 3 * 1000;
	/**
	 * Set only when the splash format is 1, otherwise interstitialAd is created, so one loadMaxAd
	 * call creates at most one of the two.
	 */
	private MaxAppOpenAd appOpenAd;
	private MaxInterstitialAd interstitialAd;
	private ConsentInformation consentInfo;
	private ConsentForm consentForm;
	/**
	 * Set only by the TT splash ad's click callback; onPause then cancels the timers so the ad's
	 * target is not cut short, and onResume leaves the splash and resets the flag.
	 */
	private boolean adClicked = false;

	/**
	 * Called from many ad callbacks and the timers, so it may run more than once. The ad fields
	 * are nulled after destroy so that repeated calls skip the cleanup.
	 */
	private void leaveSplash() {
		// Starts AppActivity through the SafeDK wrapper and finishes this screen before tearing
		// down ads; each listener is detached before destroy so that ad's later callbacks no
		// longer reach leaveSplash.
		Intent intent = new Intent(this, AppActivity.class);
		safedkStartActivity(this, intent);
		finish();
		if (appOpenAd != null) {
			appOpenAd.setListener(null);
			appOpenAd.destroy();
			appOpenAd = null;
		}
		if (interstitialAd != null) {
			interstitialAd.setListener(null);
			interstitialAd.destroy();
			interstitialAd = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 28 and up the window may extend into a short-edge display cutout, so the splash
		// fills notched screens.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_splash);
		super.onCreate(savedInstanceState);
		hideSystemUi();
		// Until the privacy policy is agreed, the splash only shows the dialog.
		if (!PolicyAgreement.isAgreed()) {
			showPrivacyDialog();
			return;
		}
		// Ad-free users and a disabled splash skip ads but still see the splash for 1500 ms; the
		// message id does not matter because handleMessage ignores msg.
		if (UserState.isAdFree() || !ServerConfig.adConfig.splash.enabled) {
			timeoutHandler.sendEmptyMessageDelayed(1,1500);
			return;
		}
		// loadMaxAd arms its own 7000 ms fallback; the consent request starts right after, so ad
		// loading and consent proceed in parallel.
		this.loadMaxAd();

		this.requestConsentInfo();
	}

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * it uses that thread's Looper and leaveSplash runs on the UI thread; messages with what 0 (TT
	 * splash) and 1 (MAX and the ad-free delay) are handled alike.
	 */
	private Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Leaves through leaveSplash so that an ad that loads late is dropped with its listener.
			leaveSplash();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending timers and ads so a delayed message or ad callback cannot start AppActivity
		// after this activity is gone.
		timeoutHandler.removeCallbacksAndMessages(null);
		if (appOpenAd != null) {
			appOpenAd.setListener(null);
			appOpenAd.destroy();
		}
		if (interstitialAd != null) {
			interstitialAd.setListener(null);
			interstitialAd.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Timers are cancelled only after a splash ad click, so a pending 5000 ms or 7000 ms
		// message cannot jump to AppActivity while the user is on the ad's target; ordinary pauses
		// keep them running.
		if (adClicked) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning from a clicked ad is the exit for that case, because onPause already removed
		// the timers that would otherwise have left.
		if (adClicked) {
			leaveSplash();
			adClicked = false;
		}
	}

	private void loadTtSplashAd() {
		// Polls every 1000 ms until the ad SDK reports ready, with no limit on the retries.
		if (!App.getInstance().isAdSdkReady()) {
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadTtSplashAd();
				}
			}, 1000);
			return;
		}
		try {
			TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
			// Requests 1080x1920 creatives with deep-link support for the slot id read from
			// ServerConfig.
			AdSlot adSlot = new AdSlot.Builder()
					.setCodeId(ServerConfig.V_BANNER_CONF.TT_SPLASH_ID)
					.setSupportDeepLink(true)
					.setImageAcceptedSize(1080, 1920)
					.build();
			ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
				@Override
				@MainThread
				public void onError(int errorCode, String msg) {
					MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad", "error code :" + errorCode + "  msg : " + msg);
					leaveSplash();
				}

				@Override
				@MainThread
				public void onTimeout() {
					MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad", "onTimeout");
					leaveSplash();
				}

				@Override
				@MainThread
				public void onSplashAdLoad(TTSplashAd ad) {
					MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad", "onSplashAdLoad");
					// A null ad counts as a failed load and leaves at once.
					if (ad == null) {
						leaveSplash();
						return;
					}
					//获取SplashView
					View view = ad.getSplashView();

					FrameLayout container = findViewById(R.id.splash_container);
					// The view is attached only while the container exists and the activity is not
					// finishing; removeAllViews keeps a repeated load from stacking views.
					if (view != null && container != null && !SplashActivity.this.isFinishing()) {
						container.removeAllViews();
						//把SplashView 添加到ViewGroup中
						container.addView(view);
					} else {
						leaveSplash();
					}
					// Arms a 5000 ms fallback exit in case neither skip nor time-over fires; a
					// click cancels it later through onPause.
					timeoutHandler.sendEmptyMessageDelayed(0, 5000);
					ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
						@Override
						public void onAdClicked(View view, int type) {
							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad", "onAdClicked type :" + type);
							adClicked = true;
						}

						@Override
						public void onAdShow(View view, int type) {
							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad", "onAdShow type :" + type);
						}

						@Override
						public void onAdSkip() {
							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad", "onAdSkip");
							leaveSplash();
						}

						@Override
						public void onAdTimeOver() {
							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad", "onAdTimeOver");
							leaveSplash();
						}
					});
					// Download listeners matter only for download-type ads, so other interaction
					// types stop here.
					if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
						return;
					}
					// These callbacks only log analytics events; none of them change the splash
					// flow.
					ad.setDownloadListener(new TTAppDownloadListener() {
						@Override
						public void onIdle() {
							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad_download", "onIdle");
						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad_download", "onDownloadPaused");
						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad_download", "onDownloadFailed");
						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) {

							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad_download", "onDownloadFinished");
							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad_download_name", appName);
						}

						@Override
						public void onInstalled(String fileName, String appName) {
							MobclickAgent.onEvent(SplashActivity.this, "tt_splash_ad_download", "onDownloadFinished");
						}
					});
				}
			}, splashDelayMs);
		} catch (Exception e) {
			// Any exception while building the slot or starting the load falls back to AppActivity
			// instead of leaving the user on the splash.
			leaveSplash();
		}
	}

	private void loadMaxAd() {
		// Fallback: if no MAX callback has left or cancelled within 7000 ms, timeoutHandler leaves
		// the splash.
		timeoutHandler.sendEmptyMessageDelayed(1, 7000);
		// Format 1 selects an app-open ad; any other value, including 0, selects an interstitial.
		// Both listeners have the same shape and differ only in the analytics event name.
		if (ServerConfig.adConfig.splash.format == 1) {
			appOpenAd = new MaxAppOpenAd("YOUR_MAX_APP_OPEN_AD_UNIT_ID", this);
			appOpenAd.setListener(new MaxAdListener() {
				@Override
				public void onAdLoaded(final MaxAd ad) {
					// Cancels the 7000 ms fallback before showing, so an ad that loads at, say,
					// 6500 ms is shown in full; the splash then ends in onAdHidden or
					// onAdDisplayFailed.
					timeoutHandler.removeCallbacksAndMessages(null);
					appOpenAd.showAd();
					Bundle bundle = new Bundle();
					// Events go to NativeInteraction.firebaseEvent under "splash", keyed by
					// callback name with the ad network name as the value.
					bundle.putString("onAdLoaded", ad.getNetworkName());
					NativeInteraction.firebaseEvent("splash", bundle);
				}

				@Override
				public void onAdDisplayed(final MaxAd ad) {
					Bundle bundle = new Bundle();
					bundle.putString("onAdDisplayed", ad.getNetworkName());
					NativeInteraction.firebaseEvent("splash", bundle);
				}

				@Override
				public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
					leaveSplash();
				}

				@Override
				public void onAdHidden(final MaxAd ad) {
					leaveSplash();
				}

				@Override
				public void onAdClicked(final MaxAd ad) {
					Bundle bundle = new Bundle();
					bundle.putString("onAdClicked", ad.getNetworkName());
					NativeInteraction.firebaseEvent("splash", bundle);
				}

				@Override
				public void onAdLoadFailed(final String adUnitId, final MaxError error) {
					Bundle bundle = new Bundle();
					// The error code is turned into a String by concatenation because the bundle
					// value is a String.
					bundle.putString("onAdLoadFailed", "" + error.getCode());
					NativeInteraction.firebaseEvent("splash", bundle);

					leaveSplash();
				}
			});
			appOpenAd.loadAd();
		} else {
			interstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", this);
			interstitialAd.setListener(new MaxAdListener() {
				@Override
				public void onAdLoaded(final MaxAd ad) {
					// Same as the app-open path: the fallback is cancelled before showing, and the
					// events are logged under "splash_inter".
					timeoutHandler.removeCallbacksAndMessages(null);
					interstitialAd.showAd();
					Bundle bundle = new Bundle();
					bundle.putString("onAdLoaded", ad.getNetworkName());
					NativeInteraction.firebaseEvent("splash_inter", bundle);
				}

				@Override
				public void onAdDisplayed(final MaxAd ad) {
					Bundle bundle = new Bundle();
					bundle.putString("onAdDisplayed", ad.getNetworkName());
					NativeInteraction.firebaseEvent("splash_inter", bundle);
				}

				@Override
				public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
					leaveSplash();
				}

				@Override
				public void onAdHidden(final MaxAd ad) {
					leaveSplash();
				}

				@Override
				public void onAdClicked(final MaxAd ad) {
					Bundle bundle = new Bundle();
					bundle.putString("onAdClicked", ad.getNetworkName());
					NativeInteraction.firebaseEvent("splash_inter", bundle);
				}

				@Override
				public void onAdLoadFailed(final String adUnitId, final MaxError error) {
					Bundle bundle = new Bundle();
					bundle.putString("onAdLoadFailed", "" + error.getCode());
					NativeInteraction.firebaseEvent("splash_inter", bundle);

					leaveSplash();
				}
			});
			interstitialAd.loadAd();
		}

	}

	// We attempt to load and show a consent form.
	private void showConsentForm() {
		// Loads a consent form.
		UserMessagingPlatform.loadConsentForm(this,
				new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
					@Override
					public void onConsentFormLoadSuccess(ConsentForm form) {
						// Relies on consentInfo having been assigned, which holds because
						// requestConsentInfo assigns it before it can call this method.
						consentForm = form;
						if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
							// Dismissal reloads the form through showConsentForm, so it reappears
							// until the status is no longer REQUIRED; from then on the loaded form
							// is stored in consentForm but not shown.
							form.show(
									SplashActivity.this,
									new ConsentForm.OnConsentFormDismissedListener() {
										@Override
										public void onConsentFormDismissed(@Nullable FormError formError) {
											showConsentForm();
										}
									});
						}
					}
				},
				new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
					// A load failure is ignored, and the splash continues on its ad and timer
					// path.
					@Override
					public void onConsentFormLoadFailure(FormError formError) {
					}
				});

	}

	/**
	 * Same as leaveSplash, including its behavior on repeated calls.
	 */
	private void skipSplash() {
		leaveSplash();
	}

	private void requestConsentInfo() {
		// Tells UMP that the user is not under the age of consent.
		ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
		consentInfo = UserMessagingPlatform.getConsentInformation(this);
		// The update completes asynchronously; the form flow starts only on success with a form
		// available, and a failure leaves the ad flow untouched.
		consentInfo.requestConsentInfoUpdate(this, params,
				new ConsentInformation.OnConsentInfoUpdateSuccessListener()  {
					@Override
					public void onConsentInfoUpdateSuccess() {
						if (consentInfo.isConsentFormAvailable()) {
							showConsentForm();
						}
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError formError) {
					}
				});

	}

	private void showPrivacyDialog() {
		// Posted to the decor view, so the dialog is built on a later main-thread pass after
		// onCreate has returned.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {

				LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
				View v = inflater.inflate(R.layout.dialog_privacy_policy, null);
				final DuoDialog duoDialog = new DuoDialog.Builder(SplashActivity.this).setView(v).build();
				TextView tx = v.findViewById(R.id.tv_privacy_policy);

				// The privacy text takes the app name as its format argument, and both highlights
				// below are found in this formatted string.
				String privacy = String.format(getResources().getString(R.string.privacy_policy), getResources().getString(R.string.app_name));
				SpannableString spannableString = new SpannableString(privacy);
				ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.book_tab_selected));

				String highlightHead = getResources().getString(R.string.privacy_policy_highlight);
				// indexOf finds only the first occurrence, and the highlight must appear in the
				// text, since a start of -1 makes setSpan reject the range.
				int headStart = privacy.indexOf(highlightHead);
				int headEnd = headStart + highlightHead.length();
				spannableString.setSpan(blueSpan, headStart, headEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// Covers the same range as the color span, making the phrase tappable; the
				// LinkMovementMethod set below routes taps to it.
				spannableString.setSpan(new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						String url = PolicyUrls.getPrivacyPolicyUrl(SplashActivity.this);
						Intent intent;
						// The "bbk" channel opens the URL in an external browser as a new, cleared
						// task; every other channel uses WebViewActivity with url and title
						// extras.
						if ("bbk".equals(App.getInstance().getChannel())) {
							// 用系统浏览器打开
							Uri searchUrl = Uri.parse(url);
							intent = new Intent(Intent.ACTION_VIEW, searchUrl);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						} else {
							intent = new Intent(SplashActivity.this, WebViewActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("title", "隐私政策");
						}
						safedkStartActivity(SplashActivity.this, intent);
					}
				}, headStart, headEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


				String highlightFoot = getResources().getString(R.string.user_policy_highlight);
				int footStart = privacy.indexOf(highlightFoot);
				int footEnd = footStart + highlightFoot.length();
				// A separate ForegroundColorSpan copies the first span's color, because setting
				// the same span object again would move it rather than add a second range.
				spannableString.setSpan(new ForegroundColorSpan(blueSpan.getForegroundColor()), footStart, footEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// Mirrors the privacy link but opens the user-agreement URL.
				spannableString.setSpan(new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						String url = PolicyUrls.getUserAgreementUrl(SplashActivity.this);
						Intent intent;
						if ("bbk".equals(App.getInstance().getChannel())) {
							// 用系统浏览器打开
							Uri searchUrl = Uri.parse(url);
							intent = new Intent(Intent.ACTION_VIEW, searchUrl);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						} else {
							intent = new Intent(SplashActivity.this, WebViewActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("title", "用户协议");
						}
						safedkStartActivity(SplashActivity.this, intent);
					}
				}, footStart, footEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tx.setText(spannableString);
				// Without LinkMovementMethod the ClickableSpans would not receive taps.
				tx.setMovementMethod(LinkMovementMethod.getInstance());

				TextView cancelBtn = v.findViewById(R.id.btn_cancel);
				cancelBtn.setVisibility(View.VISIBLE);
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// On the "oppo" channel cancel closes the splash outright; elsewhere it
						// only shows a toast and the dialog stays open.
						if ("oppo".equals(App.getInstance().getChannel())) {
							finish();
						} else {
							String str = String.format(SplashActivity.this.getResources().getString(R.string.click_ok_continue), SplashActivity.this.getResources().getString(R.string.app_name));
							Toast.makeText(SplashActivity.this, str, Toast.LENGTH_SHORT).show();
						}
					}
				});
				duoDialog.show();

				// The dialog window is sized after show() from the default display's dimensions.
				Window dialogWindow = duoDialog.getWindow();

				WindowManager.LayoutParams lp = dialogWindow.getAttributes();

				Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度

				// Integer division runs before multiplication: a 1080 px portrait width gives 1080
				// / 6 * 5 = 900, and a 2340 px height gives 2340 / 3 * 2 = 1560; landscape uses
				// 3/4 of both. Any other orientation leaves lp unchanged.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// land
					lp.height = d.getHeight() / 4 * 3; // 高度设置为屏幕的3/4
					lp.width = d.getWidth() / 4 * 3; // 宽度设置为屏幕的3/4
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// port
					lp.height = d.getHeight() / 3 * 2; // 高度设置为屏幕的2/3
					lp.width = d.getWidth() / 6 * 5; // 宽度设置为屏幕的5/6
				}

				dialogWindow.setAttributes(lp);
				// Back presses and outside taps cannot dismiss it, so the user must pick OK or
				// cancel.
				duoDialog.setCancelable(false);
				View okBtn = v.findViewById(R.id.btn_ok);
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records agreement in AppSettings and in PolicyAgreement, whose isAgreed
						// gates onCreate; this path goes straight to AppActivity with no splash
						// ad, and deferred app initialization runs last.
						AppSettings.onPrivacyAgreed();
						PolicyAgreement.setAgreed(true);
						duoDialog.dismiss();
						leaveSplash();
						App.getAppDelegate().initAfterAgreement();
					}
				});


			}
		});
	}

	protected void hideSystemUi() {
		// On API 19 and up, the constants are read by reflection, ORed into one sticky-immersive
		// full-screen flag set and applied through setSystemUiVisibility.
		if (Build.VERSION.SDK_INT >= 19) {
			// If a constant lookup returns null, unboxing throws NullPointerException, which is
			// swallowed before setSystemUiVisibility runs, so the system UI stays as it was.
			try {
				 /* Get the value of SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION by reflection. */
				int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION")).intValue();
				/* Get the value of SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN by reflection. */
				int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")).intValue();
				/* Get the value of SYSTEM_UI_FLAG_HIDE_NAVIGATION by reflection.*/
				int SYSTEM_UI_FLAG_HIDE_NAVIGATION = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION")).intValue();
				/* Get the value of SYSTEM_UI_FLAG_FULLSCREEN by reflection. */
				int SYSTEM_UI_FLAG_FULLSCREEN = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN")).intValue();
				/* Get the value of SYSTEM_UI_FLAG_IMMERSIVE_STICKY by reflection. */
				int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY")).intValue();
				int SYSTEM_UI_FLAG_LAYOUT_STABLE = ((Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE")).intValue();
				/* Set fullscreen. */
				int flags = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				flags |= SYSTEM_UI_FLAG_LAYOUT_STABLE;
				Object[] args = new Object[1];
				args[0] = Integer.valueOf(flags);
				/* Invoke setSystemUiVisibility by reflection. */
				Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility", new Class[]{Integer.TYPE}, args);
			} catch (NullPointerException ignored) {
			}
		}
	}

	// Starts the activity through SafeDK's ad click detection.
	public static void safedkStartActivity(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		// A null intent is logged but starts nothing.
		if (intent == null) {
			return;
		}
		// Lets SafeDK inspect the intent for ad clicks before the real start.
		BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
		activity.startActivity(intent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is reported to SafeDK first and then dispatched normally, so the return
		// value is the same as without the hook.
		DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
		return super.dispatchTouchEvent(ev);
	}

}
