/*
 * Runs a song-guessing quiz in a ViewPager2 that the user cannot swipe. initData turns the saved
 * answer count into a page number and asks SongGuessingViewModel to load that page. Each list the
 * view model emits goes through restoreCurrentPage, which fills the adapter and jumps to the saved
 * question. Answers reported by SongGuessingPageAdapter raise the PrefsUtils counters and stop
 * AudioPlayer; a wrong answer also waits for GuessingWrongDialog to close. finishAnswer then posts
 * NextPageRunnable, which either moves to the next question or requests the next page.
 */
package com.solvotor.shortvideo.greathit.fragment

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.solvotor.shortvideo.greathit.databinding.FragmentSongGuessingBinding
import com.solvotor.shortvideo.greathit.dialog.GuessingWrongDialog
import com.solvotor.shortvideo.greathit.viewmodel.SongGuessingViewModel
import com.solvotor.shortvideo.greathit.viewmodel.SongGuessingViewModel.PAGE_SIZE
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.utils.PrefsUtils
import unnamed.AudioPlayer
import unnamed.ThreadUtils

class SongGuessingFrg : AbstractFragment<FragmentSongGuessingBinding>() {

    /**
     * Non-null only while a wrong-answer dialog is open, so showWrongDialog keeps at most one
     * dialog showing.
     */
    var wrongDialog: GuessingWrongDialog? = null
    private var viewModel: SongGuessingViewModel? = null
    /**
     * Set by initView so that setUserVisibleHint ignores visibility changes that arrive before the
     * pager and adapter exist.
     */
    private var viewInitialized = false
    private var pageAdapter: SongGuessingPageAdapter? = null
    private val viewCache = mutableMapOf<Int, View>()

    private fun restoreCurrentPage(beans: MutableList<VideoBean>?) {
        if (beans == null || beans.size == 0) {
            return
        }
        // Folds the stored count into an offset within the last batch: with PAGE_SIZE 20, a count
        // of 45 becomes 5, and any count of 100 or more becomes 19.
        var answerNum = PrefsUtils.getInt("key_greathit_answer_num", 0)
        if (answerNum >= PAGE_SIZE) {
            if (answerNum >= 100) {
                answerNum = 19
            } else {
                answerNum %= PAGE_SIZE
            }
        }

        pageAdapter?.setData(beans)

        // 每批 20 题，定位到最后一批的起始位置，再加上已答题数的偏移
        var lastPage = (pageAdapter?.getData()?.size!! / PAGE_SIZE - 1)

        var lastPageStart = if (lastPage >= 0) lastPage * PAGE_SIZE else 0

        binding.viewPager.setCurrentItem(lastPageStart + answerNum, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSongGuessingBinding {
        return FragmentSongGuessingBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        viewModel = getViewModel(this, SongGuessingViewModel::class.java)
        viewModel?.getVideoList()?.observe(
            this
        ) { beans: MutableList<VideoBean>? -> restoreCurrentPage(beans) }

        // Chooses the page to load from the stored count: with PAGE_SIZE 20, a count of 10 loads
        // page 1, 45 loads page 3, and 130 loads page 6.
        val answerNum = PrefsUtils.getInt("key_greathit_answer_num", 0)
        if (answerNum < PAGE_SIZE) {
            viewModel?.setPage(1)
        } else if (answerNum / PAGE_SIZE <= 4) {
            viewModel?.setPage(answerNum / PAGE_SIZE + 1)
        } else {
            viewModel?.setPage(answerNum / PAGE_SIZE)
        }

        viewModel?.loadData()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun initView() {
        viewInitialized = true
        pageAdapter = SongGuessingPageAdapter()
        pageAdapter?.setOnAnswerListener(object : SongGuessingPageAdapter.OnAnswerListener {
            // Both branches count the question as answered before moving on, so restoreCurrentPage
            // later resumes after it; only the right-answer branch also raises the right-answer
            // count.
            override fun onAnswerWrong(index: Int) {
                // 答错
                PrefsUtils.putInt(
                    "key_greathit_answer_num",
                    PrefsUtils.getInt("key_greathit_answer_num", 0) + 1
                )
                AudioPlayer.stop()
                AudioPlayer.release()

                showWrongDialog(index)
            }
            override fun onAnswerRight(index: Int) {
                // 答对
                PrefsUtils.putInt(
                    "key_greathit_answer_right_num",
                    PrefsUtils.getInt("key_greathit_answer_right_num", 0) + 1
                )
                PrefsUtils.putInt(
                    "key_greathit_answer_num",
                    PrefsUtils.getInt("key_greathit_answer_num", 0) + 1
                )
                finishAnswer(index, 1)
            }
        })
        binding.viewPager.adapter = pageAdapter
        // With swiping off, pages change only through NextPageRunnable and restoreCurrentPage.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Clears the previous question's isPlay flag once the pager has advanced past it.
                if (position > 0) {
                    // 停止上一题的播放
                    pageAdapter?.getItem(position - 1)?.isPlay = false
                }
            }
        })
    }

    private fun showWrongDialog(index: Int) {
        // The next step runs only from the dismiss listener, with result 2, so the quiz waits
        // until the dialog is closed.
        if (wrongDialog == null) {
            wrongDialog = GuessingWrongDialog(requireContext())
            wrongDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    wrongDialog = null
                    finishAnswer(index, 2)
                }
            })
            wrongDialog?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        AudioPlayer.stop()
        AudioPlayer.release()
        pageAdapter?.getItem(binding.viewPager.currentItem)?.isPlay = false
        pageAdapter?.notifyDataSetChanged()
    }

    /**
     * Stops audio and clears the answered item's isPlay flag, then schedules NextPageRunnable to
     * run 2000 ms later.
     */
    fun finishAnswer(index: Int, result: Int) {
        AudioPlayer.stop()
        AudioPlayer.release()
        pageAdapter?.getItem(index)?.isPlay = false
        // 延迟 2 秒后进入下一题
        ThreadUtils.postDelayed(NextPageRunnable(index, this), 2000)
    }

    /**
     * Holds the fragment and the answered index until it runs.
     */
    private class NextPageRunnable(
        private val index: Int,
        private val fragment: SongGuessingFrg
    ) : Runnable {
        override fun run() {
            // Answering the last item in the adapter asks the view model for the next page, and
            // the list it emits then goes through restoreCurrentPage, which repositions the pager.
            // Otherwise the pager steps one item past its current position, not past index.
            if (index >= fragment.pageAdapter?.getData()?.size!! - 1) {
                // 当前批次已答完，加载下一页
                fragment.viewModel?.let {
                    val currentPage = it.getPage()!!
                    it.setPage(currentPage + 1)
                }
                fragment.viewModel?.loadData()
            } else {
                fragment.binding.run {
                    viewPager.setCurrentItem(viewPager.currentItem + 1, false)
                }
            }
            fragment.pageAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does the same as onPause when the fragment is reported as no longer visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!viewInitialized) return
        if (!isVisibleToUser) {
            AudioPlayer.stop()
            AudioPlayer.release()
            pageAdapter?.getItem(binding.viewPager.currentItem)?.isPlay = false
            pageAdapter?.notifyDataSetChanged()
        }
    }
}
