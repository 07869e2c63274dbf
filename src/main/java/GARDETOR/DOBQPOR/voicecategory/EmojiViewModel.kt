/*
 * Builds the emoji picker's paged data: loadEmojiData reads every emoji group on an IO coroutine,
 * appends each group's emojis to the flat allEmojis list, cuts each group into pages of
 * rowsCount() emojis, and records in groups the first and last page index of each category. The
 * pages are posted through groupsLiveData. findEmojisMatching and pickRandomEmojis both read
 * allEmojis, so they only find or pick emojis after a load has filled it.
 */
package GARDETOR.DOBQPOR.voicecategory

import app.main.entity.EmojiCategory
import app.main.entity.EmojiViewPager2Bean
import StringTable.common.util.ThemeHelper
import com.ai.fragment.EmojiPickerFragment
import com.tortevia.wallpaperaccts.R
import app.data.model.Annotation2
import StringTable.ui.theme.CachedHelper
import com.textkit.emoji.scan.EmojiScanner

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Random

class EmojiViewModel : ViewModel() {
    private val repository: CachedHelper = ThemeHelper.INSTANCE.cachedHelper

    // UI需要的分组数据
    val groupsLiveData = MutableLiveData<List<EmojiViewPager2Bean>>()
    /**
     * Each EmojiCategory stores an inclusive start and end index into the sections page list, in
     * the same order as the groups were read.
     */
    val groups = mutableListOf<EmojiCategory>()
    val randomEmojis = MutableLiveData<List<Annotation2>>()

    // 数据存储
    private val allEmojis = mutableListOf<Annotation2>()
    private val sections = mutableListOf<EmojiViewPager2Bean>()
    private var loadJob: Job? = null
    /**
     * Matches each emoji the scanner finds in unCode against every loaded emoji's text, so results
     * follow the input order and an emoji repeated in the input is returned once per occurrence.
     */
    fun findEmojisMatching(unCode: String): List<Annotation2> {
        val matchedEmojis = mutableListOf<Annotation2>()

        for (match in EmojiScanner.findAll(unCode)) {
            val emoji = unCode.subSequence(match.start, match.start + match.length)
            allEmojis.forEach {
                if (emoji == it.text) {
                    matchedEmojis.add(it)
                }
            }
        }
        return matchedEmojis
    }

    fun pickRandomEmojis(count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val availableEmojis = allEmojis.toMutableList()
            val picked = mutableListOf<Annotation2>()
            val random = Random()

            // When the request covers the whole set, all emojis are posted in load order, e.g. 10
            // loaded and count 15 posts all 10; a count of zero or less posts an empty list.
            if (count >= availableEmojis.size) {
                randomEmojis.postValue(availableEmojis)
                return@launch
            }

            while (picked.size < count) {
                val randomIndex = random.nextInt(availableEmojis.size)
                // Removing the chosen item from the working copy keeps the picks distinct and ends
                // the loop after exactly count draws.
                picked.add(availableEmojis.removeAt(randomIndex))
            }
            randomEmojis.postValue(picked)
        }
    }


    fun loadEmojiData(context: Context) {
        // A load still in progress is not started a second time.
        if (loadJob?.isActive == true) return
        // Once emojis are loaded, the stored pages are posted again instead of being rebuilt.
        if (allEmojis.size == 0) {
            loadJob = viewModelScope.launch(Dispatchers.IO) {
                allEmojis.clear()
                sections.clear()
                groups.clear()

                val dataList = repository.getGroups()
                val categoryNames = context.resources.getStringArray(R.array.emoji_group).asList()

                // Category names are paired with groups by position, so the counts must be equal;
                // a mismatch throws inside the coroutine.
                if (dataList.size != categoryNames.size) {
                    throw IllegalArgumentException("两种分类未对应")
                }

                // Page size for splitting each group.
                var sectionIndex = EmojiPickerFragment.Companion().rowsCount()
                var startSection = 0
                for (i in dataList.indices) {
                    val group = dataList[i]

                    val list = group.emojis
                    allEmojis.addAll(list) // 存入全量数据

                    // split the group into pages of at most sectionIndex emojis
                    var index = 0
                    while (index < list.size) {
                        val step = sectionIndex
                        // Example: 50 emojis with a page size of 24 give pages 0–24, 24–48 and
                        // 48–50, holding 24, 24 and 2 emojis.
                        val endIndex = (index + step).coerceAtMost(list.size)
                        val section = list.subList(index, endIndex)
                        sections.add(EmojiViewPager2Bean(section))
                        index += sectionIndex
                    }
                    val categoryName = categoryNames[i]
                    // An empty group adds no pages, so its end index is one less than its start
                    // index.
                    val endSection = sections.size - 1
                    groups.add(EmojiCategory(false, categoryName, startSection, endSection))
                    startSection = sections.size

                }
                groupsLiveData.postValue(sections)
            }
        } else {
            groupsLiveData.postValue(sections)
        }
    }

}
