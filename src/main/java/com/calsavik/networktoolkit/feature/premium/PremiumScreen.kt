/*
 * Shows the premium status screen and lets the user switch a premium flag stored in settings on or
 * off. PremiumRoute reads settings from a DataStore-backed repository, turns the stored flag into
 * an entitlement, and passes it to the stateless PremiumScreen along with two click handlers.
 * Those handlers write the flag and the ads setting, and the new values come back through the
 * settings stream, which recomposes the route with a new entitlement. PremiumScreen only renders
 * the state it is given, using private helpers to turn enum constants into text.
 */
package com.calsavik.networktoolkit.feature.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsavik.R
import com.calsavik.networktoolkit.core.designsystem.CalculationActionRow
import com.calsavik.networktoolkit.core.designsystem.EmptyState
import com.calsavik.networktoolkit.core.designsystem.ResultCard
import com.calsavik.networktoolkit.core.designsystem.SecondaryScreenScaffold
import com.calsavik.networktoolkit.core.designsystem.SectionHeader
import com.calsavik.networktoolkit.data.preferences.AppSettings
import com.calsavik.networktoolkit.data.preferences.DataStoreSettingsRepository
import com.calsavik.networktoolkit.domain.billing.PremiumEntitlement
import com.calsavik.networktoolkit.domain.billing.PremiumEntitlementSource
import com.calsavik.networktoolkit.domain.billing.PremiumFeature

import kotlinx.coroutines.launch

@Composable
fun PremiumRoute(onBack: () -> Unit) {
    val context = LocalContext.current
    // Keyed on the application context, so the same repository survives recomposition and is
    // rebuilt only if that context changes.
    val repository = remember(context.applicationContext) {
        DataStoreSettingsRepository(context.applicationContext)
    }
    // Until the repository first emits, a default AppSettings drives the entitlement, so the first
    // frame may not reflect the stored flag.
    val settings by repository.settings.collectAsState(initial = AppSettings())
    val scope = rememberCoroutineScope()
    // A locally stored unlock grants every feature without going through billing.
    val entitlement = if (settings.premiumUnlocked) {
        com.calsavik.networktoolkit.domain.billing.PremiumEntitlement(
            unlockedFeatures = PremiumFeature.entries.toSet(),
            source = PremiumEntitlementSource.LOCAL_FALLBACK
        )
    } else {
        com.calsavik.networktoolkit.domain.billing.PremiumEntitlement.FREE
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.premium_title),
        subtitle = stringResource(R.string.premium_subtitle),
        onBack = onBack
    ) {
        // billingReady is fixed to false here, so from this route the body text and the billing
        // card always show the locked subtitle and the billing placeholder.
        PremiumScreen(
            uiState = PremiumUiState(entitlement = entitlement, billingReady = false),
            onPrimaryActionClick = {
                scope.launch {
                    // Both writes run in order inside one coroutine. The screen changes only when
                    // the repository emits new settings, not on the click itself.
                    repository.setPremiumUnlocked(true)
                    repository.setAdsEnabled(false)
                }
            },
            onSecondaryActionClick = {
                scope.launch {
                    // Mirrors the primary action: it clears the unlock and turns ads back on.
                    repository.setPremiumUnlocked(false)
                    repository.setAdsEnabled(true)
                }
            }
        )
    }
}

@Composable
fun PremiumScreen(
    uiState: PremiumUiState,
    onPrimaryActionClick: () -> Unit = {},
    onSecondaryActionClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title follows the entitlement while the body follows billingReady, so the two can
        // differ, for example an unlocked title above the locked subtitle.
        EmptyState(
            title = if (uiState.entitlement.isPremium) {
                stringResource(R.string.premium_unlocked_title)
            } else {
                stringResource(R.string.premium_locked_title)
            },
            body = if (uiState.billingReady) {
                stringResource(R.string.premium_unlocked_subtitle)
            } else {
                stringResource(R.string.premium_locked_subtitle)
            }
        )
        ResultCard(
            label = stringResource(R.string.premium_entitlement),
            value = stringResource(if (uiState.entitlement.isPremium) R.string.premium_active else R.string.premium_keep_free)
        )
        ResultCard(
            label = stringResource(R.string.premium_source),
            value = uiState.entitlement.source.displayName()
        )
        ResultCard(
            label = stringResource(R.string.premium_billing),
            value = if (uiState.billingReady) {
                stringResource(R.string.premium_billing_ready)
            } else {
                stringResource(R.string.premium_billing_placeholder)
            }
        )

        SectionHeader(
            title = stringResource(R.string.premium_benefits_title),
            subtitle = stringResource(R.string.premium_benefits_subtitle)
        )
        // Adds one card per entry of plannedFeatures, in that list's order. An empty list leaves
        // only the section header.
        uiState.plannedFeatures.forEach { feature ->
            ResultCard(
                label = feature.displayName(),
                value = feature.description()
            )
        }
        // The labels change with the entitlement, but the callbacks do not: calculate always runs
        // the primary action and clear always runs the secondary one.
        CalculationActionRow(
            calculateLabel = if (uiState.entitlement.isPremium) {
                stringResource(R.string.premium_active)
            } else {
                stringResource(R.string.premium_preview)
            },
            clearLabel = if (uiState.entitlement.isPremium) {
                stringResource(R.string.premium_return_free)
            } else {
                stringResource(R.string.premium_keep_free)
            },
            onCalculate = onPrimaryActionClick,
            onClear = onSecondaryActionClick
        )
    }
}

@Composable
private fun PremiumFeature.description(): String = when (this) {
    PremiumFeature.REMOVE_ADS -> stringResource(R.string.premium_remove_ads)
    PremiumFeature.EXPORT_RESULTS -> stringResource(R.string.premium_export_results)
    PremiumFeature.UNLIMITED_HISTORY -> stringResource(R.string.premium_unlimited_history)
    PremiumFeature.ADVANCED_TOOLS -> stringResource(R.string.premium_advanced_tools)
}

/**
 * The label is built from the constant name rather than a string resource: LOCAL_FALLBACK becomes
 * "local fallback" and then "Local fallback".
 */
private fun PremiumEntitlementSource.displayName(): String =
    name.lowercase().replace('_', ' ').replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }

/**
 * Uses the same conversion for feature card labels: REMOVE_ADS gives "Remove ads". The card value
 * comes from description instead.
 */
private fun PremiumFeature.displayName(): String =
    name.lowercase().replace('_', ' ').replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
