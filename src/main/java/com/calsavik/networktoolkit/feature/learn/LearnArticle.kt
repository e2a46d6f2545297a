/*
 * Immutable article record grouping topic, read time, takeaways and body paragraphs.
 */
package com.calsavik.networktoolkit.feature.learn

data class LearnArticle(
  val id: String,
  val topic: LearnTopic,
  val title: String,
  val summary: String,
  val readMinutes: Int,
  val takeaways: List<String>,
  val body: List<String>,
)
