/*
 * Holds the composable text slots for the subnet planner screen: labels and hints for the base
 * network, target prefix and preview limit fields, text for the sample, copy and share buttons,
 * and a preview of the whole screen filled with sample state. Each slot is a private field built
 * once when the object initializes, and callers reach it only through its getter. Nothing in the
 * object reassigns these fields, so every call to a getter returns the instance created at
 * initialization. Strings resolve when the lambda is composed, not when it is created.
 */
package com.calsavik.networktoolkit.feature.planner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calsavik.R
import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.Ipv4Cidr
import com.calsavik.networktoolkit.domain.model.PrefixLength
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerPreview
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerResult

/**
 * Each composable text slot is held in one field, so every read hands out the same lambda instance
 * rather than building a new one per composition.
 */
object SubnetPlannerScreenSlots {
  /**
   * The label and hint slots have no receiver, so they fit the label and supportingText slots of
   * text fields.
   */
  private var baseNetworkLabel: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_base_network_label))
  }

  private var baseNetworkHint: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_base_network_hint))
  }

  private var targetPrefixLabel: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_target_prefix_label))
  }

  private var targetPrefixHint: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_target_prefix_hint))
  }

  private var previewLimitLabel: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_preview_limit_label))
  }

  private var previewLimitHint: @Composable () -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_preview_limit_hint))
  }

  /**
   * These three take RowScope as receiver, so they only fit slots that supply a row scope, such as
   * button content.
   */
  private var useSampleText: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_use_sample))
  }

  private var copyResultsText: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_copy_results))
  }

  private var shareResultsText: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(R.string.planner_share_results))
  }

  // Screen filled with a sample /24 split into /26 subnets, all callbacks no-ops.
  private var screenPreview: @Composable () -> Unit = @Composable {
    SubnetPlannerScreen(
      {},
      uiState = SubnetPlannerUiState(
        baseNetworkCidr = "192.168.10.0/24",
        targetPrefix = "26",
        previewLimit = "4",
        result = SubnetPlannerResult(
          baseNetwork = Ipv4Cidr.parse("192.168.10.0/24"),
          targetPrefix = PrefixLength(26),
          totalSubnets = 4,
          subnetSize = 64,
          usableHostsPerSubnet = 62,
          previewSubnets = listOf<SubnetPlannerPreview>(SubnetPlannerPreview(
            index = 1,
            subnet = Ipv4Cidr.parse("192.168.10.0/26"),
            broadcastAddress = Ipv4Address.parse("192.168.10.63"),
            firstHostAddress = Ipv4Address.parse("192.168.10.1"),
            lastHostAddress = Ipv4Address.parse("192.168.10.62"),
          )),
        ),
      ),
      onBaseNetworkChanged = {},
      onTargetPrefixChanged = {},
      onPreviewLimitChanged = {},
      onCalculate = {},
      onClear = {},
      onUseSampleData = {},
    )
  }

  /**
   * Each getter returns the stored field, never a fresh lambda.
   */
  fun getBaseNetworkLabel(): @Composable () -> Unit = baseNetworkLabel

  /**
   * Like the other getters, this returns the stored lambda, so callers that compare slot instances
   * see the same one each time.
   */
  fun getBaseNetworkHint(): @Composable () -> Unit = baseNetworkHint

  fun getTargetPrefixLabel(): @Composable () -> Unit = targetPrefixLabel

  fun getTargetPrefixHint(): @Composable () -> Unit = targetPrefixHint

  fun getPreviewLimitLabel(): @Composable () -> Unit = previewLimitLabel

  fun getPreviewLimitHint(): @Composable () -> Unit = previewLimitHint

  fun getUseSampleText(): @Composable RowScope.() -> Unit = useSampleText

  fun getCopyResultsText(): @Composable RowScope.() -> Unit = copyResultsText

  fun getShareResultsText(): @Composable RowScope.() -> Unit = shareResultsText

  fun getScreenPreview(): @Composable () -> Unit = screenPreview
}
