/*
 * Builds the app's home screen as one scrolling list: a header with a settings shortcut, a card of
 * quick-launch chips, an optional banner ad, and two groups of tool cards. Tools are gathered into
 * three lists of ToolUiModel; the first renders as chips, the other two as ToolCard rows. Two
 * flows from the ad manager decide whether the credits chip and the banner slot appear, and the
 * banner reports each impression back to that manager. The screen navigates only through the
 * callbacks it is given.
 */
package com.calsavik.networktoolkit.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState

import com.calsavik.R
import com.calsavik.networktoolkit.ads.AdStatus
import com.calsavik.networktoolkit.ads.BannerAdCard
import com.calsavik.networktoolkit.ads.LocalAdExperienceManager
import com.calsavik.networktoolkit.core.designsystem.SectionHeader
import com.calsavik.networktoolkit.core.designsystem.ToolCard

/**
 * Each callback backs one tool entry, except onOpenSettings, which backs both the credits chip and
 * the gear button; onOpenSubnet is always called with null from this screen.
 */
@Composable
fun HomeScreen(
    onOpenVlsm: () -> Unit,
    onOpenSubnet: (initialIpv4: Int?) -> Unit,
    onOpenCidr: () -> Unit,
    onOpenBinary: () -> Unit,
    onOpenIpRange: () -> Unit,
    onOpenVlan: () -> Unit,
    onOpenHistory: () -> Unit,
    onOpenLearn: () -> Unit,
    onOpenIpv6: () -> Unit,
    onOpenPlanner: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // The manager comes from a CompositionLocal, so the calling screen decides which instance is
    // read.
    val adExperienceManager = LocalAdExperienceManager.current
    // collectAsState recomposes the screen whenever either flow emits, so the banner slot and the
    // credits chip appear or disappear without navigating away.
    val adStatus by adExperienceManager.adStatus.collectAsState()
    val bannerEligible by adExperienceManager.bannerOpportunity.collectAsState()

    // ToolUiModel.onClick takes no argument, so this adapter passes null to onOpenSubnet; keying
    // remember on the callback keeps the same lambda instance across recompositions and rebuilds
    // it only when a new onOpenSubnet arrives.
    val quickSubnet = remember(onOpenSubnet) { { onOpenSubnet(null) } }
    // stringResource is composable and cannot run inside a remember block, so these lists are
    // rebuilt on every recomposition. Their order sets the chip order in the quick-actions card.
    val primaryTools = listOf(
        ToolUiModel(
            title = stringResource(R.string.tool_subnet_title),
            description = stringResource(R.string.tool_subnet_description),
            onClick = quickSubnet,
        ),
        ToolUiModel(
            title = stringResource(R.string.tool_vlsm_title),
            description = stringResource(R.string.tool_vlsm_description),
            onClick = onOpenVlsm,
        ),
        ToolUiModel(
            title = stringResource(R.string.tool_cidr_title),
            description = stringResource(R.string.tool_cidr_description),
            onClick = onOpenCidr,
        ),
        ToolUiModel(
            title = stringResource(R.string.tool_binary_title),
            description = stringResource(R.string.tool_binary_description),
            onClick = onOpenBinary,
        ),
        ToolUiModel(
            title = stringResource(R.string.tool_ipv6_title),
            description = stringResource(R.string.tool_ipv6_description),
            onClick = onOpenIpv6,
        ),
        ToolUiModel(
            title = stringResource(R.string.tool_planner_title),
            description = stringResource(R.string.tool_planner_description),
            onClick = onOpenPlanner,
        ),
    )
    val rangeTools = listOf(
        ToolUiModel(
            title = stringResource(R.string.tool_ip_range_title),
            description = stringResource(R.string.tool_ip_range_description),
            onClick = onOpenIpRange,
        ),
        ToolUiModel(
            title = stringResource(R.string.tool_vlan_title),
            description = stringResource(R.string.tool_vlan_description),
            onClick = onOpenVlan,
        ),
    )
    val supportTools = listOf(
        ToolUiModel(
            title = stringResource(R.string.tool_history_title),
            description = stringResource(R.string.tool_history_description),
            onClick = onOpenHistory,
        ),
        ToolUiModel(
            title = stringResource(R.string.tool_learn_title),
            description = stringResource(R.string.tool_learn_description),
            onClick = onOpenLearn,
        ),
    )

    // systemBarsPadding keeps the first and last items clear of the status and navigation bars;
    // spacedBy puts 16dp between all items, including the optional banner.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            HomeHeader(
                adStatus = adStatus,
                onOpenSettings = onOpenSettings,
            )
        }

        item {
            HomeSectionHeader(
                title = "Primary tools",
                subtitle = "Use quick launch actions for the most common subnetting flows.",
            )
        }

        item {
            HomeQuickActions(tools = primaryTools)
        }

        // Both conditions must hold, for example adsActive true with bannerEligible false shows no
        // banner; the item is then absent, so everything below it moves up by one position.
        if (adStatus.adsActive && bannerEligible) {
            item {
                // Impressions go back to the manager, which owns bannerOpportunity, so whether the
                // banner stays after it is shown is decided there, not here.
                BannerAdCard(
                    onImpression = { adExperienceManager.onBannerImpressionConsumed() },
                )
            }
        }

        item {
            HomeSectionHeader(
                title = "Network ranges",
                subtitle = "Address-range and VLAN workflows for day-to-day operations.",
            )
        }

        // No key is given, so these cards are identified by their position in the list.
        items(rangeTools) { tool ->
            ToolCard(title = tool.title, description = tool.description, onClick = tool.onClick)
        }

        item {
            HomeSectionHeader(
                title = "Reference and utilities",
                subtitle = "History and guided learning for study and repeat use.",
            )
        }

        items(supportTools) { tool ->
            ToolCard(title = tool.title, description = tool.description, onClick = tool.onClick)
        }
    }
}

/**
 * Title and subtitle take all leftover width through weight(1f), so the chip and gear on the right
 * keep their natural size and long titles wrap instead of pushing them off screen.
 */
@Composable
private fun HomeHeader(
    adStatus: AdStatus,
    onOpenSettings: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = stringResource(R.string.home_title),
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                text = stringResource(R.string.home_subtitle),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The chip shows quietSessionCredits through a format string and opens the same
            // settings route as the gear; when ads are inactive only the gear remains.
            if (adStatus.adsActive) {
                AssistChip(
                    onClick = onOpenSettings,
                    label = {
                        Text(
                            text = stringResource(
                                R.string.home_credits_chip_format,
                                adStatus.quietSessionCredits,
                            ),
                        )
                    },
                )
            }
            // The gear is a text glyph rather than an icon resource, so it takes its size and
            // color from the typography and color scheme.
            IconButton(onClick = onOpenSettings) {
                Text(
                    text = "⚙",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/**
 * Primary tools render as compact chips showing only their titles; descriptions are not displayed
 * here.
 */
@Composable
private fun HomeQuickActions(tools: List<ToolUiModel>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
    ) {
        // background comes before padding in the modifier chain, so the gradient fills the padded
        // area too; the last stop equals the card surface, so the tint fades into the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.14f),
                            MaterialTheme.colorScheme.secondary.copy(alpha = 0.08f),
                            MaterialTheme.colorScheme.surface,
                        ),
                    ),
                )
                .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // maxItemsInEachRow caps each row at three chips, so the six primary tools form two
            // rows of three at most; on a narrow screen FlowRow wraps sooner, for example two
            // chips per row gives three rows.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3,
            ) {
                tools.forEach { tool ->
                    AssistChip(
                        onClick = tool.onClick,
                        label = { Text(tool.title) },
                    )
                }
            }
        }
    }
}

/**
 * Internal wrapper around the shared SectionHeader, so other home-feature code in the module can
 * reuse the same section heading.
 */
@Composable
internal fun HomeSectionHeader(title: String, subtitle: String) {
    SectionHeader(
        title = title,
        subtitle = subtitle,
    )
}
