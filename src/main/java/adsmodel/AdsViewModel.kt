package adsmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import hb.RemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Fetches the install tutorial videos shown on the detail screen.
 */
class AdsViewModel(private val remoteDataSource: RemoteDataSource) : ViewModel() {
    fun fetchTutorials() = remoteDataSource.getTutorials().flowOn(Dispatchers.IO).asLiveData()
}
