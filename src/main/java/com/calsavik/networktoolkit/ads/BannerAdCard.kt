/*
 * Compose card that shows an anchored adaptive banner ad in an embedded AdView, sized from the
 * screen width. The width sets the ad size, and the ad size, context and callback key a remembered
 * AdView that sends one load request when it is created. The effect destroys that view when it
 * leaves composition or is replaced, and the AndroidView is keyed to it so that each new view gets
 * a new host.
 */
package com.calsavik.networktoolkit.ads

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun BannerAdCard(
    modifier: Modifier = Modifier,
    onImpression: () -> Unit,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Recomputed only when the screen width changes. Example: 400 dp gives 360, while 340 dp gives
    // 300, which is raised to the 320 minimum.
    val adWidthDp = remember(configuration.screenWidthDp) {
        val horizontalPaddingDp = 40
        val width = configuration.screenWidthDp - horizontalPaddingDp
        width.coerceAtLeast(320)
    }
    val adSize = remember(context, adWidthDp) {
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context,
            adWidthDp,
        )
    }
    // Keep the adView stable across recompositions so loadAd() runs only when it is recreated.
    val adView = remember(context, adSize, onImpression) {
        AdView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            adUnitId = "ca-app-pub-0000000000000000/0000000000"
            setAdSize(adSize)
            adListener = object : AdListener() {
                override fun onAdImpression() {
                    onImpression()
                }
            }
            loadAd(AdRequest.Builder().build())
        }
    }

    // Keyed on adView, so a replaced view is destroyed before the effect restarts for the new one.
    DisposableEffect(adView) {
        onDispose {
            adView.destroy()
        }
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
    ) {
        // The factory runs only once per AndroidView, so without this key a recreated adView would
        // never be attached and the destroyed one would stay on screen.
        key(adView) {
            AndroidView(
                factory = { adView },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 10.dp),
            )
        }
    }
}
