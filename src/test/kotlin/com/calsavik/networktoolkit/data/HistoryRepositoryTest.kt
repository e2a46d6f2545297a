/*
 * Exercises the history repository on a Robolectric context. The test saves drafts and observes
 * them newest first, with an optional filter by calculator type. It also toggles a favourite flag
 * and deletes one record, then all of them. Each check reads the first emission of observe(), so
 * it reflects the state right after the preceding suspend call returns.
 */
package com.calsavik.networktoolkit.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType.IP_RANGE
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType.SUBNET
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType.VLSM
import com.calsavik.networktoolkit.data.history.HistoryRecordDraft
import com.calsavik.networktoolkit.data.history.HistoryRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HistoryRepositoryTest {
    private val repository = HistoryRepository.create(ApplicationProvider.getApplicationContext())

    /**
     * A null filter lists every type. Only the serialized input strings are compared.
     */
    private suspend fun inputs(filter: HistoryCalculatorType? = null) =
        repository.observe(filter).first().map { it.serializedInput }

    @Test
    fun filtersNewestFirstFavouritesAndDeletes() = runBlocking {
        // Clearing first means the order checks see only the four records saved below.
        repository.deleteAll()
        // A plain lambda, so each call blocks on save. The value save returns for vlsm is kept and
        // later passed to setFavorite and delete.
        val save = { type: HistoryCalculatorType, input: String, time: Long ->
            runBlocking { repository.save(HistoryRecordDraft(type, input, "out", timestampMillis = time)) }
        }
        save(SUBNET, "old subnet", 1_000)
        val vlsm = save(VLSM, "vlsm", 3_000)
        save(SUBNET, "new subnet", 2_000)
        save(IP_RANGE, "range", 3_000) // same millisecond as vlsm, saved later

        // Records are ordered by timestamp descending (3000, 3000, 2000, 1000), and on a tie the
        // record saved later comes first.
        assertEquals(listOf("range", "vlsm", "new subnet", "old subnet"), inputs())
        assertEquals(listOf("new subnet", "old subnet"), inputs(SUBNET))
        assertEquals(listOf("vlsm"), inputs(VLSM))

        repository.setFavorite(vlsm, true)
        // Favourite flags follow the same newest-first order, so only the second entry, vlsm, is
        // true.
        assertEquals(listOf(false, true, false, false), repository.observe(null).first().map { it.favorite })
        repository.setFavorite(vlsm, false)
        assertEquals(false, repository.observe(VLSM).first().single().favorite)

        // Deleting vlsm removes only that record and leaves the others in the same order.
        repository.delete(vlsm)
        assertEquals(listOf("range", "new subnet", "old subnet"), inputs())
        repository.deleteAll()
        assertEquals(emptyList<String>(), inputs())
    }
}
