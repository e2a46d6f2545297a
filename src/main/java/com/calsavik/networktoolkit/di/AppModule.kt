/*
 * Hilt module in the singleton component that supplies the history database and its DAO, and binds
 * the DataStore-backed repositories to their interfaces.
 */
package com.calsavik.networktoolkit.di

import android.content.Context
import com.calsavik.networktoolkit.data.history.HistoryDao
import com.calsavik.networktoolkit.data.history.HistoryDatabase
import com.calsavik.networktoolkit.data.preferences.DataStoreLastInputRepository
import com.calsavik.networktoolkit.data.preferences.DataStoreSettingsRepository
import com.calsavik.networktoolkit.data.preferences.LastInputRepository
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Singleton scope gives the whole app one HistoryDatabase, built from the application context.
     */
    @Provides
    @Singleton
    fun provideHistoryDatabase(@ApplicationContext context: Context): HistoryDatabase {
        return HistoryDatabase.getInstance(context)
    }

    /**
     * This provider is unscoped, so each injection asks the shared database for its DAO again.
     */
    @Provides
    fun provideHistoryDao(database: HistoryDatabase): HistoryDao {
        return database.historyDao()
    }

    /**
     * Consumers depend on SettingsRepository and receive the one injected DataStore
     * implementation.
     */
    @Provides
    @Singleton
    fun provideSettingsRepository(
        implementation: DataStoreSettingsRepository
    ): SettingsRepository = implementation

    @Provides
    @Singleton
    fun provideLastInputRepository(
        implementation: DataStoreLastInputRepository
    ): LastInputRepository = implementation
}
