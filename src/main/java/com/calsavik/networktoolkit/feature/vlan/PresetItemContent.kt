/*
 * Draws one lazy-list item as a chip for a VLAN device preset. The class holds the item array, the
 * selection callback and the current selection. The LazyItemScope invoke operator looks up the
 * item by index, casts it to VlanDeviceType and labels the chip from string resources. A click
 * passes that preset to onPresetSelected.
 */
package com.calsavik.networktoolkit.feature.vlan

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.calsavik.R
import com.calsavik.networktoolkit.core.designsystem.toolkitSurface
import com.calsavik.networktoolkit.domain.field.VlanDeviceType

class PresetItemContent(
    private val items: Array<Any?>,
    private val onPresetSelected: (VlanDeviceType) -> Unit,
    private val selectedPreset: VlanDeviceType?,
) {
    // Renders one preset chip; the selected preset gets the toolkit surface color.
    @Composable
    operator fun LazyItemScope.invoke(itemIndex: Int) {
        // Fails at runtime unless the item at this index is a non-null VlanDeviceType.
        val preset = items[itemIndex] as VlanDeviceType
        // Remembered per callback and preset, so the chip keeps the same lambda across
        // recompositions until either of them changes.
        val onClick = remember(onPresetSelected, preset) {
            { onPresetSelected(preset) }
        }
        val label = presetLabel(preset)
        AssistChip(
            onClick = onClick,
            label = { Text(stringResource(label)) },
            colors = AssistChipDefaults.assistChipColors(
                containerColor = if (selectedPreset == preset) {
                    toolkitSurface
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                },
            ),
        )
    }

    @StringRes
    private fun presetLabel(preset: VlanDeviceType): Int = when (preset) {
        VlanDeviceType.DATA -> R.string.vlan_preset_data
        VlanDeviceType.VOICE -> R.string.vlan_preset_voice
        VlanDeviceType.CCTV -> R.string.vlan_preset_cctv
        VlanDeviceType.WIFI -> R.string.vlan_preset_wifi
        VlanDeviceType.GUEST -> R.string.vlan_preset_guest
        VlanDeviceType.MANAGEMENT -> R.string.vlan_preset_management
    }
}
