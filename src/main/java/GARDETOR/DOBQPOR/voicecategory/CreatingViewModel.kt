/*
 * Submits an AI paint creation request, stores a local record for it, then polls the repository
 * once a second until a result arrives. The outcome goes out through LiveData. createAI saves the
 * returned id in taskId, writes the record, waits startTime and enters the polling loop.
 * startRetryQueryResult enters the same loop for an id that already exists. taskId is the shared
 * stop signal: every loop exits once it is null, and it is cleared on success, empty result,
 * non-411 error or onCleared. isQuerying lets only one queryResult run at a time when two loops
 * overlap.
 */
package GARDETOR.DOBQPOR.voicecategory

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import sdk.base.app.AppContext
import app.resource.model.StyleInfo as AiPaintParams
import app.resource.model.WallpaperResource
import app.network.request.upload.ApiException
import sdk.storage.prefs.PrefsHelper as PreferenceHelper
import app.config.create.CoupletsConfig.CoupletsInfo
import app.config.create.CreateConfig
import app.ai.db.WelnoTiaDaoProvider
import app.ai.db.entity.WelnoTiaRecord
import app.ai.db.entity.SortOrder
import app.camera.repository.AiPaintRepository
import app.camera.repository.AiPaintRepository.AiCreateBean as AiCreateResult
import app.camera.repository.AiResultBean
import com.ai.report.EventReporter
import com.app.config.remote.FeatureConfig
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreatingViewModel : ViewModel() {
    /**
     * Id of the creation task being polled; null means there is nothing to poll, and the loop
     * returns at its next check.
     */
    private var taskId: String? = null
    /**
     * Written by the loop's synchronized claim and reset in queryResult's finally block; volatile
     * so either IO thread sees the latest value.
     */
    @Volatile
    private var isQuerying = false
    /**
     * Passed to delay as milliseconds, so it sets the wait before the first poll after a new
     * creation.
     */
    val startTime = FeatureConfig.getRequestTimeout()
    private val tipTextsLive = MutableLiveData<ArrayList<CharSequence>>()
    private val aiResult = MutableLiveData<AiResultBean>()
    private val queryError = MutableLiveData<String>()
    var prompt: String? = null

    /**
     * Resumes polling for a known id without sending a new creation request; the loop runs on the
     * IO dispatcher.
     */
    fun startRetryQueryResult(id: String) {
        this.taskId = id
        viewModelScope.launch(Dispatchers.IO) {
            startLoopQueryResult()
        }
    }

    fun createAI(bean: AiPaintParams, keyWord: String?, wallpaperGroup: WallpaperResource?, vipType: Int, couplets: CoupletsInfo?, isUseVipTry: Boolean) {
        if (DEBUG) {
            Log.i("CreatingViewModel", "###createAI : $bean")
        }
        viewModelScope.launch(Dispatchers.IO) {
            var success: AiCreateResult
            try {
                success = AiPaintRepository.INSTANCE.createAiPaint(bean, keyWord, wallpaperGroup, null)
                if (DEBUG) {
                    Log.d("CreatingViewModel", "###aiResultBean Id:" + success.id)
                }
                taskId = success.id
                val id = success.id
                // Starts from a record built from bean, but reuses a stored record with the same
                // id if there is one, so its fields are overwritten rather than replaced.
                var record = WelnoTiaRecord(bean)
                if (id != null) {
                    val useRecord: WelnoTiaRecord? = WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.queryByAiCreateId(id)
                    if (useRecord != null) {
                        record = useRecord
                    }
                }
                record.name = wallpaperGroup?.title
                record.topicName = wallpaperGroup?.topicName
                record.aiCreateId = taskId
                record.resultCode = SortOrder.SORT_TYPE.typeOne
                record.createType = vipType
                record.enableFaceEnhance = bean.facialEnhancement
                record.userKeyWord = keyWord
                if (DEBUG) {
                    Log.d("WelnoTiaRecord", "saveUseRecord: $taskId")
                }
                // When couplets is given, its JSON replaces the keyword stored just above.
                if (couplets != null) {
                    record.userKeyWord = couplets.toJson()
                }
                WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.insertRecord(record)
                if (isUseVipTry) {
                    // Defaults to -1 when the key is missing, so a missing counter is never
                    // decremented; a stored 2 becomes 1, and 0 stays 0.
                    val try_times = PreferenceHelper.getInt("vip_try_time", AppContext.getContext(), "try_times", -1)
                    if (try_times > 0) {
                        PreferenceHelper.putInt("vip_try_time", AppContext.getContext(), "try_times", try_times - 1)
                    }
                }
                // Only after the record is inserted does polling begin, so queryResult can find
                // the record by id.
                delay(startTime.toLong())
                startLoopQueryResult()
            } catch (e: ApiException) {
                taskId = null
                queryError.postValue(e.message)
                if (DEBUG) {
                    Log.d("CreatingViewModel", "###aiResultBean aiPaint errorCode:" + e.code)
                    Log.d("CreatingViewModel", "###aiResultBean aiPaint errorMessage:" + e.message)
                }
            }
        }
    }

    fun getAiResult(): MutableLiveData<AiResultBean> {
        return aiResult
    }

    fun getErrorMsg(): MutableLiveData<String> {
        return queryError
    }

    /**
     * Each call launches a new coroutine. After 500 ms it shuffles the configured tips list in
     * place and posts it to the same LiveData it returns.
     */
    fun getTipText(): MutableLiveData<ArrayList<CharSequence>> {
        viewModelScope.launch {
            delay(500)
            val creatingTips = CreateConfig.PROVIDER.config.creatingTips
            Collections.shuffle(creatingTips)
            tipTextsLive.postValue(creatingTips)
        }
        return tipTextsLive
    }

    /**
     * Runs one blocking fetch on the caller's thread, so callers use the IO dispatcher.
     */
    private fun queryResult(taskId: String) {
        try {
            isQuerying = true
            val resultResponse = AiPaintRepository.INSTANCE.fetchResult(taskId)
            // A non-empty list counts as success. Only its first item is saved to the record and
            // posted.
            if (resultResponse.data.isNotEmpty()) {
                val useRecord: WelnoTiaRecord? = WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.queryByAiCreateId(taskId)
                if (DEBUG) {
                    Log.d("WelnoTiaRecord", "getUseWelnoTiaRecord: $taskId")
                    Log.d("WelnoTiaRecord", "record: $useRecord")
                }
                if (useRecord != null) {
                    useRecord.aiResultUrl = resultResponse.data[0].url
                    useRecord.resultCode = SortOrder.SORT_TYPE.typeTwo
                    if (DEBUG) {
                        Log.d("WelnoTiaRecord", "updateUseRecord: $useRecord")
                    }
                    WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.updateRecord(useRecord)
                    EventReporter.report("CreateResult", prompt, result = "Succeed")
                }
                aiResult.postValue(resultResponse.data[0])
                if (DEBUG) {
                    Log.d("CreatingViewModel", "###aiResultBean url:" + resultResponse.data[0].url)
                    Log.d("CreatingViewModel", "###aiResultBean thumbUrl:" + resultResponse.data[0].thumbUrl)
                    Log.d("CreatingViewModel", "###aiResultBean resultId:" + resultResponse.data[0].resultId)
                }
                // Clearing the id makes the loop return at its next check.
                this.taskId = null
            } else {
                // An empty list is treated as a failure: the stored record is deleted and an empty
                // error string is posted.
                val useRecord: WelnoTiaRecord? = WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.queryByAiCreateId(taskId)
                if (DEBUG) {
                    Log.d("WelnoTiaRecord", "getUseWelnoTiaRecord: $taskId")
                    Log.d("WelnoTiaRecord", "record: $useRecord")
                }
                if (useRecord != null) {
                    val aiCreateId = useRecord.aiCreateId
                    if (aiCreateId != null) {
                        WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.deleteByAiCreateId(aiCreateId)
                    }
                }
                EventReporter.report("CreateResult", prompt, result = "ai result 0")
                this.taskId = null
                queryError.postValue("")
                if (DEBUG) {
                    Log.d("CreatingViewModel", "###aiResultBean size 0")
                }
            }
        } catch (e: ApiException) {
            // Error code 411 is ignored so the loop queries again
            if (e.code == 411) {
                // The finally block still resets isQuerying and taskId stays set, so the next
                // iteration, about a second later, can claim and query again.
                return
            }

            // Any other error code deletes the record, clears taskId and reports the code and
            // message.
            val useRecord: WelnoTiaRecord? = WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.queryByAiCreateId(taskId)
            if (DEBUG) {
                Log.d("WelnoTiaRecord", "getUseWelnoTiaRecord: $taskId")
                Log.d("WelnoTiaRecord", "record: $useRecord")
            }
            if (useRecord != null) {
                val aiCreateId = useRecord.aiCreateId
                if (aiCreateId != null) {
                    WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.deleteByAiCreateId(aiCreateId)
                }
            }

            this.taskId = null
            queryError.postValue(e.message)
            if (DEBUG) {
                Log.d("CreatingViewModel", "###aiResultBean queryResult errorCode:" + e.code)
                Log.d("CreatingViewModel", "###aiResultBean queryResult errorMessage:" + e.message)
            }
            EventReporter.report("CreateResult", prompt, result = e.code.toString() + ":" + e.message)
        } finally {
            // The next loop iteration can claim a query only after this reset.
            isQuerying = false
        }
    }

    /**
     * Reads taskId again on each pass, so clearing it from anywhere stops the loop within about a
     * second.
     */
    private suspend fun startLoopQueryResult() {
        while (true) {
            val id = taskId ?: return
            // The check and the set happen as one step under the lock. If createAI and
            // startRetryQueryResult both loop, only one calls queryResult per turn and the other
            // skips to its delay.
            val claimed = synchronized(this) {
                if (isQuerying) false else { isQuerying = true; true }
            }
            if (claimed) {
                queryResult(id)
            }
            // One second between attempts, including after a skipped claim or an ignored 411.
            delay(1000)
        }
    }

    /**
     * Clearing taskId makes any running loop return; viewModelScope coroutines are also cancelled
     * when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        taskId = null
    }

    companion object {
        /**
         * Gates every log call in this class.
         */
        val DEBUG = false
    }
}
