/*
 * Renders the settings page from two state sources: the view model's uiState (theme, input memory,
 * ads switch, premium flag) and the ad manager's adStatus, taken from LocalAdExperienceManager.
 * Most user actions go back to the view model as calls. The rewarded-ad button is the exception:
 * it calls the ad manager directly and reports the outcome through the local rewardedMessage
 * state. The reset button only raises a confirmation dialog, and resetToDefaults runs once that is
 * confirmed. Private helpers lay out a switch row and turn theme values and ad status into display
 * strings, all read during composition through stringResource.
 */
package com.calsavik.networktoolkit.feature.settings

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.calsavik.R
import com.calsavik.networktoolkit.ads.AdStatus
import com.calsavik.networktoolkit.ads.LocalAdExperienceManager
import com.calsavik.networktoolkit.core.designsystem.ResetConfirmationDialog
import com.calsavik.networktoolkit.core.designsystem.ResultCard
import com.calsavik.networktoolkit.core.designsystem.SecondaryScreenScaffold
import com.calsavik.networktoolkit.core.designsystem.SectionHeader
import com.calsavik.networktoolkit.core.designsystem.ToolCard
import com.calsavik.networktoolkit.data.preferences.AppThemePreference

/**
 * Premium is never unlocked here: the ads switch stays locked until the Premium screen's own action
 * unlocks it, and onOpenPremium leads there.
 */
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onOpenPremium: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen whenever the view model emits a new state, so every
    // read of uiState below sees the latest values.
    val uiState by viewModel.uiState.collectAsState()
    val adExperienceManager = LocalAdExperienceManager.current
    // adStatus drives the credits card, the banner counter, the rewarded button's enabled state
    // and its label; it comes from the ad manager, not from the view model.
    val adStatus by adExperienceManager.adStatus.collectAsState()
    // A safe cast, as in ToolkitNavHost: without an Activity no ad can be shown.
    val activity = LocalContext.current as? Activity
    // remember keeps this flag across recompositions only, so the dialog closes if the screen is
    // recreated.
    var showResetDialog by remember { mutableStateOf(false) }
    // Holds the outcome text of the last rewarded-ad attempt; null hides the message Text near the
    // end of the column.
    var rewardedMessage by remember { mutableStateOf<String?>(null) }

    // Resolved during composition because the ad callbacks run outside it.
    val rewardedLoadingMessage = stringResource(R.string.settings_ads_rewarded_loading)
    val rewardedUnavailableMessage = stringResource(R.string.settings_ads_rewarded_unavailable)
    // The success text embeds adStatus.rewardedCreditAmount, so it is resolved again whenever that
    // amount changes; a callback shows the text captured when the button was pressed.
    val rewardedSuccessMessage = stringResource(
        R.string.settings_ads_rewarded_success,
        adStatus.rewardedCreditAmount
    )

    // The dialog is composed only while the flag is set; confirming clears the flag before
    // resetting, and dismissing only clears it.
    if (showResetDialog) {
        ResetConfirmationDialog(
            onConfirm = {
                showResetDialog = false
                viewModel.resetToDefaults()
            },
            onDismiss = { showResetDialog = false }
        )
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.settings_title),
        subtitle = stringResource(R.string.settings_subtitle),
        onBack = onNavigateBack
    ) {
        // The scroll state is created inside the scaffold content and remembered there, so the
        // position is kept across recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SectionHeader(
                title = stringResource(R.string.settings_appearance_title),
                subtitle = stringResource(R.string.settings_appearance_subtitle)
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                // One chip per enum entry, in declaration order, and the chip equal to
                // uiState.themePreference shows as selected. A tap only reports the choice, so the
                // selection moves once the view model emits the new state.
                AppThemePreference.entries.forEach { preference ->
                    FilterChip(
                        selected = preference == uiState.themePreference,
                        onClick = { viewModel.onThemePreferenceSelected(preference) },
                        label = { Text(preference.optionLabel()) }
                    )
                }
            }
            // Shows the stored preference again as a mode label, e.g. SYSTEM maps to
            // settings_mode_system here rather than to the chip's settings_theme_system text.
            ResultCard(
                label = stringResource(R.string.settings_current_mode_label),
                value = uiState.themePreference.modeLabel()
            )

            SectionHeader(
                title = stringResource(R.string.settings_memory_title),
                subtitle = stringResource(R.string.settings_memory_subtitle)
            )
            // The method reference hands the switch's new checked value straight to the view
            // model, with no local copy.
            SettingSwitchRow(
                label = stringResource(R.string.settings_memory_toggle_label),
                description = stringResource(R.string.settings_memory_toggle_description),
                checked = uiState.rememberLastInput,
                onCheckedChange = viewModel::onRememberLastInputChanged
            )

            SectionHeader(
                title = stringResource(R.string.settings_ads_title),
                subtitle = stringResource(R.string.settings_ads_subtitle)
            )
            // The switch only works once premium is unlocked; without premium ads stay on.
            SettingSwitchRow(
                label = stringResource(R.string.settings_ads_toggle_label),
                description = if (uiState.premiumUnlocked) {
                    stringResource(R.string.settings_ads_toggle_description)
                } else {
                    stringResource(R.string.settings_ads_toggle_locked_description)
                },
                checked = uiState.adsEnabled,
                enabled = uiState.premiumUnlocked,
                onCheckedChange = viewModel::onAdsEnabledChanged
            )
            // The extra note appears only while premium is locked, in addition to the locked
            // description the switch row already shows.
            if (!uiState.premiumUnlocked) {
                Text(
                    text = stringResource(R.string.settings_ads_premium_note),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Opens the Premium screen through the caller's callback; nothing on this screen reads
            // or changes premiumUnlocked apart from showing it.
            ToolCard(
                title = stringResource(R.string.premium_title),
                description = stringResource(R.string.premium_subtitle),
                onClick = onOpenPremium
            )
            // Example: with ads active and quietSessionCredits = 3, the value format is filled
            // with 3; with 0, the empty text is shown instead.
            ResultCard(
                label = stringResource(R.string.settings_ads_quiet_credits_label),
                value = adStatus.quietCreditsText()
            )
            // Read together with the quiet credits card: while credits remain, this card reads as
            // paused whatever calculatorOpensUntilBanner holds.
            ResultCard(
                label = stringResource(R.string.settings_ads_next_banner_label),
                value = adStatus.nextBannerText()
            )

            // Uses the same rewardedCreditAmount as the success message, so the amount promised
            // here and the amount reported after a reward match.
            Text(
                text = stringResource(R.string.settings_ads_rewarded_hint, adStatus.rewardedCreditAmount),
                style = MaterialTheme.typography.bodyMedium
            )
            // The button is enabled only while adStatus.adsActive is true, so with ads off no
            // rewarded ad can be requested from here.
            Button(
                onClick = {
                    val currentActivity = activity
                    if (currentActivity == null) {
                        // Without an Activity, showRewardedAd is never called and the unavailable
                        // text is shown at once.
                        rewardedMessage = rewardedUnavailableMessage
                    } else {
                        // Each outcome callback replaces rewardedMessage. A dismissal without
                        // reward sets it to null, which hides any earlier text such as the loading
                        // message.
                        adExperienceManager.showRewardedAd(
                            activity = currentActivity,
                            onRewardEarned = { rewardedMessage = rewardedSuccessMessage },
                            onLoading = { rewardedMessage = rewardedLoadingMessage },
                            onUnavailable = { rewardedMessage = rewardedUnavailableMessage },
                            onDismissedWithoutReward = { rewardedMessage = null }
                        )
                    }
                },
                enabled = adStatus.adsActive,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The label follows adStatus.rewardedLoading, so it switches back once the ad
                // manager reports that loading has ended.
                Text(
                    if (adStatus.rewardedLoading) {
                        stringResource(R.string.settings_ads_rewarded_action_loading)
                    } else {
                        stringResource(R.string.settings_ads_rewarded_action)
                    }
                )
            }
            // The hint shows only with ads active. The ready check comes first, so if both ready
            // and loading are true, the ready hint wins.
            if (adStatus.adsActive) {
                Text(
                    text = when {
                        adStatus.rewardedReady -> stringResource(R.string.settings_ads_video_hint_ready)
                        adStatus.rewardedLoading -> stringResource(R.string.settings_ads_video_hint_loading)
                        else -> stringResource(R.string.settings_ads_video_hint_unavailable)
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The message stays under the button until a later attempt changes it; because it is
            // only remembered, leaving the screen drops it.
            rewardedMessage?.let { message ->
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary
                )
            }

            SectionHeader(
                title = stringResource(R.string.settings_saved_title),
                subtitle = stringResource(R.string.settings_saved_subtitle)
            )
            // Only opens the confirmation dialog; nothing is reset until its onConfirm runs.
            OutlinedButton(
                onClick = { showResetDialog = true },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.settings_reset_defaults))
            }
        }
    }
}

/**
 * weight(1f) makes the label and description fill the space left of the switch, so long text wraps
 * instead of pushing the switch off the row. enabled defaults to true; passing false makes the
 * switch ignore taps, which is how the ads switch stays locked.
 */
@Composable
private fun SettingSwitchRow(
    label: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }
}

/**
 * An exhaustive when over the three enum entries, so adding an entry to AppThemePreference fails
 * to compile here until it gets a label.
 */
@Composable
private fun AppThemePreference.optionLabel(): String = when (this) {
    AppThemePreference.DARK -> stringResource(R.string.settings_theme_dark)
    AppThemePreference.LIGHT -> stringResource(R.string.settings_theme_light)
    AppThemePreference.SYSTEM -> stringResource(R.string.settings_theme_system)
}

/**
 * Same shape as optionLabel but maps to the settings_mode strings, which feed the current-mode
 * card.
 */
@Composable
private fun AppThemePreference.modeLabel(): String = when (this) {
    AppThemePreference.DARK -> stringResource(R.string.settings_mode_dark)
    AppThemePreference.LIGHT -> stringResource(R.string.settings_mode_light)
    AppThemePreference.SYSTEM -> stringResource(R.string.settings_mode_system)
}

/**
 * With ads off there are no credits to count, so the ad-free value is shown instead.
 */
@Composable
private fun AdStatus.quietCreditsText(): String = when {
    !adsActive -> stringResource(R.string.settings_ads_free_value)
    // A positive count fills the format, e.g. 2 credits gives
    // settings_ads_quiet_credits_value_format with 2; zero or a negative count falls through to
    // the empty text.
    quietSessionCredits > 0 -> stringResource(R.string.settings_ads_quiet_credits_value_format, quietSessionCredits)
    else -> stringResource(R.string.settings_ads_quiet_credits_empty)
}

/**
 * The banner counter waits while quiet credits remain, so it reads as paused then.
 */
@Composable
private fun AdStatus.nextBannerText(): String = when {
    !adsActive -> stringResource(R.string.settings_ads_free_value)
    quietSessionCredits > 0 -> stringResource(R.string.settings_ads_next_banner_paused)
    // Zero or a negative count reads as now. Example: with no quiet credits and
    // calculatorOpensUntilBanner = 0, the now text shows; with 4, the format gets 4.
    calculatorOpensUntilBanner <= 0 -> stringResource(R.string.settings_ads_next_banner_now)
    else -> stringResource(R.string.settings_ads_next_banner_value_format, calculatorOpensUntilBanner)
}
