/*
 * Lets subclass activities show ads from the Facebook Audience Network or Google Mobile Ads SDKs,
 * picked by the exact string "Facebook" or "Google". GetAdsBanner and GetAdsNative switch on that
 * name and pass the caller's LinearLayout to a private loader. The loader adds the ad view into
 * that layout and shows or hides it from the SDK's load callbacks. GetAdLoadings starts an
 * interstitial load and keeps the instance in admob_interstitialAd, replacing any earlier one. No
 * state is shared between the banner and native paths; each call builds its own ad objects.
 */
package com.velrifen.whatsstatus.Customs

import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.velrifen.whatsstatus.R

abstract class BaseClass : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only starts the request; the loaded ad is stored in admob_interstitialAd and nothing here
     * displays it.
     */
    fun GetAdLoadings(str: String) {
        Admob_Request(str)
    }

    /**
     * Matching is exact and case-sensitive, so any other name, including "facebook", adds nothing
     * and leaves the layout untouched.
     */
    fun GetAdsBanner(AdName: String, layout: LinearLayout) {
        Log.e("-----> ", "XXXXXXXXXX-----> $AdName")
        when (AdName) {
            "Facebook" -> {
                val fbUnit: String = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID"
                FacebookBannerAds(fbUnit, layout)
            }

            "Google" -> {
                val GoogleBanner = "YOUR_ADMOB_BANNER_UNIT_ID"
                AdeptiveBanner(GoogleBanner, layout)
            }
        }
    }


    /**
     * On the Facebook branch a new NativeAd is built for each call, and facebookNativeTamplets
     * both loads and renders it.
     */
    fun GetAdsNative(AdName: String, layout: LinearLayout) {
        when (AdName) {
            "Facebook" -> {

                val fbNatiave = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID"
                val nativeAd = NativeAd(this, fbNatiave)
                facebookNativeTamplets(nativeAd, layout)
            }

            "Google" -> {
                val GoogleNativeAd = "YOUR_ADMOB_NATIVE_UNIT_ID"

                loadNativeAd(GoogleNativeAd, layout)
            }
        }
    }

    private fun Admob_Request(id: String) {
        admob_interstitialAd = InterstitialAd(this)
        admob_interstitialAd?.adUnitId = id
        val adRequest = AdRequest.Builder()
            .addTestDevice("YOUR_TEST_DEVICE_ID")
            .build()
        admob_interstitialAd?.loadAd(adRequest)
        // This listener overrides nothing, so load success and failure are ignored.
        admob_interstitialAd?.adListener = object : AdListener() {}
    }


    /**
     * No listener is set here, so a failed banner leaves an empty AdView in the layout and the
     * layout's visibility is not changed.
     */
    private fun AdeptiveBanner(GoogleBanner: String, layout: LinearLayout) {
        val adView = AdView(this)
        layout.addView(adView)
        adView.adSize = getAdSize(layout)
        adView.adUnitId = GoogleBanner
        // Create ad request.
        val adRequest = AdRequest.Builder()
            .addTestDevice("YOUR_TEST_DEVICE_ID")
            .build()
        adView.loadAd(adRequest)
    }

    /**
     * Converts the layout width to dp for the anchored adaptive size. For example, 1080 px at
     * density 3.0 gives 360 dp.
     */
    private fun getAdSize(layout: LinearLayout): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = this.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // The width is 0 before the layout's first measure pass, for example when this runs from
        // onCreate, and then the full screen width is used instead.
        var adWidthPixels = layout.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Does nothing if the activity is finishing. Any exception while building the view is printed
     * and swallowed, so the layout stays as it was.
     */
    open fun FacebookBannerAds(id: String, layout: LinearLayout) {
        try {
            if (!isFinishing) {
                val adView = com.facebook.ads.AdView(this, id, com.facebook.ads.AdSize.BANNER_HEIGHT_50)

                adView.setAdListener(object : com.facebook.ads.AdListener {
                    override fun onError(p0: Ad?, adError: AdError?) {

                        Log.e("facebook Banner", "----onError----> " + adError?.errorCode)
                        Log.e("facebook Banner", "----errorMessage----> " + adError?.errorMessage)
                        // On error the layout is hidden and emptied, so no blank banner space
                        // remains.
                        layout.visibility = View.GONE
                        layout.removeAllViews()
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.e("cccc----", "onAdLoaded --->>>")

                        layout.visibility = View.VISIBLE
                        layout.setBackgroundDrawable(resources.getDrawable(R.drawable.highlight_bg))
                        // Padding of about 1 dp. Density 2.75 gives 2.85, which truncates to 2 px,
                        // and density 1.0 gives 1.1, which truncates to 1 px.
                        val scale = 1 * resources.displayMetrics.density + 0.1f
                        layout.setPadding(scale.toInt(), scale.toInt(), scale.toInt(), scale.toInt())

                    }

                    override fun onAdClicked(ad: Ad) {

                    }

                    override fun onLoggingImpression(ad: Ad) {

                    }

                })
                // The view is attached before loading. Until onAdLoaded runs, the layout keeps
                // whatever visibility it already had.
                layout.addView(adView)
                adView.loadAd()

            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * On success the callback inflates ads_native_google, fills it and replaces all of the
     * layout's children. Each later ad therefore replaces the one before it.
     */
    private fun loadNativeAd(Unit_Native: String, layout: LinearLayout) {

        val builder = AdLoader.Builder(this, Unit_Native)
        builder.forUnifiedNativeAd { unifiedNativeAd: UnifiedNativeAd ->

            var adView = layoutInflater
                .inflate(R.layout.ads_native_google, null) as UnifiedNativeAdView
            populateUnifiedNativeAdViewLarg(unifiedNativeAd, adView)

            layout.visibility = View.VISIBLE
            layout.removeAllViews()
            layout.addView(adView)

            adView.bringToFront()
            layout.invalidate()


        }
            .withNativeAdOptions(NativeAdOptions.Builder().build())
        builder.withAdListener(object : AdListener() {
            // On failure the layout is emptied and hidden, the same as the Facebook banner error
            // path.
            override fun onAdFailedToLoad(errorCode: Int) {

                layout.removeAllViews()
                layout.visibility = View.GONE
            }
        }).build().loadAd(AdRequest.Builder().build())


    }


    /**
     * Chooses between video and image. When the ad has video, the MediaView is used and the
     * ImageView is hidden. Otherwise the first image is shown and the MediaView is hidden.
     */
    fun populateUnifiedNativeAdViewLarg(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        val vc = nativeAd.videoController
        vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
        // These ids must exist in the inflated layout with the types cast to further down
        // (TextView, Button, ImageView, RatingBar), or those casts fail.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)

        val mediaContent: MediaView = adView.findViewById(R.id.ad_media)
        val adImage: ImageView = adView.findViewById(R.id.ad_image)
        if (vc.hasVideoContent()) {
            adView.mediaView = mediaContent
            adImage.visibility = View.GONE
        } else {
            adView.imageView = adImage
            mediaContent.visibility = View.GONE
            try {
                // If the ad carries no images, indexing [0] throws and the whole ad view is
                // hidden. The remaining assets are still filled in.
                adImage.setImageDrawable(nativeAd.images[0].drawable)
            } catch (e: IndexOutOfBoundsException) {
                adView.visibility = View.GONE
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                adView.visibility = View.GONE
            }
        }
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body


        (adView.callToActionView as Button).text = nativeAd.callToAction

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.


        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }

        // A missing rating hides the bar. Otherwise the Double becomes the bar's Float rating, for
        // example 4.5.
        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.GONE
        } else {
            (adView.starRatingView as RatingBar).rating =
                nativeAd.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        // Registers the ad only after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd)
    }


    /**
     * Loads the ad unless it has already loaded. On load, the layout is cleared, given
     * highlight_bg and about 1 dp of padding, and the rendered ad is added at full width. On error
     * the children are removed but visibility is left unchanged.
     */
    fun facebookNativeTamplets(nativeAd: NativeAd, layout: LinearLayout) {

        if (!nativeAd.isAdLoaded) {
            nativeAd.loadAd()
        }

        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(p0: Ad?, adError: AdError?) {
                Log.e("--------", "XXXXXXXXXXXXXX------> $adError")
                layout.removeAllViews()
            }

            override fun onAdLoaded(p0: Ad?) {
                layout.visibility = View.VISIBLE
                layout.removeAllViews()
                layout.setBackgroundDrawable(resources.getDrawable(R.drawable.highlight_bg))

                val scale = 1 * resources.displayMetrics.density + 0.1f
                layout.setPadding(scale.toInt(), scale.toInt(), scale.toInt(), scale.toInt())

                // Rendering uses BaseApp.appInstant as the context, not this activity.
                val adView = NativeAdView.render(BaseApp.appInstant, nativeAd)
                layout.addView(
                    adView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }

            override fun onAdClicked(p0: Ad?) {

            }

            override fun onLoggingImpression(p0: Ad?) {

            }

            override fun onMediaDownloaded(p0: Ad?) {

            }

        })

    }
}
