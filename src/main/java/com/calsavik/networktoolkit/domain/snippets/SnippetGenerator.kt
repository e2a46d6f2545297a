package com.calsavik.networktoolkit.domain.snippets

/**
 * Generates readable text output from an active calculator state.
 */
interface SnippetGenerator<T> {
    /**
     * Returns the whole snippet text for one input value.
     */
    fun generate(input: T): String
}
