/*
 * Shows learning articles as a searchable list that can be filtered by topic, with the tapped
 * article opened in full above the list. The search text, chosen topic and opened article id live
 * in remember state inside LearnScreen, and the visible list is worked out from them again on
 * every recomposition. A tap on an ArticleCard sets the opened id. That makes SelectedArticleCard
 * appear and starts the scroll effect. LearnTopic.label maps each topic to its string resource for
 * both the chips and the cards.
 */
package com.calsavik.networktoolkit.feature.learn

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsavik.R
import com.calsavik.networktoolkit.core.designsystem.SecondaryScreenScaffold
import com.calsavik.networktoolkit.core.designsystem.toolkitSurface

/**
 * Lists LearnContent's articles for the default locale. A topic chip narrows the list to that topic
 * (tapping it again shows every topic) and the search text narrows it by title and summary.
 * onSelectTopic is told of each chip tap.
 */
@Composable
fun LearnScreen(
    onNavigateBack: () -> Unit = {},
    onSelectTopic: (LearnTopic) -> Unit = {},
) {
    val articles = LearnContent.articles()
    // All three values are local to this composable; nothing here is passed back to the caller
    // except chip taps.
    var query by remember { mutableStateOf("") }
    var selectedTopic by remember { mutableStateOf<LearnTopic?>(null) }
    var selectedArticleId by remember { mutableStateOf<String?>(null) }

    // Trimming makes a whitespace-only query match everything, and "  subnet " matches the same as
    // "subnet".
    val searchText = query.trim()
    // Both filters must pass. For example, with CIDR selected and the query "mask", only CIDR
    // articles whose title or summary contains "mask" in any case remain.
    val visibleArticles = articles.filter { article ->
        (selectedTopic == null || article.topic == selectedTopic) &&
            (searchText.isEmpty() ||
                article.title.contains(searchText, ignoreCase = true) ||
                article.summary.contains(searchText, ignoreCase = true))
    }
    // The opened article is looked up in the full list, not visibleArticles, so it stays open even
    // when the current filter hides its card.
    val selectedArticle = articles.firstOrNull { it.id == selectedArticleId }
    val listState = rememberLazyListState()

    // The opened article shows above the list (after the search field and the topic chips), so
    // the list scrolls up to it.
    LaunchedEffect(selectedArticleId) {
        // Index 0 is the search field and 1 is the chip row, so index 2 is the selected-article
        // header added below.
        if (selectedArticleId != null) listState.animateScrollToItem(2)
    }

    SecondaryScreenScaffold(
        title = stringResource(R.string.learn_title),
        subtitle = stringResource(R.string.learn_subtitle),
        onBack = onNavigateBack
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    label = LearnScreenSlots.searchLabel,
                    placeholder = LearnScreenSlots.searchHint,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            item {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                ) {
                    // Tapping the selected chip sets the topic back to null, which shows every
                    // topic. onSelectTopic still receives the tapped topic, whether it was
                    // selected or cleared.
                    LearnTopic.entries.forEach { topic ->
                        FilterChip(
                            selected = topic == selectedTopic,
                            onClick = {
                                selectedTopic = if (topic == selectedTopic) null else topic
                                onSelectTopic(topic)
                            },
                            label = { Text(topic.label()) }
                        )
                    }
                }
            }

            // These two items only exist while an article is open, which moves every later item
            // down by two positions.
            if (selectedArticle != null) {
                item(content = LearnScreenSlots.selectedHeader)
                item {
                    SelectedArticleCard(article = selectedArticle)
                }
            }

            item(content = LearnScreenSlots.articlesHeader)

            if (visibleArticles.isEmpty()) {
                item(content = LearnScreenSlots.emptyState)
            } else {
                // Keys come from article ids, so ids must be unique within visibleArticles;
                // LazyColumn rejects duplicate keys.
                items(visibleArticles, key = { it.id }) { article ->
                    ArticleCard(
                        article = article,
                        opened = article.id == selectedArticleId,
                        onClick = { selectedArticleId = article.id }
                    )
                }
            }
        }
    }
}

/**
 * The whole card is the tap target, and opened only switches the hint line between the open and
 * opened strings.
 */
@Composable
private fun ArticleCard(
    article: LearnArticle,
    opened: Boolean,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        colors = CardDefaults.cardColors(containerColor = toolkitSurface),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                text = article.topic.label(),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary
            )
            Text(
                text = article.title,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = article.summary,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = stringResource(R.string.learn_min_read_format, article.readMinutes),
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = stringResource(
                    if (opened) R.string.learn_opened_article_hint else R.string.learn_open_article_hint
                ),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * This card has no click handler, so nothing here closes the article; tapping another card in the
 * list replaces it.
 */
@Composable
private fun SelectedArticleCard(article: LearnArticle) {
    Card(
        colors = CardDefaults.cardColors(containerColor = toolkitSurface),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = article.title,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = article.summary,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = stringResource(R.string.learn_min_read_format, article.readMinutes),
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = stringResource(R.string.learn_key_points_label),
                style = MaterialTheme.typography.titleSmall
            )
            // Takeaways are shown first as "• " bullet lines, then the body paragraphs in list
            // order.
            article.takeaways.forEach { point ->
                Text(
                    text = "• $point",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            article.body.forEach { paragraph ->
                Text(
                    text = paragraph,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The when has no else branch, so a new LearnTopic entry will not compile until it gets a string
 * here.
 */
@Composable
private fun LearnTopic.label(): String = stringResource(
    when (this) {
        LearnTopic.SUBNETTING -> R.string.learn_topic_subnetting
        LearnTopic.VLSM -> R.string.learn_topic_vlsm
        LearnTopic.CIDR -> R.string.learn_topic_cidr
        LearnTopic.IPV6 -> R.string.learn_topic_ipv6
        LearnTopic.PLANNING -> R.string.learn_topic_planning
    }
)
