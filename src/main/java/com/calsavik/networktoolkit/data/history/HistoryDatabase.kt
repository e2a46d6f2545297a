/*
 * Room database with HistoryEntity as its only table and HistoryTypeConverters mapping the
 * calculator-type column; getInstance builds it lazily and shares it.
 */
package com.calsavik.networktoolkit.data.history

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [HistoryEntity::class], version = 1, exportSchema = false)
@TypeConverters(HistoryTypeConverters::class)
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao

    companion object {
        @Volatile
        private var instance: HistoryDatabase? = null

        /**
         * One database per process, built on the application context so no Activity is held.
         */
        fun getInstance(context: Context): HistoryDatabase {
            // The volatile read skips the lock once the database is built; the re-check inside
            // synchronized stops two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    HistoryDatabase::class.java,
                    "history.db"
                ).build().also { instance = it }
            }
        }
    }
}
