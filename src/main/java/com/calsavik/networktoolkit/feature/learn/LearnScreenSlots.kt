/*
 * Holds fixed composable lambdas that render localized search text, section headers, an
 * empty-state message and a preview of LearnScreen. Each slot reads its strings through
 * stringResource when it composes, so the text follows the current locale.
 */
package com.calsavik.networktoolkit.feature.learn

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calsavik.R
import com.calsavik.networktoolkit.core.designsystem.EmptyState
import com.calsavik.networktoolkit.core.designsystem.SectionHeader

internal object LearnScreenSlots {
  /**
   * Unlike the header slots, these take no receiver, so they can be passed wherever a plain
   * composable lambda is expected.
   */
  val searchLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.learn_search_label))
  }

  val searchHint: @Composable () -> Unit = {
    Text(text = stringResource(R.string.learn_search_hint))
  }

  /**
   * The LazyItemScope receiver means this slot can only be invoked inside a lazy list item block.
   */
  val selectedHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(title = stringResource(R.string.learn_selected_title),
        subtitle = stringResource(R.string.learn_selected_subtitle))
  }

  val articlesHeader: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(title = stringResource(R.string.learn_articles_header),
        subtitle = stringResource(R.string.learn_articles_subtitle))
  }

  val emptyState: @Composable LazyItemScope.() -> Unit = {
    EmptyState(
      title = stringResource(R.string.learn_empty_title),
      body = stringResource(R.string.learn_empty_subtitle))
  }

  /**
   * The topic callback is a no-op; tapping a chip still filters the list.
   */
  val preview: @Composable () -> Unit = {
    LearnScreen(onSelectTopic = {
    })
  }
}
