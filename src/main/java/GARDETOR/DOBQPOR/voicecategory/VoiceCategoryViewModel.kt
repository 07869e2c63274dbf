/*
 * Pages through resources for the selected category using ResourceRepository. Each result is added
 * to items, and after every load a fresh copy of the list is posted to pages with a trailing
 * marker row: a PlaceholderModel after a full page, an ErrorFullEntity when nothing has loaded, or
 * the shared errorState when a later page fails. loadCategories cancels any running load first, so
 * only the newest request posts. reload resets paging before it loads, and removeErrorState
 * retries the same page.
 */
package GARDETOR.DOBQPOR.voicecategory

import kotlinx.coroutines.Dispatchers
import app.main.entity.CountValue
import app.main.entity.ErrorFullEntity
import app.main.entity.PlaceholderModel
import app.core.data.repository.ResourceRepository
import app.config.create.AiCreateSwitchManager
import app.network.request.upload.ApiException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortevia.wallpaperaccts.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal class VoiceCategoryViewModel : ViewModel() {

    private var firstPage: Long = 0L
    private val pageSize = 20

    /**
     * This is the next page to request; it starts at firstPage and advances only after a full page
     * arrives.
     */
    private var page: Long = firstPage
    private val items: MutableList<Any?> = ArrayList()
    var category: AiCreateSwitchManager.AiCreateSwitch? = null

    private val pages = MutableLiveData<List<Any?>>()
    private val errorState = CountValue()
    private var loadJob: Job? = null

    fun loadCategories(): MutableLiveData<List<Any?>> {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // With no category or subId, the request uses id 0.
                val categoryId = category?.resource?.subId?.toInt() ?: 0
                // The page is captured before switching to IO, so the request uses the page that
                // was current when the load launched.
                val requestPage = page
                val result = withContext(Dispatchers.IO) {
                    ResourceRepository.fetchResources(
                        categoryId,
                        requestPage,
                        pageSize
                    )
                }

                // A null result counts as an empty page, and each model is stamped with the
                // category's comparison value, or 0 if there is none.
                val categories = result?.data ?: arrayListOf()
                for (model in categories) {
                    model.version = category?.resource?.comparison ?: 0
                }
                items.addAll(categories)
                // A full page means more may follow, so the load-more footer is shown
                if (categories.size == pageSize) {
                    // With pageSize 20, a response of 20 models moves page from 0 to 1 and posts
                    // those 20 plus a placeholder. A response of 7 leaves page unchanged and posts
                    // only the items.
                    page++
                    pages.postValue(ArrayList(items).apply {
                        add(PlaceholderModel())
                    })
                } else if (items.size == 0) {
                    pages.postValue(ArrayList(items).apply {
                        add(
                            ErrorFullEntity(
                                R.drawable.pw,
                                R.string.ch
                            )
                        )
                    })
                } else {
                    pages.postValue(ArrayList(items))
                }
            } catch (e: ApiException) {
                if (items.size > 0) {
                    if (-992 == e.code) {
                        errorState.count = R.string.ha
                    } else {
                        errorState.count = R.string.cp
                    }
                    pages.postValue(ArrayList(items).apply {
                        add(errorState)
                    })
                } else {
                    if (-992 == e.code) {
                        pages.postValue(ArrayList(items).apply {
                            add(
                                ErrorFullEntity(
                                    R.drawable.o3,
                                    R.string.ha
                                )
                            )
                        })
                    } else {
                        pages.postValue(ArrayList(items).apply {
                            add(
                                ErrorFullEntity(
                                    R.drawable.pw,
                                    R.string.cm
                                )
                            )
                        })
                    }
                }
            }
        }
        // The method returns the same LiveData on every call, and results arrive later through
        // postValue.
        return pages
    }

    // cn.welnotia.activity.CreateCategoryActivity's CategoryViewModel is this
    // view model: the loaded categories (handed back to its caller), the posted rows, load, reload.
    val classifyList: MutableList<Any?> get() = items
    val listData: MutableLiveData<List<Any?>> get() = pages
    fun loadData() {
        loadCategories()
    }
    fun refresh() = reload()

    fun reload() {
        page = firstPage
        items.clear()
        loadCategories()
    }

    /**
     * errorState is appended only to the posted copies, never to items. The retry shows items with
     * a loading placeholder and then requests the same page again, since a failed load does not
     * advance page.
     */
    fun removeErrorState() {
        items.remove(errorState)
        pages.postValue(ArrayList(items).apply {
            add(PlaceholderModel())
        })
        loadCategories()
    }

}
