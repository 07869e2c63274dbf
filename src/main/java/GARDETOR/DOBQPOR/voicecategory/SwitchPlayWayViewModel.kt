/*
 * Reports through loadResult whether the play way at a given index can be used. A play way with
 * defaultSelect of 1 needs its resource data in ResourceRepository. When that data is missing,
 * false is posted first, then tryLoadData fetches the data on an IO coroutine and posts a second
 * result.
 */
package GARDETOR.DOBQPOR.voicecategory

import app.config.create.AiCreateSwitchManager
import app.config.create.AiCreateSwitchManager.AiCreateSwitch as PlayWay
import app.network.request.upload.ApiException
import app.core.data.repository.ResourceRepository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SwitchPlayWayViewModel : ViewModel() {

    private val _loadResult = MutableLiveData<Boolean>()
    val loadResult: MutableLiveData<Boolean>
        get() = _loadResult

    fun getPlayWays(): List<PlayWay> {
        return AiCreateSwitchManager
            .getInstance()
            .items
    }

    fun checkPlayWay(index: Int) {
        val playWays = getPlayWays()
        // An index past the list posts nothing, so observers get no result for it.
        if (index >= playWays.size) {
            return
        }

        val playWay: PlayWay = playWays[index]
        // Only play ways marked with defaultSelect 1 depend on resource data; all others are
        // reported usable at once.
        if (playWay.defaultSelect == 1) {
            val data = playWay.resource
            if (data == null) {
                loadResult.postValue(false)
                return
            }

            val subId = data.subId.toInt()
            val dataList = ResourceRepository.findById(subId)
            // Missing or empty cached data counts as unavailable, and a fetch is started for it.
            if (dataList == null || dataList.data.isEmpty()) {
                loadResult.postValue(false)
                tryLoadData(subId)
            } else {
                loadResult.postValue(true)
            }
        } else {
            loadResult.postValue(true)
        }
    }

    fun tryLoadData(subId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            var isSucceed = false
            try {
                val dataList = ResourceRepository.fetchResources(subId)
                // A null result or an empty data list counts as a failure; only an ApiException is
                // caught, and it also posts false.
                if (dataList?.data?.isNotEmpty() == true) {
                    isSucceed = true
                }
            } catch (e: ApiException) {
                isSucceed = false
            }
            loadResult.postValue(isSucceed)
        }
    }
}
