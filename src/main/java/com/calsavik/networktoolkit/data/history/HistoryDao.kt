package com.calsavik.networktoolkit.data.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    // Newest first; the id breaks ties between records saved in the same millisecond.
    @Query("SELECT * FROM history_entries ORDER BY timestampMillis DESC, id DESC")
    fun observeAll(): Flow<List<HistoryEntity>>

    /**
     * The type is the enum constant's name, as HistoryTypeConverters stores it.
     */
    @Query("SELECT * FROM history_entries WHERE calculationType = :type ORDER BY timestampMillis DESC, id DESC")
    fun observeByType(type: String): Flow<List<HistoryEntity>>

    @Insert
    suspend fun insert(entity: HistoryEntity): Long

    @Query("UPDATE history_entries SET favorite = :favorite WHERE id = :id")
    suspend fun updateFavorite(id: Long, favorite: Boolean)

    @Query("DELETE FROM history_entries WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM history_entries")
    suspend fun deleteAll()
}
