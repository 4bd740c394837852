/*
 * Hosts a single SongGuessingFrg as a child fragment inside fr_container, attaching it once the
 * view has been created.
 */
package com.solvotor.shortvideo.greathit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.solvotor.shortvideo.greathit.R

class SongMainFragment : BaseFragment() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAnswerFragment()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onLazyInit() {
    }

    private fun setAnswerFragment() {
        val answerTag = "songAnswer"
        // Looking up the tag first reuses a child that the child FragmentManager already holds,
        // for example after the view is recreated, so the quiz is not added twice. commitNow
        // attaches it before onViewCreated returns.
        val frg : Fragment = childFragmentManager.findFragmentByTag(answerTag) ?: SongGuessingFrg()

        if (!frg.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.fr_container, frg, answerTag)
                .commitNow()
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
