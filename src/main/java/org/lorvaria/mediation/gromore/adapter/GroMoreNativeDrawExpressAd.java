/*
 * Adapts draw-style express ads from the GroMore mediation SDK to the app's ad framework. The
 * outer network class reports whether the SDK is available by looking up one of its classes. It
 * initializes through GroMoreInitHelper and hands each load to a new
 * GroMoreNativeDrawExpressAdLoader. The loader checks that the SDK config is loaded, that a
 * placement id is set and that a live Activity exists. It then requests one draw ad, runs block
 * checks on the result and passes the list on through succeedList. Each loaded GMDrawAd is wrapped
 * in GroMoreStaticNativeDrawExpressAd, which fills display metadata, renders the express view into
 * a holder's container in onPrepare and forwards impression, click and dislike events.
 */
package org.lorvaria.mediation.gromore.adapter;

import sdk.base.app.AppContext;
import sdk.core.internal.config.AdBlockingGate;
import mediation.sdk.core.ad.common.ActivityTracker;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.common.RequestInput;
import sdk.analytics.core.util.common.StrategyRequest;
import ads.mediation.core.inland.control.AdBaseModel;
import mediation.sdk.core.ad.loader.AdLoader;
import mediation.sdk.core.ad.loader.AdLoadListener;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.format.ErrorFormatter;
import mediation.sdk.core.resolve.data.AdResolveData;
import sdk.core.internal.stats.EventParams;
import mediation.sdk.core.type.AdStyle;
import mediation.sdk.core.type.AdType;
import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

/**
 * Network entry point built on BaseCustomNetWork. It keeps no per-request state, so every loadAd
 * call builds its own loader.
 */
@SuppressLint("LongLogTag")
public class GroMoreNativeDrawExpressAd
		extends BaseCustomNetWork<AdBaseModel, AdLoadListener> {

	public static final String TAG = StringTable.get("");
	/**
	 * Gates every log call in this file, including those in the nested loader and wrapper. Because
	 * it is a mutable static, changing it affects all instances at once.
	 */
	public static boolean DEBUG = false;

	/**
	 * The value returned here is given to each loader as sourceTypeTag, which then prefixes the
	 * failure messages built with ErrorFormatter.
	 */
	@Override
	public String getSourceParseTag() {
		if (DEBUG) {
			Log.d(TAG, StringTable.get(""));
		}
		return StringTable.get("");
	}

	@Override
	public String getSourceTag() {
		if (DEBUG) {
			Log.d(TAG, StringTable.get(""));
		}
		return StringTable.get("");
	}

	@Override
	public void loadAd(Context context, AdBaseModel adInfo, AdLoadListener adRequest) {
		// A fresh loader per request keeps the callbacks of concurrent loads apart, and the parse
		// tag travels with it for error formatting.
		new GroMoreNativeDrawExpressAdLoader(context, adInfo, adRequest, getSourceParseTag()).load();
	}

	/**
	 * Runs the base initialization first, then starts the SDK through GroMoreInitHelper.
	 */
	@Override public void init(Context context) {
		super.init(context);
		if (DEBUG) {
			Log.d(TAG, StringTable.get(""));
		}
		GroMoreInitHelper.init(context);
	}

	/**
	 * Checks that the SDK is on the classpath by resolving a class by name. Any Throwable, such as
	 * ClassNotFoundException or a linkage error, gives false instead of propagating.
	 */
	@Override public boolean isSupport() {
		if (DEBUG) {
			Log.d(TAG, StringTable.get(""));
		}
		Class<?> remoteExists = null;
		try {
			String nativeAdClassPath = StringTable.get("");
			remoteExists = Class.forName(nativeAdClassPath);
			if (DEBUG) {
				Log.d(TAG, StringTable.get("") + remoteExists);
			}
		} catch (Throwable exception) {
			if (DEBUG) {
				Log.e(TAG, StringTable.get(""), exception);
			}
			return false;
		}
		return remoteExists != null;
	}

	/**
	 * Per-request loader. onHulkAdLoad checks the preconditions and calls loadDrawAd, whose SDK
	 * callback ends the request with exactly one fail or succeedList call on each path.
	 */
	public static class GroMoreNativeDrawExpressAdLoader extends AdLoader<GMDrawAd> {

		/**
		 * Nullable label passed to ErrorFormatter.format so that failures name their source.
		 */
		@Nullable public final String sourceTypeTag;

		public GroMoreNativeDrawExpressAdLoader(Context context, AdBaseModel adSource, AdLoadListener adRequest,
		                                 @Nullable String sourceTypeTag) {
			super(context, adSource, adRequest);
			this.sourceTypeTag = sourceTypeTag;
		}

		/**
		 * The SDK's draw ad object is built from an Activity. The tracker holds it weakly, so both
		 * a missing reference and a cleared one fail with NO_ACTIVITY before any SDK call.
		 */
		private void loadDrawAd(String placementId) {
			WeakReference<Activity> activityReference = ActivityTracker.getInstance().getActivity();
			if (activityReference == null || activityReference.get() == null) {
				KeyValuePair errorCode = new KeyValuePair(StrategyRequest.NO_ACTIVITY.code,
						StrategyRequest.NO_ACTIVITY.message);
				fail(errorCode, errorCode.first);
				return;
			}

			final GMUnifiedDrawAd mTTAdNative = new GMUnifiedDrawAd(activityReference.get(),
					placementId);
			// Requests a single ad with a 600 by 600 image size and bid notification turned on.
			// Because the count is 1, only the first list element is inspected below.
			GMAdSlotDraw gmAdSlotDraw = new GMAdSlotDraw.Builder().setImageAdSize(600, 600)
					.setAdCount(1).setBidNotify(true).build();

			mTTAdNative.loadAd(gmAdSlotDraw, new GMDrawAdLoadCallback() {
				@Override
				public void onAdLoadSuccess(List<GMDrawAd> list) {
					// Debug-only dump of bidding and show eCPM details. It has no effect on the
					// outcome.
					if (DEBUG) {
						List<GMAdEcpmInfo> multiBiddingEcpm = mTTAdNative.getMultiBiddingEcpm();
						if (multiBiddingEcpm != null) {
							for (GMAdEcpmInfo ecpmInfo : multiBiddingEcpm) {
								Log.e(StringTable.get(""),
										StringTable.get("") + ecpmInfo.getAdNetworkPlatformId() + StringTable.get(
												"") + ecpmInfo.getAdNetworkRitId() + StringTable.get(
												"") + ecpmInfo.getReqBiddingType() + StringTable.get(
												"") + ecpmInfo.getPreEcpm() + StringTable.get(
												"") + ecpmInfo.getLevelTag() + StringTable.get(
												"") + ecpmInfo.getErrorMsg() + StringTable.get(
												"") + ecpmInfo.getRequestId() + StringTable.get(
												"") + ecpmInfo.getAdNetworkPlatformName() + StringTable.get(
												"") + ecpmInfo.getCustomAdNetworkPlatformName());
							}
						}
						Log.d(StringTable.get(""), StringTable.get("") + mTTAdNative.getAdLoadInfoList().toString());
						if (list != null && !list.isEmpty()) {
							for (GMDrawAd gDrawAd : list) {
								GMAdEcpmInfo showEcpm = gDrawAd.getShowEcpm();
								if (showEcpm != null) {
									Log.e(StringTable.get(""), "   ");
									Log.e(StringTable.get(""), StringTable.get(
											"") + showEcpm.getAdNetworkPlatformName() + StringTable.get(
											"") + showEcpm.getAdNetworkRitId() + StringTable.get(
											"") + showEcpm.getAdnName() + StringTable.get(
											"") + showEcpm.getPreEcpm());
								}
							}
						} else {
							Log.e(StringTable.get(""), StringTable.get(""));
						}
					}

					// A null or empty list falls through to the EMPTY_AD_LIST failure at the end
					// of this callback.
					if (list != null && list.size() > 0) {
						GMDrawAd gmUnifiedDrawAd = list.get(0);
						// adType: image mode 5 is video
						AdType adType = gmUnifiedDrawAd.getAdImageMode() == 5 ? AdType.VIDEO : AdType.NORMAL;
						// Records the ad type and pre-eCPM on the loader's parameters. The
						// pre-eCPM stays unchanged when the SDK gives no show eCPM info.
						if (mLoadAdBase != null) {
							mLoadAdBase.adType = adType;
							GMAdEcpmInfo info = gmUnifiedDrawAd.getShowEcpm();
							if (info != null) {
								mLoadAdBase.preEcpm = info.getPreEcpm();
							}
						}

						// The block checks use the source of the first ad only, and orNull gives
						// null when no source is resolved.
						String sourceTag = GroMoreInitHelper.getHulkSource(list.get(0)).orNull();


						// The || short-circuits, so reportBlockEvent runs only when the strategy
						// verifier has not already intercepted. If either check blocks, the whole
						// list is dropped and the request fails.
						if(AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceTag)||AdBlockingGate
								.getInstance(AppContext.getContext()).reportBlockEvent(sourceTag,
										StringTable.get(""))){
							KeyValuePair blockKeyValuePair = new KeyValuePair(
									StrategyRequest.AD_BLOCKED
											.code, StrategyRequest.AD_BLOCKED_REASON.message);
							fail(blockKeyValuePair, ErrorFormatter
									.format(sourceTypeTag,
											new StringBuilder(StringTable.get("")).append(blockKeyValuePair.first).append(StringTable.get("")).append(blockKeyValuePair.second).append(
													StringTable.get("")).toString()));
							return;
						}

						// Passes on the full list; each element is later wrapped through
						// onHulkAdSucceed.
						succeedList(list);
						return;
					}
					KeyValuePair listError = new KeyValuePair(StrategyRequest.EMPTY_AD_LIST.code,
							StrategyRequest.EMPTY_AD_LIST.message);
					fail(listError, ErrorFormatter
							.format(sourceTypeTag, new StringBuilder(StringTable.get("")).append(listError.first)
							                                          .append(StringTable.get(""))
							                                          .append(listError.second)
							                                          .append(StringTable.get("")).toString()));
				}

				@Override public void onAdLoadFail(AdError adError) {
					if (DEBUG) {
						Log.e(StringTable.get(""), StringTable.get("") + adError.code + StringTable.get(
								"") + adError.message);
						if (mTTAdNative != null) {
							Log.d(StringTable.get(""), StringTable.get("") + mTTAdNative.getAdLoadInfoList()
									.toString());
						}
					}
					// When the SDK gives no error object, the failure carries LOAD_FAILED with an
					// empty message.
					if (adError == null) {
						KeyValuePair nullError = new KeyValuePair(StrategyRequest.LOAD_FAILED.code,
								StrategyRequest.LOAD_FAILED.message);
						fail(nullError, "");
						return;
					}
					// Keeps the generic LOAD_FAILED code and message and passes the SDK's own code
					// and message alongside them, so both levels reach the failure handling.
					KeyValuePair loadErrorCode = new KeyValuePair(
							StrategyRequest.LOAD_FAILED.code,
							StrategyRequest.LOAD_FAILED.message,
							StringTable.get("") + adError.code,
							adError.message);
					fail(loadErrorCode, ErrorFormatter
							.format(sourceTypeTag, StringTable.get("") + adError.code + StringTable
									.get("") + adError.message + StringTable.get(
									"")));
				}
			});
		}

		@Override public AdStyle onHulkAdStyle() {
			return AdStyle.EXPRESS;
		}

		@Override public AdWrapper<GMDrawAd> onHulkAdSucceed(GMDrawAd adObject) {
			return new GroMoreStaticNativeDrawExpressAd(mContext, this, adObject);
		}

		@Override public boolean onHulkAdError(KeyValuePair errorInfo) {
			return false;
		}

		/**
		 * Fails at once while the SDK config is not loaded. It starts initialization if none has
		 * run yet, but the current request still fails with CONFIG_NOT_LOADED, so only a later
		 * request can succeed.
		 */
		@Override public void onHulkAdLoad() {
			if (!GMMediationAdSdk.configLoadSuccess()) {
				if (!GroMoreInitHelper.getInitStatus()) {
					GroMoreInitHelper.init(mContext);
				} else if (DEBUG) {
					Log.d(StringTable.get(""), StringTable.get(""));
				}

				KeyValuePair errorCode = new KeyValuePair(StrategyRequest.CONFIG_NOT_LOADED.code,
						StrategyRequest.CONFIG_NOT_LOADED.message);
				fail(errorCode, errorCode.first);
				return;
			}

			// placementId is inherited; a null or empty value fails with EMPTY_PLACEMENT_ID before
			// the SDK is touched.
			if (TextUtils.isEmpty(placementId)) {
				KeyValuePair cacheError = new KeyValuePair(StrategyRequest.EMPTY_PLACEMENT_ID.code,
						StrategyRequest.EMPTY_PLACEMENT_ID.message);
				fail(cacheError, cacheError.first);
				return;
			}

			loadDrawAd(placementId);
		}

		@Override public void onHulkAdDestroy() {
		}
	}

	/**
	 * hulk Stitching layer
	 */
	public static class GroMoreStaticNativeDrawExpressAd extends AdWrapper<GMDrawAd>  implements IGroMoreAdInfo{

		/**
		 * Cleared by onDestroy. After that the getters return null and onPrepare does nothing
		 * beyond notifyCallShowAd.
		 */
		public GMDrawAd gmDrawAd;
		public Context mContext;

		public GroMoreStaticNativeDrawExpressAd(Context mContext, AdLoader adLoader,
		                                 @Nullable GMDrawAd gmDrawAd) {
			super(mContext, adLoader, gmDrawAd);
			this.gmDrawAd = gmDrawAd;
			this.mContext = mContext;
		}

		/**
		 * Copies the ad's title, description, icon, image and action text into an
		 * AdWrapper.Builder; a null ad leaves the wrapper unfilled. The action text is chosen by
		 * whether the interaction type equals 4, and the ad type defaults to NORMAL when the
		 * parameters carry none.
		 */
		@Override public void setContentNative(@Nullable GMDrawAd gmDrawAd) {
			if (gmDrawAd != null) {
				AdType adType = mBaseAdParameter.adType == null ? AdType.NORMAL : mBaseAdParameter.adType;
				AdWrapper.Builder builder = new AdWrapper.Builder(this, mBaseAdParameter);
				builder.setSkipCache(false);
				builder.setAutoLoad(true);
				builder.setAdType(adType);
				builder.setActionText(StringTable.get(gmDrawAd.getInteractionType() == 4 ? "" : ""));
				builder.setIconUrl(gmDrawAd.getIconUrl());
				builder.setImageUrl(gmDrawAd.getImageUrl());
				builder.setTitle(gmDrawAd.getTitle());
				builder.setDescription(gmDrawAd.getDescription());
				builder.build();

			}
		}

		/**
		 * Signals the show attempt before any check, so it is counted even when the ad is null or
		 * not ready. The listeners are attached before render() so that the render result reaches
		 * them.
		 */
		@Override public void onPrepare(NativeViewHolder mNativeViewHolder, @Nullable List<View> clickViewList) {
			if (DEBUG) {
				Log.d(StringTable.get(""), StringTable.get("") + Thread
						.currentThread().getName());
			}
			notifyCallShowAd();
			if (gmDrawAd == null) {
				return;
			}
			// An ad that is not ready is not rendered. Instead, an event carrying the ad position
			// id and category is reported.
			if (!gmDrawAd.isReady()) {
				if (DEBUG) {
					Log.d(StringTable.get(""), StringTable.get(""));
				}
				EventParams eventParams = new EventParams();
				eventParams.setIdentifier(StringTable.get(""));
				eventParams.setTarget(StringTable.get(""));
				eventParams.setMessage(mBaseAdParameter.adPositionId);
				eventParams.setCategory(mBaseAdParameter.adCategory);
				eventParams.setSender(StringTable.get(""));
				eventParams.build().report();

				return;
			}

			// Without a container there is nowhere to draw, so nothing is set up or rendered.
			if (mNativeViewHolder != null && mNativeViewHolder.container != null) {

				// Clears views left from an earlier show so the new layout is the container's only
				// child.
				mNativeViewHolder.container.removeAllViews();
				if (mNativeViewHolder.container.getVisibility() != View.VISIBLE) {
					mNativeViewHolder.container.setVisibility(View.VISIBLE);
				}
				// Dislike handling needs a live Activity. Without one, the ad still renders but
				// has no dislike callback.
				if (gmDrawAd.hasDislike()){
					WeakReference<Activity> weakReference = ActivityTracker.getInstance().getActivity();
					if (weakReference!=null&&weakReference.get()!=null){

						gmDrawAd.setDislikeCallback(weakReference.get(), new GMDislikeCallback() {
							@Override
							public void onShow() {

							}

							@Override
							public void onSelected(int i, String s) {
								if (DEBUG) {
									Log.d(StringTable.get(""), StringTable.get("") + s);
								}
								// Forwards the chosen option's index and text to the wrapper's
								// dislike handling.
								dislikeSelected(i,s);

							}

							@Override
							public void onCancel() {
								if (DEBUG) {
									Log.d(StringTable.get(""), StringTable.get(""));
								}
							}

							@Override
							public void onRefuse() {

							}

						});
					}

				}
				gmDrawAd.setDrawAdListener(new GMDrawExpressAdListener(){

					// Inflates the item layout into the container, then places the SDK's express
					// view centered in the layout's inner view group. Exceptions are swallowed, so
					// a failed step leaves whatever was already added.
					@Override
					public void onRenderSuccess(float width, float height) {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
						try {
							View root;
							LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
							root = mLayoutInflater.inflate(R.layout.listitem_ad_native_express,
									mNativeViewHolder.container, false);
							mNativeViewHolder.container.addView(root);
							ViewGroup adContainer = root.findViewById(R.id.iv_listitem_express);
							if (adContainer != null) {
								View mNativeExpressView = gmDrawAd.getExpressView();
								int adWidth;
								// If the SDK reports width -1 and height -2, the width stays -1,
								// which as a LayoutParams width means MATCH_PARENT. Any other size
								// uses three quarters of the screen width; for example, 1080 px
								// gives 1080 * 3 / 4 = 810 px. The height always wraps content.
								if (width == -1 && height == -2) {
									adWidth = -1;
								}else{
									int screenWidth = RequestInput.getScreenWidth(mContext);
									adWidth = screenWidth * 3 / 4;
								}
								if (mNativeExpressView != null) {
									// A View can have only one parent, so the express view is
									// detached from any previous parent before it is added here.
									RequestInput.removeFromParent(mNativeExpressView);
									FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
											adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
									layoutParams.gravity = Gravity.CENTER;
									adContainer.removeAllViews();
									adContainer.addView(mNativeExpressView, layoutParams);
								}
							}
						} catch (Exception e) {
							if (DEBUG) {
								Log.d(StringTable.get(""), StringTable.get("") + e.toString());
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onRenderFail(View view, String msg, int code) {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get("") + code + StringTable.get("") + msg);
						}
						// A render failure is still reported through notifyAdImpressed, passing
						// the SDK's error code.
						notifyAdImpressed(code,StringTable.get(""));
					}

					@Override
					public void onAdShow() {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
						// Refreshes the ad parameters from this wrapper before the impression is
						// reported.
						GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawExpressAd.this);
						notifyAdImpressed();
					}

					@Override
					public void onAdClick() {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
						notifyAdClicked();

					}

				});
				//videoListener
				gmDrawAd.setVideoListener(new GMVideoListener() {
					// The video callbacks only log; playback events do not change the wrapper's
					// state.
					@Override public void onVideoStart() {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
					}

					@Override public void onVideoPause() {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
					}

					@Override public void onVideoResume() {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
					}

					@Override
					public void onVideoError(AdError adError) {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
					}

					@Override
					public void onVideoCompleted() {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
					}

					@Override
					public void onProgressUpdate(long current, long duration) {
						if (DEBUG) {
							Log.d(StringTable.get(""), StringTable.get(""));
						}
					}
				});
				// Starts rendering. The result arrives through the onRenderSuccess or onRenderFail
				// listener set above.
				gmDrawAd.render();
			}
		}

		/**
		 * Releases the SDK ad and drops the context. A second call skips destroy because the ad
		 * reference has already been nulled.
		 */
		@Override
		public void onDestroy() {
			if (DEBUG) {
				Log.d(StringTable.get(""), StringTable.get(""));
			}
			if (this.gmDrawAd != null) {

				this.gmDrawAd.destroy();
				this.gmDrawAd = null;
			}
			this.mContext = null;
		}

		@Override
		public boolean isHulkAdDestroyed() {
			return isDestroyed();
		}

		@Override
		public void showDislikeDialog() {

		}

		/**
		 * A cached ad expires after half an hour: 3,600,000 / 2 = 1,800,000 ms.
		 */
		@Override
		public long getExpiredTime() {
			return DateUtils.HOUR_IN_MILLIS / 2;
		}

		/**
		 * Returns the network-level rit id from the show eCPM info. It returns null when the ad is
		 * destroyed or the SDK gives no such info.
		 */
		@Override
		public String getPlacementId() {
			String placementId = null;
			if (gmDrawAd != null) {
				GMAdEcpmInfo info = gmDrawAd.getShowEcpm();
				if (info != null) {
					if (DEBUG) {
						Log.d(StringTable.get(""),
								new StringBuilder().append(StringTable.get(""))
								                   .append(info.getAdNetworkRitId())
								                   .toString());
					}
					return info.getAdNetworkRitId();
				}
			}
			return placementId;
		}

		/**
		 * Returns null once the ad is destroyed or when the SDK has no show info.
		 */
		@Override
		public GMAdEcpmInfo getShowEcpm() {
			GMAdEcpmInfo info = null;
			if (gmDrawAd != null) {
				info = gmDrawAd.getShowEcpm();
			}
			return info;
		}

		/**
		 * Returns the inherited resolve data unchanged.
		 */
		@Override
		public AdResolveData getResolveAdData() {
			return mResolveAdData;
		}
	}

	@Override public void destroy() {

	}
}
