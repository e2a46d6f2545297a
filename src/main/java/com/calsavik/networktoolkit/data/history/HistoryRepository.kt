/*
 * Wraps a HistoryDao for the history screens. Reads come back as Flows that map each stored entity
 * to a HistoryRecord. Each write suspends and runs its DAO call on the IO dispatcher.
 */
package com.calsavik.networktoolkit.data.history

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class HistoryRepository @Inject constructor(
    private val dao: HistoryDao
) {

    fun observe(filter: HistoryCalculatorType?): Flow<List<HistoryRecord>> {
        // A null filter means every calculator type; otherwise the enum's name is the query key.
        val source = if (filter == null) dao.observeAll() else dao.observeByType(filter.name)
        return source.map { entities -> entities.map { it.toRecord() } }
    }

    /**
     * Returns the Long that the DAO insert yields for the converted draft.
     */
    suspend fun save(draft: HistoryRecordDraft): Long = withContext(Dispatchers.IO) {
        dao.insert(draft.toEntity())
    }

    suspend fun setFavorite(id: Long, favorite: Boolean): Unit = withContext(Dispatchers.IO) {
        dao.updateFavorite(id, favorite)
    }

    suspend fun delete(id: Long): Unit = withContext(Dispatchers.IO) {
        dao.deleteById(id)
    }

    suspend fun deleteAll(): Unit = withContext(Dispatchers.IO) {
        dao.deleteAll()
    }

    companion object {
        /**
         * Builds a repository from the shared database instance without injection.
         */
        fun create(context: Context): HistoryRepository {
            return HistoryRepository(HistoryDatabase.getInstance(context).historyDao())
        }
    }
}
